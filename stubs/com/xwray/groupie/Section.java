// Stand-in for the Groupie library (com.xwray.groupie): an optional header followed by child groups.
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class Section implements Group {
    private Group header;
    private final List<Group> children = new ArrayList<>();
    private GroupAdapter<?> adapter;

    public void setHeader(@NonNull Group header) {
        if (this.header != null) this.header.setAdapter(null);
        this.header = header;
        header.setAdapter(adapter);
        changed();
    }

    public void add(@NonNull Group group) {
        children.add(group);
        group.setAdapter(adapter);
        changed();
    }

    void clear() {
        for (Group g : children) g.setAdapter(null);
        children.clear();
        changed();
    }

    @Override
    public int getItemCount() {
        int n = header == null ? 0 : header.getItemCount();
        for (Group g : children) n += g.getItemCount();
        return n;
    }

    @Override
    public Item getItem(int position) {
        if (header != null) {
            if (position < header.getItemCount()) return header.getItem(position);
            position -= header.getItemCount();
        }
        for (Group g : children) {
            if (position < g.getItemCount()) return g.getItem(position);
            position -= g.getItemCount();
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }

    @Override
    public void setAdapter(GroupAdapter<?> adapter) {
        this.adapter = adapter;
        if (header != null) header.setAdapter(adapter);
        for (Group g : children) g.setAdapter(adapter);
    }

    private void changed() {
        // Any change refreshes the whole adapter in this stub, whereas Groupie's Section reports
        // the exact inserted or removed item range.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
