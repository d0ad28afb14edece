/*
 * Top-level helpers that fill profile TextViews from a ZyUserInfo. The constellation tag is set
 * synchronously. The home tag and hometown look up region names through
 * AccountConstants.regionHelper on the RxJava io scheduler, then update their views on the Android
 * main thread.
 */
package user.profile

import account.AccountConstants

import android.view.View
import android.widget.TextView

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.ZyUserInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import tv.athena.util.RuntimeContext

fun showConstellationTag(view: TextView, info: ZyUserInfo) {
    LogInjectManager.info("Inject_ProfileViewsKt", arrayOf<Any?>("showConstellationTag", view, info))
    view.text = info.constellation
    // The text is assigned first, and a null or blank constellation then hides the tag.
    view.visibility = if (info.constellation.isNullOrBlank()) View.GONE else View.VISIBLE
}

fun showHomeTag(view: TextView, info: ZyUserInfo, divider: View?) {
    LogInjectManager.info("Inject_ProfileViewsKt", arrayOf<Any?>("showHomeTag", view, info, divider))
    if (UserInfoFormatter.isValidUser(info)) {
        // Only the city name is looked up, from the province and city codes. The result becomes
        // the tag text, and a blank name hides both the view and its optional divider.
        Observable.just(info)
                .map { u ->
                    AccountConstants.regionHelper(RuntimeContext.getContext()).getCityName(info.province, info.city)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { text ->
                    view.apply {
                        if (text.isNullOrBlank()) {
                            divider?.visibility = View.GONE
                            visibility = View.GONE
                        } else {
                            setText(text)
                            divider?.visibility = View.VISIBLE
                            visibility = View.VISIBLE
                        }
                    }
                }
    } else {
        // For an invalid user, the tag is cleared and hidden along with its divider, without any
        // background lookup.
        view.text = ""
        view.visibility = View.GONE
        divider?.visibility = View.GONE
    }
}

fun showHometown(view: TextView, info: ZyUserInfo) {
    LogInjectManager.info("Inject_ProfileViewsKt", arrayOf<Any?>("showHometown", view, info))
    Observable.just(info)
            .map { u ->
                when {
                    !UserInfoFormatter.isValidUser(u) -> "请选择"
                    else -> {
                        val province = AccountConstants.regionHelper(RuntimeContext.getContext()).getProvinceName(info.province)
                        val city = AccountConstants.regionHelper(RuntimeContext.getContext()).getCityName(info.province, info.city)
                        // An invalid user, a blank province name or a blank city name all give the
                        // same placeholder. Otherwise the label is "province-city", so names A and
                        // B give "A-B".
                        when {
                            province.isBlank() -> "请选择"
                            city.isBlank() -> "请选择"
                            else -> String.format("%s-%s", province, city)
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                view.text = text
            }
}
