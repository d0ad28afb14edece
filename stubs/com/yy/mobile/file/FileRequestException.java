// Stand-in for the base SDK's file request error.
package com.yy.mobile.file;

public class FileRequestException extends Exception {
    public FileRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
