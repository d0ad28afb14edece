/*
 * Extension functions put a user's profile fields onto TextView tags: constellation, gender with
 * age, and hometown. The constellation and gender functions set text, background and icons
 * directly on the calling thread. The hometown functions look up names through ProvinceRepository
 * on an RxJava io thread and apply the result on the Android main thread, so the view changes
 * after the call returns.
 */
package app.user.result

import province.ProvinceRepository

import android.view.View
import android.widget.TextView

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerhomex.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import tv.athena.util.AppContext

fun TextView.showConstellationTag(userInfo: ZyUserInfo) {
    LogInjectManager.info("Inject_ProfileViewsKt",
        "showConstellationTag",
        this,
        userInfo)
    text = userInfo.constellation
    // The text is set even when it is blank; the tag is then hidden with GONE, so it takes no
    // layout space.
    visibility = if (userInfo.constellation.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun TextView.showGenderBirthTag(userInfo: ZyUserInfo) {
    LogInjectManager.info("Inject_ProfileViewsKt",
        "showGenderBirthTag",
        this,
        userInfo)
    // Gender 0 gets the female background and icon, and 1 gets the male ones. Any other value
    // keeps the male background but shows no icon.
    if (userInfo.gender == 0) {
        setBackgroundResource(R.drawable.shape_gender_female_tag_bg)
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.dh_icon_nv, 0, 0, 0)
    } else {
        setBackgroundResource(R.drawable.shape_gender_male_tag_bg)
        when (userInfo.gender) {
            1 -> setCompoundDrawablesWithIntrinsicBounds(R.drawable.dh_icon_nan, 0, 0,
                0)
            else -> setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
    text = "${userInfo.age}"
}

fun TextView.showHomeTag(userInfo: ZyUserInfo, displayView: View?) {
    LogInjectManager.info("Inject_ProfileViewsKt",
        "showHomeTag",
        this,
        userInfo,
        displayView)
    val hasHometown = userInfo.hasHometown()

    if (hasHometown) {
        // 在 io 线程查询城市名，回到主线程更新界面
        Observable.just(userInfo)
                .map {
                    LogInjectManager.info("Inject_ProfileViewsKt",
                        "showHomeTag\$lambda-0",
                        userInfo,
                        it)
                    ProvinceRepository.getInstance(AppContext.getContext())
                            .getCityName(userInfo.province, userInfo.city)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    LogInjectManager.info("Inject_ProfileViewsKt",
                        "showHomeTag\$lambda-1",
                        this,
                        displayView,
                        it)
                    // A null or blank city name hides both this tag and displayView, and a found
                    // name shows both, so the two views stay in step.
                    if (it.isNullOrBlank()) {
                        displayView?.visibility = View.GONE
                        visibility = View.GONE
                    } else {
                        text = it
                        displayView?.visibility = View.VISIBLE
                        visibility = View.VISIBLE
                    }
                }
    } else {
        // Without a hometown, both views are cleared or hidden at once, with no thread switch.
        text = ""
        visibility = View.GONE
        displayView?.visibility = View.GONE
    }
}

fun TextView.showHometown(userInfo: ZyUserInfo) {
    LogInjectManager.info("Inject_ProfileViewsKt",
        "showHometown",
        this,
        userInfo)
    // Unlike showHomeTag, every case goes through the io lookup, so the text is set later even
    // when there is no hometown.
    Observable.just(userInfo)
            .map {
                LogInjectManager.info("Inject_ProfileViewsKt",
                    "showHometown\$lambda-2",
                    userInfo,
                    it)
                val showHometown = if (it.hasHometown()) {
                    val province = ProvinceRepository.getInstance(AppContext.getContext())
                            .getProvinceName(userInfo.province)
                    val city = ProvinceRepository.getInstance(AppContext.getContext())
                            .getCityName(userInfo.province, userInfo.city)

                    // If either name is blank, the text falls back to the same prompt used when
                    // there is no hometown. Otherwise the names are joined with a hyphen, so
                    // province A and city B give A-B.
                    if (province.isBlank() || city.isBlank()) {
                        "请选择"
                    } else {
                        "$province-$city"
                    }
                } else {
                    "请选择"
                }
                showHometown
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                LogInjectManager.info("Inject_ProfileViewsKt",
                    "showHometown\$lambda-3",
                    this,
                    it)
                // 显示家乡
                text = it
            }
}
