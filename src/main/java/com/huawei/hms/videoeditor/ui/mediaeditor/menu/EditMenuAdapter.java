/*
 * Binds EditMenuBean items to recycler rows of icon and label, and reports taps on enabled items
 * to one ItemClickListener as a (kind, position) pair. The constructor sizes one LayoutParams from
 * the screen width. convert applies those params only in wide or forced layout, dims disabled
 * items, and resolves the icon and label resources by name with fallbacks. It then installs the
 * click handler.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommonRecyclerAdapter;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils2;
import com.huawei.hms.videoeditor.ui.common.utils.DisplayUtils;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;
import com.huawei.hms.videoeditor.ui.listener.ClickListenerWrapper;

import java.util.List;

public class EditMenuAdapter extends CommonRecyclerAdapter<EditMenuBean> {
    private boolean forceLayout = false;
    private ItemClickListener listener;
    private final ConstraintLayout.LayoutParams itemLayoutParams;
    private final boolean wideLayout;

    public EditMenuAdapter(Context context, List<EditMenuBean> dataList, int layoutId, boolean wideLayout) {
        super(context, dataList, layoutId);
        this.wideLayout = wideLayout;
        // Fits about six and a half items across the screen: a 1080-pixel width gives 1080 / 6.5 =
        // 166 pixels after the int cast. The height is a fixed 64 dp.
        int basicItemWidth = (int) (DensityUtils2.getScreenWidth(this.context) / 6.5f);
        int basicItemHeight = DensityUtils2.dp2px(this.context, 64.0f);
        // If in tablet landscape mode, recalculate the item's width based on a
        // different percentage of the screen width
        if (DisplayUtils.isTablet() && DisplayUtils.isLandscape(context)) {
            // On a landscape tablet 12.5 items fit, so a 2560-pixel width gives 204 pixels per
            // item.
            basicItemWidth = (int) (DensityUtils2.getScreenWidth(this.context) / 12.5f);
        }
        this.itemLayoutParams = new ConstraintLayout.LayoutParams(basicItemWidth, basicItemHeight);
    }

    public void setForceLayout(boolean forceLayout) {
        this.forceLayout = forceLayout;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(RViewHolder holder, EditMenuBean item, int position, int kind) {
        // The same LayoutParams object is set on every row. When neither flag is set the row keeps
        // the params it already has, so clearing forceLayout later does not undo the sizing on
        // rows already bound.
        if (wideLayout || forceLayout) {
            holder.itemView.setLayoutParams(itemLayoutParams);
        }

        holder.itemView.setEnabled(item.isEnable());
        holder.setViewAlpha(R.id.iv_icon, item.isEnable() ? 1.0f : 0.45f);
        holder.setViewAlpha(R.id.tv_name, item.isEnable() ? 1.0f : 0.45f);
        // A lookup result of 0 means no drawable matches the name, and the logo is shown instead.
        // The label resolved in this branch only feeds the debug log.
        int id = StringUtils2.getDrawableId(context, item.getDrawableName());
        if (id != 0) {
            int nameId = StringUtils2.getStringId(context, item.getName());
            String name = context.getString(nameId != 0 ? nameId : R.string.none);
            String logTag = "MenuAdapter";
            SmartLog.d(logTag, "name:" + name + " name-length:" + name.length());
            holder.setImageResource(R.id.iv_icon, id);
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.logo);
        }

        if (StringUtils2.getStringId(context, item.getName()) != 0) {
            holder.setText(R.id.tv_name, StringUtils2.getStringId(context, item.getName()));
        } else {
            holder.setText(R.id.tv_name, R.string.none);
        }
        holder.itemView.setTag(R.id.editMenuTag, item);
        // Kind and position are captured at bind time. onItemClicked checks the item's enabled
        // flag again and drops the tap when no listener is set.
        holder.itemView.setOnClickListener(new ClickListenerWrapper(view -> onItemClicked(item, kind, position, view)));
    }

    private void onItemClicked(EditMenuBean item, int kind, int position, View v) {
        if (item.isEnable() && listener != null) {
            listener.onItemClick(kind, position);
        }
    }

    public interface ItemClickListener {
        /**
         * 条目点击回调
         *
         * @param kind 条目类型
         * @param position 条目在菜单列表中的位置
         */
        void onItemClick(int kind, int position);
    }
}
