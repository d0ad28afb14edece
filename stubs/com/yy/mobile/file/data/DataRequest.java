// Stand-in for the base SDK's data request: writes the bytes getCustomData() gives (subclasses set
// mData) to the config's file, creating its folder.
package com.yy.mobile.file.data;

import android.content.Context;

import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;

import java.io.File;
import java.nio.file.Files;

public class DataRequest extends FileRequest<FileResult> {
    protected final Context context;
    protected final RequestConfig config;
    protected byte[] mData;

    public DataRequest(Context context, RequestConfig config) {
        this.context = context;
        this.config = config;
    }

    public byte[] getCustomData() {
        return mData;
    }

    @Override
    public FileResult perform() throws FileRequestException {
        File file = config.getFile(context);
        byte[] data = getCustomData();
        if (data == null) throw new FileRequestException("no data for " + file, null);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("can't create " + dir);
            Files.write(file.toPath(), data);
            return new FileResult(file);
        } catch (Exception e) {
            throw new FileRequestException("can't write " + file, e);
        }
    }
}
