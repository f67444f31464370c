// Stand-in for the Groupie library (com.xwray.groupie): one row, laid out from getLayout().
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private static final AtomicLong ids = new AtomicLong();
    private final long id = ids.decrementAndGet();
    private GroupAdapter<?> adapter;

    public abstract void bind(@NonNull VH viewHolder, int position);

    @LayoutRes
    public abstract int getLayout();

    /**
     * Empty in this stub, unlike Groupie, where unbind calls the view holder's unbind to drop its
     * bound item and click listeners.
     */
    public void unbind(@NonNull VH viewHolder) {
    }

    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    /** Stable id, fixed for the life of the item. */
    public long getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /** Rebinds this item's row. */
    public void notifyChanged() {
        if (adapter != null) adapter.itemChanged(this);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        return this;
    }

    @Override
    public void setAdapter(GroupAdapter<?> adapter) {
        this.adapter = adapter;
    }
}
