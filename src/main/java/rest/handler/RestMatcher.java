/*
 * Maps URIs to integer codes registered from IRestApiEx entries through an Android UriMatcher, and
 * decides whether a URI may be opened without login. addMatch must be called for an entry before
 * matchCode can return its code. Unmatched or null URIs yield UriMatcher.NO_MATCH.
 */
package rest.handler;

import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.WebApiList;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.peiwan.util.UrlUtil;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

/**
 * @apiNote Rest 解析器
 */
public class RestMatcher {

    /**
     * Authorities whose path is URL-encoded before matching, which here is only "browser".
     */
    private final List noLoginAuthorities = Arrays.asList("browser");
    private UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * 添加需要解析的 API 列表
     *
     * @param api api
     */
    public void addMatch(IRestApiEx api) {
        LogInjectManager.info("Inject_RestMatcher", new Object[]{"addMatch", api});
        if (api == null) {
            return;
        }
        // The api's authority and path become the pattern, and its code is what match returns for
        // a URI fitting that pattern.
        uriMatcher.addURI(api.getAuthority(), api.getPath(), api.getCode());
    }

    /**
     * 检查该 uri 是否可以免登录访问
     *
     * @param uri uri 地址
     * @return 是否可以免登录访问
     */
    public boolean isNoLoginAllowed(Uri uri) {
        LogInjectManager.info("Inject_RestMatcher", new Object[]{"checkIsCanNoLogin", uri});
        if (uri == null) {
            return false;
        }
        // Only the browser authority can skip login, and only when the real URL it carries does
        // not need login. Every other URI returns false.
        if ("browser".equalsIgnoreCase(uri.getAuthority())) {
            return !com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.WebApiList.checkUrlNeedLogin(com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.WebApiList.getRealUrl(uri));
        }
        return false;
    }

    /**
     * 解析 uri 地址
     *
     * @param uri uri 地址
     * @return 解析得到的 code
     */
    public int matchCode(Uri uri) {
        LogInjectManager.info("Inject_RestMatcher", new Object[]{"matchCode", uri});
        if (uri == null)
            return UriMatcher.NO_MATCH;
        if (noLoginAuthorities.contains(uri.getAuthority()) && !TextUtils.isEmpty(uri.getPath())) {
            // The leading slash is dropped, and an unencoded remainder is rebuilt as one encoded
            // segment. For example, /a/b becomes /a%2Fb, so it can fit a single-segment pattern.
            String encodePath = uri.getPath().replaceFirst("/", "");
            if (!UrlUtil.isEncoded(encodePath))
                uri = Uri.parse(uri.getScheme() + "://" + uri.getAuthority() + "/"
                        + URLEncoder.encode(encodePath));
        }
        return this.uriMatcher.match(uri);
    }
}
