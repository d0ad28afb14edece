// Stand-in for the base SDK's file write request: replaces the file with the given bytes
// (creating its folder).
package com.yy.mobile.file.data;

import android.content.Context;

import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;

import java.io.File;
import java.nio.file.Files;

/**
 * Creates a missing parent folder, then writes data over the file; any failure becomes a
 * FileRequestException carrying the cause.
 */
public class FileWriteRequest extends FileRequest<FileWriteResult> {
    private final Context context;
    private final FileLocation location;
    private final byte[] data;

    public FileWriteRequest(Context context, FileLocation location, byte[] data) {
        this.context = context;
        this.location = location;
        this.data = data;
    }

    @Override
    public FileWriteResult perform() throws FileRequestException {
        File file = location.getFile(context);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("can't create " + dir);
            Files.write(file.toPath(), data);
            return new FileWriteResult(file, data.length);
        } catch (Exception e) {
            throw new FileRequestException("can't write " + file, e);
        }
    }
}
