/*
 * Holds one live entry shown in a nearby list: the anchor's profile, room ids, distance and
 * popularity, all as nullable boxed values. It travels between components as a Parcelable, so
 * writeToParcel, the Parcel constructor and readFromParcel must all use the same field order. It
 * also offers two display helpers, one for gender and one for popularity text.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.peiwan.util.NumberParser;

import java.util.Objects;

@Keep
public class LivingBean implements Parcelable{
    public Integer age;
    public String nick;
    public Integer sex;
    public String cover;
    public Double distance;
    public String distanceMsg;
    public Long sid;
    public Long ssid;
    public Long uid;
    public Integer popularity;
    public Integer provinceCode;
    public Integer cityCode;
    public Integer ftsBusinessType;
    /**
     * Being final and set to null, it is null on every instance and is never written to the
     * parcel, though equals still compares it.
     */
    public final String templateId = null;

    public LivingBean() {
    }

    /**
     * A missing sex counts as male; otherwise only 1 is male, so sex=2 or sex=0 gives false.
     */
    public boolean isMale() {
        return sex == null ? true : sex == 1;
    }

    /**
     * Returns "-" when popularity is unknown; otherwise returns the number formatted by
     * NumberParser.
     */
    public String popularityShowingStr() {
        if (popularity == null) {
            return "-";
        }
        return NumberParser.format(popularity);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LivingBean that = (LivingBean) o;
        // Every field, templateId included, takes part, and Objects.equals treats two nulls as
        // equal, so two freshly constructed beans compare equal.
        return Objects.equals(age, that.age) && Objects.equals(nick, that.nick)
                && Objects.equals(sex, that.sex) && Objects.equals(cover, that.cover)
                && Objects.equals(distance, that.distance)
                && Objects.equals(distanceMsg, that.distanceMsg)
                && Objects.equals(sid, that.sid)
                && Objects.equals(ftsBusinessType, that.ftsBusinessType)
                && Objects.equals(ssid, that.ssid)
                && Objects.equals(uid, that.uid)
                && Objects.equals(popularity, that.popularity)
                && Objects.equals(provinceCode, that.provinceCode)
                && Objects.equals(cityCode, that.cityCode)
                && Objects.equals(templateId, that.templateId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field except ftsBusinessType and templateId.
        return "LivingBean{" +
                "age=" + age +
                ", nick='" + nick + '\'' +
                ", sex=" + sex +
                ", cover='" + cover + '\'' +
                ", distance=" + distance +
                ", distanceMsg='" + distanceMsg + '\'' +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", uid=" + uid +
                ", popularity=" + popularity +
                ", provinceCode=" + provinceCode +
                ", cityCode=" + cityCode +
                '}';
    }

    /**
     * Boxed values go through writeValue so that null survives the round trip. ftsBusinessType
     * sits between sid and ssid, and both readers expect exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.age);
        dest.writeString(this.nick);
        dest.writeValue(this.sex);
        dest.writeString(this.cover);
        dest.writeValue(this.distance);
        dest.writeString(this.distanceMsg);
        dest.writeValue(this.sid);
        dest.writeValue(this.ftsBusinessType);
        dest.writeValue(this.ssid);
        dest.writeValue(this.uid);
        dest.writeValue(this.popularity);
        dest.writeValue(this.provinceCode);
        dest.writeValue(this.cityCode);
    }

    /**
     * Refills an existing bean in the same order as writeToParcel. Reading in any other order
     * would put values into the wrong fields or throw a ClassCastException on the casts.
     */
    public void readFromParcel(Parcel source) {
        this.age = (Integer) source.readValue(Integer.class.getClassLoader());
        this.nick = source.readString();
        this.sex = (Integer) source.readValue(Integer.class.getClassLoader());
        this.cover = source.readString();
        this.distance = (Double) source.readValue(Double.class.getClassLoader());
        this.distanceMsg = source.readString();
        this.sid = (Long) source.readValue(Long.class.getClassLoader());
        this.ftsBusinessType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.ssid = (Long) source.readValue(Long.class.getClassLoader());
        this.uid = (Long) source.readValue(Long.class.getClassLoader());
        this.popularity = (Integer) source.readValue(Integer.class.getClassLoader());
        this.provinceCode = (Integer) source.readValue(Integer.class.getClassLoader());
        this.cityCode = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    /**
     * Used by CREATOR and duplicates readFromParcel, so a field added to the parcel has to be
     * added here, in readFromParcel and in writeToParcel.
     */
    protected LivingBean(Parcel in) {
        this.age = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nick = in.readString();
        this.sex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cover = in.readString();
        this.distance = (Double) in.readValue(Double.class.getClassLoader());
        this.distanceMsg = in.readString();
        this.sid = (Long) in.readValue(Long.class.getClassLoader());
        this.ftsBusinessType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ssid = (Long) in.readValue(Long.class.getClassLoader());
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        this.popularity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.provinceCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cityCode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Each call is logged through LogInjectManager with its method name and argument before the
     * bean or array is built.
     */
    public static final Creator<LivingBean> CREATOR = new Creator<LivingBean>() {
        @Override
        public LivingBean createFromParcel(Parcel source) {
            LogInjectManager.info("Inject_LivingBean$1", new Object[]{"createFromParcel", source});
            return new LivingBean(source);
        }

        @Override
        public LivingBean[] newArray(int size) {
            LogInjectManager.info("Inject_LivingBean$1", new Object[]{"newArray", size});
            return new LivingBean[size];
        }
    };
}
