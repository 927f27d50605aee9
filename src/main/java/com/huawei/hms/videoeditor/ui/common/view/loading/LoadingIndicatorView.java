/*
 * A ProgressBar that shows and hides itself; hide uses GONE, so the spinner takes no space in the
 * layout while it is hidden.
 */
package com.huawei.hms.videoeditor.ui.common.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The spinning indicator of a page still loading.
 */
public class LoadingIndicatorView extends ProgressBar {
    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
