/*
 * Contract for handling a URI given as a string or a Uri, with or without an IRestParam, and for
 * mapping a URI string to an integer code. The handling methods may throw
 * RestAPINotSupportException.
 */
package rest.handler;

import android.net.Uri;

import com.yy.mobile.plugin.dreamerhome.utils.rest.base.RestAPINotSupportException;
import com.yy.mobile.ui.utils.rest.base.IRestParam;

/**
 * @apiNote 跳转处理
 */
public interface RestHandler {

    void handleUriString(String uri) throws RestAPINotSupportException;

    int matchCode(String uri);

    void handleUriString(String uri, IRestParam param) throws RestAPINotSupportException;

    void handleUri(Uri uri) throws RestAPINotSupportException;

    void handleUri(Uri uriData, IRestParam param) throws RestAPINotSupportException;
}
