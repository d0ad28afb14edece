/*
 * Wraps the list of LivingBean entries returned by the nearby-list request, extending BaseEntity,
 * whose result and msg show up in toString. Only the list goes into a parcel, so result and msg
 * are lost when the bean is parcelled.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.room.protocol.BaseEntity;

import java.util.ArrayList;

@Keep
public class NearLiveBean extends BaseEntity implements Parcelable {
    public ArrayList<LivingBean> data;

    public NearLiveBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NearLiveBean{" +
                "data='" + data + '\'' +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each LivingBean is written through its own writeToParcel. A null list is written as a
        // marker and read back as null by createTypedArrayList.
        dest.writeTypedList(this.data);
    }

    public void readFromParcel(Parcel source) {
        this.data = source.createTypedArrayList(LivingBean.CREATOR);
    }

    /**
     * Reads with LivingBean.CREATOR, matching the typed list written by writeToParcel.
     */
    protected NearLiveBean(Parcel in) {
        this.data = in.createTypedArrayList(LivingBean.CREATOR);
    }

    public static final Creator<NearLiveBean> CREATOR = new Creator<NearLiveBean>() {
        @Override
        public NearLiveBean createFromParcel(Parcel source) {
            LogInjectManager.info("Inject_NearLiveBean$1", new Object[]{"createFromParcel", source});
            return new NearLiveBean(source);
        }

        @Override
        public NearLiveBean[] newArray(int size) {
            LogInjectManager.info("Inject_NearLiveBean$1", new Object[]{"newArray", size});
            return new NearLiveBean[size];
        }
    };
}
