// Stand-in for the noble SDK's channel enum: which app's noble system a noble request is for.
package com.yy.mobile.model

enum class EcologyNobleChannel {
    DREAMER
}
