/*
 * Fetches a URL over HTTP GET and returns the whole body as one string, logging each requested
 * path first.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个简单的网络工具类，实现GET方式连接网络获取数据。
 */

public class HttpClientUtil {
    /**
     * 使用GET方式获取URL中的数据，连接超时15秒，读取超时60秒；出错或响应码不是200时返回null
     *
     * @param path 请求地址
     * @return 响应内容，失败时为null
     */
    public static String doGet(String path) {
        LogInjectManager.info("Inject_HttpClient", "doGet", path);
        String result = null;
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.connect();
            // Any other status, such as 404 or 500, leaves result null without reading the body.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer sb = new StringBuffer();
                String str = null;
                // Every line, the last included, gets CRLF appended, so a body "a\nb" comes back
                // as "a\r\nb\r\n"; a 200 with an empty body yields "" rather than null.
                while ((str = reader.readLine()) != null) {
                    sb.append(str).append("\r\n");
                }
                result = sb.toString();
            }
        } catch (Exception e) {
            // A malformed URL, timeout or I/O failure is printed here and not rethrown, so callers
            // see only null.
            e.printStackTrace();
        } finally {
            // Cleanup runs on every path: reader, then stream, then the connection, with each
            // close failure only printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
