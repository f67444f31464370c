// Stand-in for the Groupie library (com.xwray.groupie): RecyclerView adapter over Items and Sections;
// the view type of a row is its item's layout.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final Section groups = new Section();
    private OnItemClickListener onItemClickListener;

    public GroupAdapter() {
        groups.setAdapter(this);
    }

    public void add(@NonNull Group group) {
        groups.add(group);
    }

    public void clear() {
        groups.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    public Item getItem(int position) {
        return groups.getItem(position);
    }

    @Override
    public int getItemCount() {
        return groups.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayout();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int layout) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getLayout() == layout) return (VH) getItem(i).createViewHolder(view);
        }
        return (VH) new GroupieViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item item = getItem(position);
        holder.item = item;
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(item, v));
        }
        item.bind(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull VH holder) {
        if (holder.item != null) holder.item.unbind(holder);
        if (onItemClickListener != null) holder.itemView.setOnClickListener(null);
        holder.item = null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // This stub installs the span lookup itself. With Groupie, the app sets the grid's lookup
        // from the adapter's getSpanSizeLookup().
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItem(position).getSpanSize(grid.getSpanCount(), position);
                }
            });
        }
    }

    void itemChanged(Item item) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) == item) notifyItemChanged(i);
        }
    }
}
