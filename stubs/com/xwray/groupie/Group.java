// Stand-in for the Groupie library (com.xwray.groupie): a Group is an Item or a Section of items.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);

    /** Called when the group is put into (or taken out of, with null) an adapter. */
    void setAdapter(GroupAdapter<?> adapter);
}
