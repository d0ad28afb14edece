// Stand-in for the cloud storage SDK's factory: creates uploaders that run on the task pool set here and hand
// the file to the host's storage upload service (bs2upload.UploadBS2Service; the server stand-in's storage).
package com.yy.yycloud.bs2;

import android.content.Context;

import com.yy.yycloud.bs2.uploader.IUploader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BS2Factory {
    private static final BS2Factory INSTANCE = new BS2Factory();

    private volatile boolean useBos;
    private volatile ExecutorService taskPool = Executors.newCachedThreadPool();

    private BS2Factory() {
    }

    public static BS2Factory getInstance() {
        return INSTANCE;
    }

    public void setUseBos(boolean useBos) {
        this.useBos = useBos;
    }

    public boolean isUseBos() {
        return useBos;
    }

    public void setTaskPool(ExecutorService pool) {
        if (pool != null) taskPool = pool;
    }

    public IUploader createUploader(Context context, boolean https) {
        return new StorageUploader(taskPool, https);
    }
}
