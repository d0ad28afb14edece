// Stands in for the host's storage upload service (a server): uploads a file, emitting its URL.
// The stand-in implementation is StorageUploadStandin, which stores into the server stand-in.
package bs2upload;

import io.reactivex.Observable;

public interface UploadBS2Service {
    /** retries: tries after a failure; fileType: the storage kind (1 = log archive). */
    Observable<UploadBS2Response> uploadToBs2Observable(String path, int retries, int fileType);
}
