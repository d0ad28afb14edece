// Stand-in for the base SDK's file request config: where the request's file lives.
package com.yy.mobile.file.data;

public interface RequestConfig extends FileLocation {
}
