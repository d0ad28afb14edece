// Stand-in for the base SDK's other blur transformation name: the same blur as BlurTransform
// (radius px, down-sampling factor).
package com.yy.mobile.blur

class BlurTransformation @JvmOverloads constructor(radius: Int = 25, sampling: Int = 1) : BlurTransform(radius, sampling)
