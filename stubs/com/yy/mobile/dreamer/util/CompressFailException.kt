// Stands in for the base SDK's image-compression failure (com.yy.mobile.dreamer.util.CompressFailException).
package com.yy.mobile.dreamer.util

class CompressFailException(message: String? = "compress failed", cause: Throwable? = null) : Exception(message, cause)
