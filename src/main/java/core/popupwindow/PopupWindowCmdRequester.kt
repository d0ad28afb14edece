/*
 * Sends two popup-window commands as synchronous smart requests to the same service, and returns
 * the String result of SmartRequestClient.request. Each method builds a SmartRequestConfig with
 * apply, passes the incoming SmartResult as the only argument, and sends it at once through let.
 * The two methods differ only in methodId and responseClass.
 */
package core.popupwindow

import com.yy.core.yyp.smart.SmartParam2
import com.yy.core.yyp.smart.SmartRequestClient
import com.yy.core.yyp.smart.SmartRequestConfig
import com.yy.core.yyp.smart.SmartResult

class PopupWindowCmdRequester : PopupWindowCmdListener {
    /**
     * funName "onReceiveDanmakuToast"
     * 同步發起 smart 請求，響應類型為 DanmakuToast
     * @param result
     */
    override fun onReceiveDanmakuToast(result: SmartResult): String {

        return SmartRequestConfig<SmartResult, String>().apply { 
            // Both methods use service 6188, so methodId (2905 here, 2576 below) is what tells the
            // two commands apart.
            this.serviceId = 6188
            this.methodId = 2905
            this.requestType = 1
            this.needResponse = true
            this.isSync = true
            this.responseClass = DanmakuToast::class.java
            this.args = arrayOf(result)
            // Has one slot to match the single entry in args, and every slot is left null.
            this.paramTypes = arrayOfNulls<SmartParam2>(1)
            this.returnType = String::class.java
        }.let {
            SmartRequestClient.request(it)
        }
    }

    /**
     * funName "receivePopupWindowCmd"
     * 同步發起 smart 請求，響應類型為 GlobalPopupWindowInfoResult
     * @param result
     */
    override fun receivePopupWindowCmd(result: SmartResult): String {
        return SmartRequestConfig<SmartResult, String>().apply {
            this.serviceId = 6188
            this.methodId = 2576
            this.requestType = 1
            this.needResponse = true
            this.isSync = true
            this.responseClass = GlobalPopupWindowInfoResult::class.java
            this.args = arrayOf(result)
            this.paramTypes = arrayOfNulls<SmartParam2>(1)
            this.returnType = String::class.java
        }.let {
            SmartRequestClient.request(it)
        }
    }
}
