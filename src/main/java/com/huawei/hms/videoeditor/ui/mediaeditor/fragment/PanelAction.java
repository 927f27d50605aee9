/*
 * Runs a deferred position update on one of two targets set at construction. Kind 0 casts the
 * target to the footprint panel fragment and scrolls it to the stored offset. Any other kind casts
 * it to a color picker view and updates its position. A target that does not match its kind makes
 * the cast in run throw.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker.ColorPickerView;

// Posted runnable shared by two views; kind selects the type of target.
public final class PanelAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    public PanelAction(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            ColorPickerView.updatePosition((ColorPickerView) this.target, this.position);
        } else {
            FootPrintingPanelFragment.scrollToOffset((FootPrintingPanelFragment) this.target, this.position);
        }
    }
}
