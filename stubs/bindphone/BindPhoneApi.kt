// Stand-in for the app's phone-binding service key (Darts; the plug-in's auth.phonebind.BindPhoneImpl
// implements it): whether the account has a bound phone, and the binding page.
package bindphone

import android.app.Activity

interface BindPhoneApi {
    fun isBindPhone(callback: ((Boolean) -> Unit)?, failed: (() -> Unit)?)
    fun toBindPhoneNumPage(context: Activity, webViewType: Int)
}
