/*
 * Builds the gender filter options, logging each call: an unrestricted entry first, then male and
 * female.
 */
package dorvotor.filter;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class DorvoTorFilterKt {

    public static final List genderData() {
        LogInjectManager.info("Inject_DorvoTorFilterBeanKt", new Object[]{"genderData"});
        // The unrestricted entry carries a null value, unlike the "1" and "0" of the other two.
        return CollectionsKt.listOf((Object[]) new GenderOption[]{new GenderOption(null, "不限性别"), new GenderOption("1", "男"), new GenderOption("0", "女")});
    }
}
