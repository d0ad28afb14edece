/*
 * Implements PopupWindowCmdReceiver by turning each incoming ChangeNotice into a ProtocolRequest
 * that is handed to ProtocolClient.send. Both methods follow the same steps and differ only in
 * cmdId and entityClass. Each returns whatever send produces, cast to String.
 */
package core.popupwindow

import com.yy.core.yyp.smart.ChangeNotice
import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest

class DanmakuToastReceiver : PopupWindowCmdReceiver {

    // Module 6188, cmd 2905: parses the notice into a DanmakuToast
    override fun onReceiveDanmakuToast(result: ChangeNotice<DanmakuToast>): String {
        // A fresh request is built on every call, so no state is shared between notices.
        val request = ProtocolRequest()
        request.moduleId = 6188
        request.cmdId = 2905
        request.type = 1
        request.isClient = true
        request.hasResult = true
        request.entityClass = DanmakuToast::class.java
        // params holds one null slot matching the single argument in args, which carries the
        // notice itself.
        val params = arrayOfNulls<ProtocolParam>(1)
        request.args = arrayOf<Any?>(result)
        request.params = params
        request.returnType = String::class.java
        // A null or non-String result from send makes this cast throw.
        return ProtocolClient.send(request) as String
    }


    // Module 6188, cmd 2576: parses the notice into a GlobalPopupWindowInfoResult
    override fun receivePopupWindowCmd(result: ChangeNotice<GlobalPopupWindowInfoResult>): String {
        val request = ProtocolRequest()
        request.moduleId = 6188
        request.cmdId = 2576
        request.type = 1
        request.isClient = true
        request.hasResult = true
        request.entityClass = GlobalPopupWindowInfoResult::class.java
        val params = arrayOfNulls<ProtocolParam>(1)
        request.args = arrayOf<Any?>(result)
        request.params = params
        request.returnType = String::class.java
        return ProtocolClient.send(request) as String
    }

}
