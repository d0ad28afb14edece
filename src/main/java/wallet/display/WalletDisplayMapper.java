/*
 * Singleton that maps a nullable wallet type to a display integer through nested checks, logging
 * each call.
 */
package wallet.display;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class WalletDisplayMapper {

    public static final WalletDisplayMapper INSTANCE;

    private WalletDisplayMapper() {

    }

    static {
        INSTANCE = new WalletDisplayMapper();
    }

    /**
     * 将钱包类型映射为显示值，未识别的类型返回 null
     */
    public final Integer map(Integer type) {
        LogInjectManager.info("Inject_WalletDisplayMapper", new Object[]{"map", type});
        int x;
        // Each level tests one type from 7 down to 3, giving 7 to 92, 6 to 110, 5 to 68, 4 to 1
        // and 3 to 4.
        if (type == null || type.intValue() != 7) {
            if (type == null || type.intValue() != 6) {
                if (type == null || type.intValue() != 5) {
                    if (type == null || type.intValue() != 4) {
                        if (type == null || type.intValue() != 3) {
                            // Null and any type outside 3 to 7, such as 2 or 8, end here with
                            // null.
                            return null;
                        }
                        x = 4;
                    } else {
                        x = 1;
                    }
                } else {
                    x = 68;
                }
            } else {
                x = 110;
            }
        } else {
            x = 92;
        }
        // For example, type 5 sets x to 68 and returns 68 boxed.
        return Integer.valueOf(x);
    }
}
