// Stand-in for the base SDK's file target: a folder and a file name under the app's files directory.
package com.yy.mobile.file.data;

public class FileTarget extends DefaultFileLocation implements RequestConfig {
    public FileTarget(String folder, String name) {
        super(folder, name);
    }
}
