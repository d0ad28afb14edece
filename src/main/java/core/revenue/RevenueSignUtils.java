/*
 * Computes a signature by prepending a fixed constant to the input string and returning
 * CryptoUtil's MD5 of the result.
 */
package core.revenue;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.util.CryptoUtil;

public class RevenueSignUtils {

    public static String getMd5Sign(String data){
        LogInjectManager.info("Inject_RevenueUtils", new Object[]{"getMd5Sign", data});
        String ticket = "turnover";
        data = ticket + data;

        return CryptoUtil.md5(data);
    }
}
