package com.yy.mobile.plugin.dreamerhome.me.action

/**
 * Base of the plain actions outside this package (setting/WebAction): the disposable handling of
 * [BaseAction].
 */
abstract class ActionBase : BaseAction()
