// Stand-in for the base SDK's data request: writes the bytes getCustomData() gives (subclasses set
// mData) to the config's file, creating its folder.
package com.yy.mobile.file.data;

import android.content.Context;

import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;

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
        byte[] data = getCustomData();
        if (data == null) throw new FileRequestException("no data for " + config.getFile(context), null);
        return new FileResult(new FileWriteRequest(context, config, data).perform().file);
    }
}
