package nav.handler;

import android.content.UriMatcher;
import android.net.Uri;

import com.yy.mobile.plugin.dreamerhome.utils.rest.base.RestAPINotSupportException;
import com.yy.mobile.ui.utils.rest.base.IParamRunnable;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.IRestParam;

import rest.handler.AbsRestHandler;
import rest.handler.RestMatcher;

/**
 * The URI dispatcher's base: each added route list's routes go into the matcher (authority + path
 * pattern -> code) and the runnable table (code -> route); a uri runs the route its code names, with
 * the caller's parameter, or throws RestAPINotSupportException when no route matches.
 */
public abstract class NavHandlerBase extends AbsRestHandler {

    /** Tells whether a uri may be opened without login. */
    public interface NoLoginChecker {
        boolean isNoLogin(Uri uri);
    }

    protected final RestMatcher matcher = new RestMatcher();

    protected final NoLoginChecker noLoginChecker = uri -> matcher.isNoLoginAllowed(uri);

    public synchronized void addRestApi(IRestApiList restApiList) {
        if (restApiList == null || restApiList.getList() == null) {
            return;
        }
        for (IRestApiEx api : restApiList.getList()) {
            matcher.addMatch(api);
            addRunnable(api.getCode(), api);
        }
    }

    @Override
    public int matchCode(String uri) {
        return uri == null ? UriMatcher.NO_MATCH : matcher.matchCode(Uri.parse(uri));
    }

    @Override
    public void handleUriString(String uri) throws RestAPINotSupportException {
        handleUriString(uri, null);
    }

    @Override
    public void handleUriString(String uri, IRestParam param) throws RestAPINotSupportException {
        handleUri(uri == null ? null : Uri.parse(uri), param);
    }

    @Override
    public void handleUri(Uri uri) throws RestAPINotSupportException {
        handleUri(uri, null);
    }

    @Override
    public void handleUri(Uri uri, IRestParam param) throws RestAPINotSupportException {
        IParamRunnable runnable = (IParamRunnable) runnables.get(matcher.matchCode(uri));
        if (runnable == null) {
            throw new RestAPINotSupportException("no route for " + uri);
        }
        runnable.setParam(param);
        runnable.run();
    }
}
