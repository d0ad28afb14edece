// Stand-in for the game plug-in's launch arguments: the play id, the game, its host, the start time
// and where the launch came from. Parcelable: the queue core hands them to the game screen in a Bundle.
package com.yy.core.zennorio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class EnterZennoRioArgs implements Parcelable {
    public final long playId;
    public final ZennoRioProps props;
    public final ZennoRioHost host;
    public final long startTime;
    public int from;

    public EnterZennoRioArgs(long playId, ZennoRioProps props, ZennoRioHost host, long startTime) {
        this.playId = playId;
        this.props = props;
        this.host = host;
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(playId);
        out.writeLong(props == null ? 0 : props.gameId);
        out.writeString(props == null ? null : props.gameName);
        out.writeMap(props == null ? null : props.gameImage);
        out.writeString(host == null ? null : host.hostType);
        out.writeMap(host == null ? null : host.hostProp);
        out.writeLong(startTime);
        out.writeInt(from);
    }

    public static final Creator<EnterZennoRioArgs> CREATOR = new Creator<EnterZennoRioArgs>() {
        @Override
        public EnterZennoRioArgs createFromParcel(Parcel in) {
            long playId = in.readLong();
            long gameId = in.readLong();
            String gameName = in.readString();
            Map gameImage = new HashMap();
            in.readMap(gameImage, EnterZennoRioArgs.class.getClassLoader());
            String hostType = in.readString();
            Map hostProp = new HashMap();
            in.readMap(hostProp, EnterZennoRioArgs.class.getClassLoader());
            EnterZennoRioArgs args = new EnterZennoRioArgs(playId, new ZennoRioProps(gameId, gameName, gameImage),
                    new ZennoRioHost(hostType, hostProp), in.readLong());
            args.from = in.readInt();
            return args;
        }

        @Override
        public EnterZennoRioArgs[] newArray(int size) {
            return new EnterZennoRioArgs[size];
        }
    };

    @Override
    public String toString() {
        return "EnterZennoRioArgs(playId=" + playId + ", props=" + props + ", host=" + host + ", from=" + from + ")";
    }
}
