/*
 * Shows the floating-window help page under a title bar whose back arrow finishes the activity and
 * whose title is a fixed label.
 */
package com.yx.luping.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.yx.luping.R
import app.base.BaseActivity2 as BaseActivity
import util.TitleBarUtil

class FloatHelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_float_help)
        TitleBarUtil.init(this)
        self.findViewById<View>(R.id.title_bar).apply {
            findViewById<ImageView>(R.id.iv_bar_back).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_back)
                setOnClickListener { finish() }
            }
            // The title is set here in code, not taken from the layout or the intent.
            findViewById<AppCompatTextView>(R.id.tv_bar_title).text = "新手帮助"
        }
    }

}
