// The stand-in of the host's storage upload service: reads the file and stores it in the server
// stand-in's storage (ServerStandin.storeObject), emitting the object's URL on an IO thread; a
// missing file is an error.
package bs2upload;

import java.io.File;
import java.nio.file.Files;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import standin.server.ServerStandin;

public class StorageUploadStandin implements UploadBS2Service {
    @Override
    public Observable<UploadBS2Response> uploadToBs2Observable(String path, int retries, int fileType) {
        return Observable.fromCallable(() -> {
            File file = new File(path);
            if (!file.isFile()) throw new java.io.FileNotFoundException(path);
            String url = ServerStandin.start().storeObject(fileType, file.getName(), Files.readAllBytes(file.toPath()));
            return new UploadBS2Response(url, 0);
        }).retry(Math.max(0, retries)).subscribeOn(Schedulers.io());
    }
}
