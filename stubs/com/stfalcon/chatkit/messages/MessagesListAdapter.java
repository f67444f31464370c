// Stand-in for ChatKit (com.stfalcon.chatkit.messages): newest-first message list with day headers,
// incoming/outgoing text and image rows from the registered holder classes and layouts, long-click
// selection, copy and delete of the selected messages.
package com.stfalcon.chatkit.messages;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int DATE_HEADER = 0;
    private final String senderId;
    private final HoldersConfig holders;
    private final ImageLoader imageLoader;
    private final List<MESSAGE> messages = new ArrayList<>();
    /** Rows from the bottom up: a MESSAGE, or a Date heading the messages of that day. */
    private final List<Object> rows = new ArrayList<>();
    private final Set<MESSAGE> selected = new HashSet<>();
    private final SparseArray<OnMessageViewClickListener<MESSAGE>> viewClickListeners = new SparseArray<>();
    private SelectionListener selectionListener;
    private OnLoadMoreListener loadMoreListener;
    private DateFormatter.Formatter dateHeadersFormatter;
    private OnMessageViewClickListener<MESSAGE> onMessageViewClickListener;
    private RecyclerView recyclerView;
    private int loadMoreAsked = -1;

    public MessagesListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        messages.add(0, message);
        rebuild();
        if (scroll && recyclerView != null) recyclerView.scrollToPosition(0);
    }

    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        List<MESSAGE> older = new ArrayList<>(messages);
        if (reverse) Collections.reverse(older);
        this.messages.addAll(older);
        rebuild();
    }

    public void enableSelectionMode(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter formatter) {
        dateHeadersFormatter = formatter;
        notifyDataSetChanged();
    }

    public void setOnMessageViewClickListener(OnMessageViewClickListener<MESSAGE> listener) {
        onMessageViewClickListener = listener;
    }

    public void registerViewClickListener(int viewId, OnMessageViewClickListener<MESSAGE> listener) {
        viewClickListeners.put(viewId, listener);
    }

    /** The selected messages, newest first. */
    public ArrayList<MESSAGE> getSelectedMessages() {
        ArrayList<MESSAGE> list = new ArrayList<>();
        for (MESSAGE m : messages) if (selected.contains(m)) list.add(m);
        return list;
    }

    public void copySelectedMessagesText(Context context, Formatter<MESSAGE> formatter, boolean reverse) {
        List<MESSAGE> list = getSelectedMessages();
        if (reverse) Collections.reverse(list);
        StringBuilder text = new StringBuilder();
        for (MESSAGE m : list) {
            if (text.length() > 0) text.append("\n\n");
            text.append(formatter == null ? m.getText() : formatter.format(m));
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        setSelection(null, false, true);
    }

    public void deleteSelectedMessages() {
        messages.removeAll(selected);
        setSelection(null, false, true);
    }

    private void setSelection(MESSAGE message, boolean select, boolean clearAll) {
        if (clearAll) selected.clear();
        else if (select) selected.add(message);
        else selected.remove(message);
        rebuild();
        if (selectionListener != null) selectionListener.onSelectionChanged(selected.size());
    }

    private void rebuild() {
        rows.clear();
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE m = messages.get(i);
            rows.add(m);
            Date date = m.getCreatedAt();
            Date older = i + 1 < messages.size() ? messages.get(i + 1).getCreatedAt() : null;
            if (date != null && (older == null || !DateFormatter.isSameDay(older, date))) rows.add(date);
        }
        // Every change rebuilds all rows and refreshes the whole list in this stub, while
        // ChatKit's adapter notifies only the inserted or removed range, so no item animations run
        // here.
        notifyDataSetChanged();
    }

    /** Called by MessagesList when the oldest row comes into view. */
    void onScrolledToOldest() {
        if (loadMoreListener != null && loadMoreAsked != messages.size()) {
            loadMoreAsked = messages.size();
            loadMoreListener.onLoadMore(messages.size() / 20 + 1, messages.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof Date) return DATE_HEADER;
        MESSAGE m = (MESSAGE) row;
        boolean outgoing = senderId != null && m.getUser() != null && senderId.equals(m.getUser().getId());
        boolean image = m instanceof MessageContentType.Image && ((MessageContentType.Image) m).getImageUrl() != null
                && !((MessageContentType.Image) m).getImageUrl().isEmpty();
        return (image ? 3 : 1) + (outgoing ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == DATE_HEADER) {
            // Date headers are a plain centred TextView built in code, not ChatKit's inflated date
            // header layout, and no custom holder can replace them here.
            TextView header = new TextView(context);
            header.setGravity(Gravity.CENTER);
            header.setPadding(0, 16, 0, 16);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        Class<?> holderClass = holders.classes[viewType];
        int layout = holders.layouts[viewType];
        View view = layout != 0 ? LayoutInflater.from(context).inflate(layout, parent, false)
                : MessageHolders.defaultView(context, viewType == 1 || viewType == 3, viewType >= 3);
        try {
            for (Constructor<?> ctor : holderClass.getDeclaredConstructors()) {
                Class<?>[] types = ctor.getParameterTypes();
                if (types.length >= 1 && types.length <= 2 && types[0] == View.class) {
                    ctor.setAccessible(true);
                    return (RecyclerView.ViewHolder) (types.length == 1 ? ctor.newInstance(view) : ctor.newInstance(view, null));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
        throw new IllegalStateException(holderClass + " has no (View) or (View, Object) constructor");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof Date) {
            Date date = (Date) row;
            String text = dateHeadersFormatter != null ? dateHeadersFormatter.format(date) : null;
            ((TextView) holder.itemView).setText(text != null ? text : DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR));
            return;
        }
        MESSAGE message = (MESSAGE) row;
        MessageHolders.BaseMessageViewHolder<MESSAGE> h = (MessageHolders.BaseMessageViewHolder<MESSAGE>) holder;
        h.isSelected = selected.contains(message);
        h.imageLoader = imageLoader;
        if (Build.VERSION.SDK_INT >= 23) h.itemView.setForeground(h.isSelected ? new ColorDrawable(0x3342A5F5) : null);
        h.itemView.setOnLongClickListener(v -> {
            if (selectionListener == null) return false;
            setSelection(message, true, false);
            return true;
        });
        h.itemView.setOnClickListener(v -> {
            if (selectionListener != null && !selected.isEmpty()) {
                setSelection(message, !selected.contains(message), false);
            } else if (onMessageViewClickListener != null) {
                onMessageViewClickListener.onMessageViewClick(v, message);
            }
        });
        for (int i = 0; i < viewClickListeners.size(); i++) {
            View target = h.itemView.findViewById(viewClickListeners.keyAt(i));
            OnMessageViewClickListener<MESSAGE> listener = viewClickListeners.valueAt(i);
            if (target != null) target.setOnClickListener(v -> listener.onMessageViewClick(v, message));
        }
        h.onBind(message);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface Formatter<MESSAGE> {
        String format(MESSAGE message);
    }

    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        void onMessageViewClick(View view, MESSAGE message);
    }

    /** Holder class and layout per row kind; a layout of 0 means a plain row built in code. */
    public static class HoldersConfig {
        final Class<?>[] classes = {null, MessageHolders.IncomingTextMessageViewHolder.class,
                MessageHolders.OutcomingTextMessageViewHolder.class, MessageHolders.IncomingImageMessageViewHolder.class,
                MessageHolders.OutcomingImageMessageViewHolder.class};
        final int[] layouts = new int[5];

        public void setIncomingTextHolder(Class<? extends MessageHolders.BaseMessageViewHolder> holder, @LayoutRes int layout) {
            classes[1] = holder;
            layouts[1] = layout;
        }

        public void setOutcoming(Class<? extends MessageHolders.BaseMessageViewHolder> holder, @LayoutRes int layout) {
            classes[2] = holder;
            layouts[2] = layout;
        }

        public void setOutcomingImageHolder(Class<? extends MessageHolders.BaseMessageViewHolder> holder, @LayoutRes int layout) {
            classes[4] = holder;
            layouts[4] = layout;
        }
    }
}
