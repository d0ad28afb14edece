// Stand-in for the live plug-in's channel navigator key (Darts): the app id the channel module
// reports with (portrait uploads are tagged with it).
package channel;

public interface ChannelNavigator {
    String getAppId();
}
