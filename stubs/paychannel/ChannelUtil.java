// Stands in for the pay SDK's channel helper: the app's pay channel type (system property
// "standin.pay.channelType"), else the caller's default.
package paychannel;

public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static int getChannelType(int defaultType) {
        return Integer.getInteger("standin.pay.channelType", defaultType);
    }
}
