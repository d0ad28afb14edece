/*
 * Supplies one navigation entry, identified by authority "main" and path "allcategorypage", that
 * opens the all-category page. getList wraps the single NavRestApi built by
 * createAllCategoryPageApi. When the entry runs, it takes the activity from its INavParam and
 * moves onto that activity's UI thread. From there it queues the work with
 * PluginDispatcher.postClickTask, and the queued task asks WebViewNavigator to show the page.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.WebViewNavigator;

import service.ServiceLocator;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.PluginDispatcher;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 去分类列表
 */
public class AllCategoryPageApiList implements IRestApiList {

    /**
     * Each call builds a new anonymous NavRestApi; nothing is cached, so every getList call
     * returns a new instance.
     */
    private IRestApiEx createAllCategoryPageApi() {
        LogInjectManager.info("Inject_AllCategoryPageApi", new Object[]{"toAllCategoryPage"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_AllCategoryPageApi$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_AllCategoryPageApi$1", new Object[]{"getPath"});
                return "allcategorypage";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_AllCategoryPageApi$1", new Object[]{"run"});
                // getParam() must already hold an INavParam with a non-null activity before run is
                // called, because both the cast and runOnUiThread depend on it.
                final Activity activity = ((INavParam) getParam()).activity;

                // runOnUiThread runs the block at once when already on the UI thread and queues it
                // otherwise, so run may be called from any thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_AllCategoryPageApi$1$1", new Object[]{"run"});
                        // The try covers handing the task to PluginDispatcher; a Throwable there
                        // is logged instead of escaping onto the UI thread.
                        try {
                            PluginDispatcher.getInstance().postClickTask(new Runnable() {
                                @Override
                                public void run() {
                                    LogInjectManager.info("Inject_AllCategoryPageApi$1$1$1", new Object[]{"run"});

                                    // If ServiceLocator has no WebViewNavigator registered, the
                                    // queued task does nothing.
                                    WebViewNavigator webViewNavigator = (WebViewNavigator) ServiceLocator.getService(WebViewNavigator.class);
                                    if(webViewNavigator!=null){
                                        // 显示所有分类页
                                        webViewNavigator.toAllCategoryPage(activity);
                                    }
                                }
                            });
                        } catch (Throwable e) {
                            Logger.error("AllCategoryPageApi", "toMyRoom e=" + e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Returns a raw list holding exactly one entry.
     */
    @Override
    public List getList() {
        LogInjectManager.info("Inject_AllCategoryPageApi", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(createAllCategoryPageApi());
        return list;
    }
}
