// Stand-in for the base SDK's file request queue: runs submitted requests one at a time on a worker
// thread and hands each result or error to its listeners on the main looper.
package com.yy.mobile.file;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileRequestManager {
    private static final FileRequestManager INSTANCE = new FileRequestManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "file-requests");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    private FileRequestManager() {
    }

    public static FileRequestManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void submitFileRequest(FileRequest request) {
        worker.execute(() -> {
            try {
                Object result = request.perform();
                main.post(() -> {
                    FileSuccessListener l = request.getSuccessListener();
                    if (l != null) l.onResponse(result);
                });
            } catch (FileRequestException e) {
                main.post(() -> {
                    FileErrorListener l = request.getErrorListener();
                    if (l != null) l.onErrorResponse(e);
                });
            }
        });
    }
}
