// Stands in for the base SDK's image-compression failure (com.yy.mobile.dreamer.util.CompressFailException).
package com.yy.mobile.dreamer.util

class CompressFailException(message: String? = "图片压缩失败", cause: Throwable? = null) : Exception(message, cause)
