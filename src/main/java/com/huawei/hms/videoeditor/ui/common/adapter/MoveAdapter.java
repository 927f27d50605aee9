/*
 * attachTo installs an ItemTouchHelper that allows sideways drags and no swipes. Each onMove step
 * swaps the two items in the shared list and notifies the view, and clearView at the end of the
 * gesture calls drop. dragFrom keeps the first position of the current drag between these calls
 * and is reset to -1 in drop, so the listener hears once per drag, with the starting index and the
 * reordered list.
 */
package com.huawei.hms.videoeditor.ui.common.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MoveFragment;

import java.util.Collections;
import java.util.List;

/**
 * The clips of the reorder panel as covers; one is dragged to another place, and on drop the
 * listener gets the place it came from and the list in its new order.
 */
public class MoveAdapter extends RecyclerView.Adapter<MoveAdapter.Holder> {
    private final List<MoveFragment.MoveItem> items;
    private MoveAdapterListener listener;
    /**
     * -1 while no drag is under way; set on the first move step of a drag.
     */
    private int dragFrom = -1;

    public MoveAdapter(List<MoveFragment.MoveItem> items) {
        this.items = items;
    }

    public void setMoveAdapterListener(MoveAdapterListener listener) {
        this.listener = listener;
    }

    /** Lets the items of recyclerView be dragged sideways. */
    public void attachTo(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Returning true tells ItemTouchHelper the move was applied, so the drag carries
                // on from the new place.
                move(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                // clearView also runs after a touch that never moved; dragFrom is still -1 then,
                // so drop reports nothing.
                drop();
            }
        }).attachToRecyclerView(recyclerView);
    }

    /** One step of a drag: the item at from changes places with the one at to. */
    public void move(int from, int to) {
        if (dragFrom < 0) {
            dragFrom = from;
        }
        // Swap, not remove-and-insert: a drag from 0 to 2 comes as steps 0→1 and 1→2, so [A,B,C]
        // becomes [B,A,C] and then [B,C,A], the same as moving A to the end.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
    }

    /** The drag ended: reports where it started and the new order. */
    public void drop() {
        int from = dragFrom;
        // Reset before reporting, so a listener that starts another drag begins with a clean start
        // index.
        dragFrom = -1;
        if (from >= 0 && listener != null) {
            // The list passed is the adapter's own, already reordered, and the boolean is always
            // false here; a drag that ends where it began (0→1 then 1→0) still reports from 0.
            listener.onItemMove(from, false, items);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // 56 dp converted to pixels: at density 3 each cell is 168 px square. The padding of 4 is
        // in raw pixels.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(4, 4, 4, 4);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(items.get(position).bitmap);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface MoveAdapterListener {
        void onItemMove(int from, boolean isFirstFromCamera, List assetInfos);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
