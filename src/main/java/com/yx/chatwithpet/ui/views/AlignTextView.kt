/*
 * Sets inter-word justification once, at construction, on API 26 and up. Older devices keep the
 * default alignment because justificationMode does not exist there.
 */
package com.yx.chatwithpet.ui.views

import android.content.Context
import android.text.Layout
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView whose lines are justified to both edges (API 26+; plain text before). */
class AlignTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}
