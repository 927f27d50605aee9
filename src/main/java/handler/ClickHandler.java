/*
 * One listener class stands in for many by switching on kind. target is cast to the type that kind
 * expects, so a mismatched pair throws ClassCastException on the click.
 */
package handler;

import android.view.View;

import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.FootPrintingPanelFragment;

/**
 * Click listener shared by several screens; kind picks the call (19: the beat-mark panel's add or
 * remove button).
 */
public final class ClickHandler implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any other kind does nothing.
        if (kind == 19) {
            FootPrintingPanelFragment.onFootPrintClick((FootPrintingPanelFragment) target, view);
        }
    }
}
