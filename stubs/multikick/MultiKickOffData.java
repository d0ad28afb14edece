// Stand-in for the channel plug-in's event data: the multi-device kick-off context a join carries (its bytes and top channel).
package multikick;

public class MultiKickOffData {
    public byte[] bytes;
    public long topSid;
}
