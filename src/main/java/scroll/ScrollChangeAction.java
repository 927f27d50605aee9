/*
 * One listener class stands in for many by switching on kind. The new and old scroll offsets go to
 * the fragment unchanged, and View.OnScrollChangeListener needs API 23.
 */
package scroll;

import android.view.View;

import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.FootPrintingPanelFragment;

/**
 * Scroll listener shared by several screens; kind picks the call (12: the beat-mark panel's wave
 * scrolled).
 */
public final class ScrollChangeAction implements View.OnScrollChangeListener {
    private final int kind;
    private final Object target;

    public ScrollChangeAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollChange(View view, int l, int t, int oldl, int oldt) {
        // Other kinds are ignored; target must be the fragment, or the cast throws.
        if (kind == 12) {
            FootPrintingPanelFragment.onMainLayoutScrolled((FootPrintingPanelFragment) target, l, t, oldl, oldt);
        }
    }
}
