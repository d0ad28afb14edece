/*
 * Builds the fixed list of gender filter options and logs each call. The first option, whose label
 * means no gender limit, has a null code, and the other two carry "1" and "0".
 */
package app.dorvotor;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class DorvoTorFilterKt {
    public static final List<DorvoTorFilterBean> getGenderData() {
        LogInjectManager.info("Inject_DorvoTorFilterBeanKt", new Object[]{"genderData"});
        return CollectionsKt.listOf(
                new DorvoTorFilterBean(null, "不限性别"),
                new DorvoTorFilterBean("1", "男"),
                new DorvoTorFilterBean("0", "女")
        );
    }
}
