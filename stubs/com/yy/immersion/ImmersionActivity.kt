// Stand-in for the base SDK's immersive activity base (com.yy.immersion.ImmersionActivity): an
// AppCompat activity that draws behind a transparent status bar.
package com.yy.immersion

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

open class ImmersionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
