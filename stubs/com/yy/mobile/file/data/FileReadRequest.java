// Stand-in for the base SDK's file read request: the whole file's bytes.
package com.yy.mobile.file.data;

import android.content.Context;

import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;

import java.io.File;
import java.nio.file.Files;

/**
 * Reads the whole file at location into memory; any failure becomes a FileRequestException
 * carrying the cause.
 */
public class FileReadRequest extends FileRequest<byte[]> {
    private final Context context;
    private final FileLocation location;

    public FileReadRequest(Context context, FileLocation location) {
        this.context = context;
        this.location = location;
    }

    @Override
    public byte[] perform() throws FileRequestException {
        File file = location.getFile(context);
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            throw new FileRequestException("can't read " + file, e);
        }
    }
}
