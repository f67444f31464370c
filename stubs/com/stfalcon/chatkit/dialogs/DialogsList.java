// Stand-in for ChatKit (com.stfalcon.chatkit.dialogs): a RecyclerView for DialogsListAdapter.
package com.stfalcon.chatkit.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IDialog;

public class DialogsList extends RecyclerView {
    public DialogsList(Context context) {
        super(context);
    }

    public DialogsList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps any set layout manager; the library always sets a new LinearLayoutManager.
     */
    public <DIALOG extends IDialog> void setAdapter(DialogsListAdapter<DIALOG> adapter) {
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(getContext()));
        super.setAdapter(adapter);
    }
}
