/*
 * Delays the subclass's loadData until the activity has been created and the page has been marked
 * visible, and loads only once. onActivityCreated and setUserVisibleHint each set their own flag
 * and then call prepareData(false), so whichever of the two arrives second starts the load.
 * Subclasses can pass true to load again.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.widget

import android.os.Bundle
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.baseui.BaseMainFragment

abstract class DiscoverBasePagerFragment : BaseMainFragment() {

    private var activityCreated = false
    private var userVisible = false
    private var dataLoaded = false

    // 数据初始化
    abstract fun loadData()

    // 初始化数据：Activity 已创建且页面可见时只加载一次，或强制加载
    protected fun prepareData(isForceGetData: Boolean) {
        LogInjectManager.info("Inject_DiscoverBasePagerFragment", "prepareData", isForceGetData)

        // A forced call runs loadData even when it has already run. dataLoaded is only ever set
        // here, so a non-forced load happens at most once per instance.
        if ((dataLoaded.not() && activityCreated && userVisible) || isForceGetData) {
            dataLoaded = true
            loadData()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_DiscoverBasePagerFragment", "onActivityCreated", savedInstanceState)

        super.onActivityCreated(savedInstanceState)

        activityCreated = true
        prepareData(false)
    }

    override fun onDestroyView() {
        LogInjectManager.info("Inject_DiscoverBasePagerFragment", "onDestroyView")

        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        LogInjectManager.info(
            "Inject_DiscoverBasePagerFragment",
            "setUserVisibleHint",
            isVisibleToUser
        )

        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (isVisibleToUser) {
            prepareData(false)
        }
    }
}
