// Stands in for the protocol SDK's retry policy: the timeout of the current try, and retry(error),
// which counts a try or throws the error when no tries are left.
package entproto;

import com.yy.core.yyp.error.EntError;

public interface EntRetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    /** The time the server may take, sent in the packet head. */
    int timeoutReceive();

    void retry(EntError error) throws EntError;
}
