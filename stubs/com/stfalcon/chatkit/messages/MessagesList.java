// Stand-in for ChatKit (com.stfalcon.chatkit.messages): a RecyclerView for MessagesListAdapter,
// newest message at the bottom; asks for older messages when scrolled to the top.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {
    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <MESSAGE extends IMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        clearOnScrollListeners();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Load more fires only at the very top row here, not a few rows early as ChatKit's
                // scroll listener does.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) adapter.onScrolledToOldest();
            }
        });
        super.setAdapter(adapter);
    }
}
