// Stands in for the base SDK's "text holds a blocked word" error (com.yy.core.sensitivewords.ZWSensitiveWordException),
// thrown when the sensitive-word check refuses a text.
package com.yy.core.sensitivewords

class ZWSensitiveWordException(message: String = "内容包含敏感词") : RuntimeException(message)
