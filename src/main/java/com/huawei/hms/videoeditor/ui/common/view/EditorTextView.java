/*
 * An AppCompatTextView that adds nothing, so it keeps AppCompat's tinting and text handling and
 * can be named in layouts.
 */
package com.huawei.hms.videoeditor.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The editor's text button.
 */
public class EditorTextView extends AppCompatTextView {
    public EditorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
