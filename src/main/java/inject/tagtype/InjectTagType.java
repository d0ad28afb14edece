/*
 * Exposes two fixed tag codes, 1 for check and 2 for uncheck, through one shared instance. Each
 * getter logs its call under the Inject_TagType tag before returning its constant.
 */
package inject.tagtype;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class InjectTagType {

    private InjectTagType() {

    }

    public static final InjectTagType INSTANCE = new InjectTagType();

    public final int getCheckType() {
        LogInjectManager.info("Inject_TagType", new Object[]{"getCHECK_TYPE"});
        return checkType;
    }

    public final int getUnCheckType() {
        LogInjectManager.info("Inject_TagType", new Object[]{"getUN_CHECK_TYPE"});
        return unCheckType;
    }

    private static final int checkType = 1;

    private static final int unCheckType = 2;
}
