/*
 * Turns the alignment radio group's selection into a code stored on the fragment, then pushes that
 * stored code into the style view model. Left, horizontal-centre and right map to 0, 1 and 2; top,
 * vertical-centre and bottom map to 3, 4 and 5.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.widget.RadioGroup;

import com.huawei.hms.videoeditor.ui.R;

class SetTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final EditTextStyleFragment.ViewPagerAdapter.SetTypeHolder holder;

    public SetTypeCheckListener(EditTextStyleFragment.ViewPagerAdapter.SetTypeHolder holder,
            EditTextStyleFragment.ViewPagerAdapter viewPagerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The codes are fixed by this chain, so changing a number changes what the view model
        // receives for that button.
        if (id == R.id.set_type_left) {
            EditTextStyleFragment.setAlignmentType(holder.adapter.fragment, 0);
        } else if (id == R.id.set_type_hor_center) {
            EditTextStyleFragment.setAlignmentType(holder.adapter.fragment, 1);
        } else if (id == R.id.set_type_right) {
            EditTextStyleFragment.setAlignmentType(holder.adapter.fragment, 2);
        } else if (id == R.id.set_type_top) {
            EditTextStyleFragment.setAlignmentType(holder.adapter.fragment, 3);
        } else if (id == R.id.set_type_ver_center) {
            EditTextStyleFragment.setAlignmentType(holder.adapter.fragment, 4);
        } else if (id == R.id.set_type_bottom) {
            EditTextStyleFragment.setAlignmentType(holder.adapter.fragment, 5);
        }
        // Reads the code back from the fragment instead of a local variable. An id matching no
        // branch therefore re-applies the previously stored alignment.
        EditTextStyleFragment.getStyleViewModel(holder.adapter.fragment)
                .setAlignment(EditTextStyleFragment.getAlignmentType(holder.adapter.fragment));
    }
}
