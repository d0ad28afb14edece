// Stand-in for the user SDK's user profile bean (filled from the user servers' answers and kept in
// the user cache): identity, names, avatar(s), profile texts, album, audio/video intro, region,
// levels and audit flags. Fields are public as the SDK bean's are; Gson maps it from JSON.
package com.yy.core.user.bean;

import com.yy.core.user.api.UserLevel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ZyUserInfo implements Serializable {
    public long uid;
    public long yyno;
    public String nick;
    public String nickName;
    public String avatar;
    /** Activity medal keys shown beside the nick (voice room / love room); added by C for the user-info cache. */
    public String voiceNickMedal;
    public String loveNickMedal;
    public Map<String, String> multiAvatars;
    public int logo_index;
    public int gender;
    public int age;
    public String birthday;
    public String constellation;
    public int area;
    public int province;
    public int city;
    public String intro;
    public String sign;
    public String signature;
    public String description;
    public List<UserInterestEntity> interest;
    public List<UserPhoto> photos;
    public String audio;
    public int audioTime;
    public String video;
    public String videoPic;
    public boolean videoAuditing;
    /** Audit states: 1 while the server reviews a changed value. */
    public int audioAuditing;
    public int nickAuditing;
    public int avatarAuditing;
    public int signAuditing;
    public int jifen;
    public Integer growthLevel;
    public String growthTag;
    public int honorGradeLevel;
    public String honorGradeIconLong;
    public String honorGradeIconLongDynamic;
    public String draraTecIconLong;
    public boolean draraTecGray;
    /** the profile is incomplete: the Me card shows the complete-your-info tip (the callers read it as a flag) */
    public boolean completeInfoTips;
    public long completeInfoBeans;
    public int channelNum;
    /** 0 = online now. */
    public int onlineStatus = 1;
    /** 1 = the medal row (userMedal) is shown. */
    public int useNewMedal;
    public java.util.List<com.yy.mobile.dreamer.medalconfig.bean.UserMedal> userMedal;
    public UserNobleInfo nobleMsg;
    public UserLevel userLevel;
    public BaseChannelInfo baseChannelInfo;

    /** The channel (room) the user owns, shown on the profile. */
    public static class BaseChannelInfo implements Serializable {
        public Long topSid;
        public Long subSid;
        public String asid;
        public String name;
        public String logo;
    }

    public boolean isAudioAuditing() { return audioAuditing == 1; }
    public boolean isNickAuditing() { return nickAuditing == 1; }
    public boolean isAvatarAuditing() { return avatarAuditing == 1; }
    public boolean isSignAuditing() { return signAuditing == 1; }

    public long getUid() { return uid; }

    @Override
    public String toString() {
        return "ZyUserInfo{uid=" + uid + ", nick=" + nick + "}";
    }
}
