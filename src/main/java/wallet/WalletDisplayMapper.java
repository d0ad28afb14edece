/*
 * Turns a nullable wallet type into another Integer through a fixed table of five entries, and
 * logs each input. Null and any value outside the table both give null.
 */
package wallet;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class WalletDisplayMapper {
    public static final WalletDisplayMapper INSTANCE = new WalletDisplayMapper();

    private WalletDisplayMapper() {
    }

    public final Integer mapDisplayType(Integer type) {
        LogInjectManager.info("Inject_WalletDisplayMapper", new Object[]{"map", type});
        Integer result;
        // Checking for null before intValue() keeps a null type from throwing during unboxing.
        if (type != null && type.intValue() == 3) {
            // 3 -> 4
            result = 4;
        } else if (type != null && type.intValue() == 4) {
            // 4 -> 1
            result = 1;
        } else if (type != null && type.intValue() == 5) {
            // 5 -> 68
            result = 68;
        } else if (type != null && type.intValue() == 6) {
            // 6 -> 110
            result = 110;
        } else if (type != null && type.intValue() == 7) {
            // 7 -> 92
            result = 92;
        } else {
            // For example, a type of 8 or null reaches this branch, so callers must handle a null
            // result.
            result = null;
        }
        return result;
    }
}
