package kotlinx.android.synthetic.main.activity_teenager_mode_manager

import android.app.Activity
import android.widget.ImageView
import com.yy.mobile.plugin.dreamerhomex.R

/** Synthetic view accessors of layout activity_teenager_mode_manager. */
val Activity.iv_back_button: ImageView?
    get() = findViewById(R.id.iv_back_button)
