// Stand-in for the cloud storage SDK's uploader implementation: asks the token provider for the request
// token, gives a new upload id (or keeps the one to resume), then hands the file to the host's storage upload
// service (bs2upload.UploadBS2Service) and reports start, progress, the stored object's URL or the error.
package com.yy.yycloud.bs2;

import com.yy.yycloud.bs2.uploader.IUploader;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import bs2upload.UploadBS2Response;
import bs2upload.UploadBS2Service;
import io.reactivex.disposables.Disposable;

final class StorageUploader implements IUploader {
    /** error codes reported to onError */
    static final int ERR_NO_FILE = 2;
    static final int ERR_NO_TOKEN = 3;
    static final int ERR_UPLOAD = 4;
    static final int ERR_NO_SERVICE = 5;

    private final ExecutorService pool;
    private final boolean https;
    private final List<IUploaderEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<UploadIdListener> idListeners = new CopyOnWriteArrayList<>();
    private String bucket;
    private String fileKey;
    private String filePath;
    private String uploadId;
    private TokenProvider tokenProvider;
    private String contentType = "application/octet-stream";
    private volatile boolean stopped;
    private volatile Disposable running;

    StorageUploader(ExecutorService pool, boolean https) {
        this.pool = pool;
        this.https = https;
    }

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void init(String bucket, String fileKey, String filePath, String uploadId, String ak, String sk,
                     String endPoint, TokenProvider tokenProvider) {
        this.bucket = bucket;
        this.fileKey = fileKey;
        this.filePath = filePath;
        this.uploadId = uploadId;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public void addEventListener(IUploaderEventListener listener) {
        if (listener != null) listeners.add(listener);
    }

    @Override
    public void addUploadIdListener(UploadIdListener listener) {
        if (listener != null) idListeners.add(listener);
    }

    @Override
    public boolean start() {
        if (filePath == null || stopped) return false;
        pool.execute(this::upload);
        return true;
    }

    @Override
    public void stop() {
        stopped = true;
        Disposable d = running;
        if (d != null) d.dispose();
    }

    private void upload() {
        for (IUploaderEventListener l : listeners) l.onStart(this);
        File file = new File(filePath);
        if (!file.isFile()) {
            error(ERR_NO_FILE, "文件不存在：" + filePath);
            return;
        }
        String token = tokenProvider == null ? null : tokenProvider.getToken(bucket, fileKey, "PUT");
        if (token == null || token.isEmpty()) {
            error(ERR_NO_TOKEN, "没有上传凭证");
            return;
        }
        if (uploadId == null) {
            uploadId = UUID.randomUUID().toString();
            for (UploadIdListener l : idListeners) l.onUploadId(uploadId);
        }
        UploadBS2Service storage = service.ServiceLocator.getService(UploadBS2Service.class);
        if (storage == null) {
            error(ERR_NO_SERVICE, "存储服务不可用");
            return;
        }
        int kind = contentType.startsWith("video/") ? 2 : 0;
        long total = file.length();
        running = storage.uploadToBs2Observable(filePath, 0, kind).subscribe(
                (UploadBS2Response rsp) -> {
                    if (stopped) return;
                    for (IUploaderEventListener l : listeners) l.onProcess(this, 100f, total, total);
                    for (IUploaderEventListener l : listeners) l.onComplete(this, rsp.url);
                },
                e -> error(ERR_UPLOAD, String.valueOf(e.getMessage())));
    }

    private void error(int code, String msg) {
        if (stopped) return;
        for (IUploaderEventListener l : listeners) l.onError(this, code, msg);
    }
}
