/*
 * Bundles six optional beans into one Parcelable so they can travel as a unit. writeToParcel and
 * Creator.createFromParcel must stay in lockstep, because both sides use the same fixed field
 * order. rankConfig alone is stored as a presence int followed by its own inline fields, not
 * through writeParcelable. Changing the order or the rankConfig scheme on only one side misaligns
 * every later read.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.entity

import android.os.Parcel
import android.os.Parcelable
import com.yy.core.discover.bean.AwesomeActivityBean
import com.yy.core.discover.bean.Data
import com.yy.core.discover.bean.FastEntranceBean
import com.yy.core.discover.bean.WeekStarEntity
import com.yy.core.home.bean.TopEntity
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.RankConfigBean

data class DiscoverCache(
    val fastEntrance: FastEntranceBean?,
    val awesomeActivity: AwesomeActivityBean?,
    val topData: TopEntity?,
    val rankConfig: RankConfigBean?,
    val weekStar: WeekStarEntity?,
    val shenhaoRank: com.yy.core.discover.bean.Data?
): Parcelable
{
    override fun describeContents(): Int {
        return 0;
    }

    // The write order is the wire format, and createFromParcel reads the fields back in exactly
    // this sequence.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(fastEntrance, flags);
        dest.writeParcelable(awesomeActivity, flags);
        dest.writeParcelable(topData, flags);
        // rankConfig is written inline after a presence flag
        if (rankConfig == null) {
            // A 0 tells the reader that rankConfig is absent, so no further data is consumed for
            // it.
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // No class name is written here, so the reader must already know the concrete type.
            rankConfig.writeToParcel(dest, flags);
        }
        dest.writeParcelable(weekStar, flags);
        dest.writeParcelable(shenhaoRank, flags);
    }

    class Creator : Parcelable.Creator<DiscoverCache> {
        override fun createFromParcel(parcel: Parcel): DiscoverCache {
            // The rankConfig argument first reads the presence int. On a non-zero value it fetches
            // RankConfigBean's static CREATOR by reflection, which requires that public field to
            // exist.
            return DiscoverCache(
                parcel.readParcelable<FastEntranceBean>(DiscoverCache::class.java.classLoader),
                parcel.readParcelable<AwesomeActivityBean>(DiscoverCache::class.java.classLoader),
                parcel.readParcelable<TopEntity>(DiscoverCache::class.java.classLoader),
                if (parcel.readInt() == 0) null else (RankConfigBean::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as RankConfigBean,
                parcel.readParcelable<WeekStarEntity>(DiscoverCache::class.java.classLoader),
                parcel.readParcelable<Data>(DiscoverCache::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<DiscoverCache?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverCache> = Creator()
    }

}
