// Stand-in for the SDK's module-switch reply (GET /module_switch/get_module_switch_info?moduleId=):
// the module's switch status, 1 meaning on.
package com.yy.core.prilario

class SwitchStatus(var moduleId: String? = null, var status: Int = 0) {
    fun isOpen(): Boolean = status == 1

    override fun toString(): String = "SwitchStatus(moduleId=$moduleId, status=$status)"
}
