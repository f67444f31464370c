// Stand-in for ChatKit (com.stfalcon.chatkit.dialogs): shows dialogs with the app's row layout and
// DialogViewHolder subclass, and reports row clicks.
package com.stfalcon.chatkit.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class DialogsListAdapter<DIALOG extends IDialog> extends RecyclerView.Adapter<DialogsListAdapter.DialogViewHolder> {
    private final List<DIALOG> items = new ArrayList<>();
    private final int itemLayoutId;
    private final Class<? extends DialogViewHolder> holderClass;
    private final ImageLoader imageLoader;
    private OnDialogClickListener<DIALOG> onDialogClickListener;

    public DialogsListAdapter(@LayoutRes int itemLayoutId, Class<? extends DialogViewHolder> holderClass, ImageLoader imageLoader) {
        this.itemLayoutId = itemLayoutId;
        this.holderClass = holderClass;
        this.imageLoader = imageLoader;
    }

    /**
     * Copies the given items, and null means empty; the library keeps the given list object
     * itself.
     */
    public void setItems(List<DIALOG> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<DIALOG> items) {
        if (items == null) return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnDialogClickListener(OnDialogClickListener<DIALOG> listener) {
        onDialogClickListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        try {
            java.lang.reflect.Constructor<? extends DialogViewHolder> ctor = holderClass.getDeclaredConstructor(View.class);
            ctor.setAccessible(true);
            return ctor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, int position) {
        holder.imageLoader = imageLoader;
        holder.onDialogClickListener = onDialogClickListener;
        holder.onBind(items.get(position));
    }

    public interface OnDialogClickListener<DIALOG extends IDialog> {
        void onDialogClick(DIALOG dialog);
    }

    public static class DialogViewHolder<DIALOG extends IDialog> extends RecyclerView.ViewHolder {
        protected ImageLoader imageLoader;
        protected OnDialogClickListener<DIALOG> onDialogClickListener;
        protected View root;
        protected TextView tvName;
        protected TextView tvDate;
        protected TextView tvLastMessage;
        protected TextView tvBubble;
        protected ImageView ivAvatar;
        protected ImageView ivLastMessageUser;
        protected View divider;

        public DialogViewHolder(View itemView) {
            super(itemView);
            root = find("dialogRootLayout");
            if (root == null) root = itemView;
            tvName = find("dialogName");
            tvDate = find("dialogDate");
            tvLastMessage = find("dialogLastMessage");
            tvBubble = find("dialogUnreadBubble");
            ivAvatar = find("dialogAvatar");
            ivLastMessageUser = find("dialogLastMessageUserAvatar");
            divider = find("dialogDivider");
        }

        @SuppressWarnings("unchecked")
        private <T extends View> T find(String idName) {
            int id = itemView.getResources().getIdentifier(idName, "id", itemView.getContext().getPackageName());
            return id == 0 ? null : (T) itemView.findViewById(id);
        }

        public void onBind(DIALOG dialog) {
            // A null last message gives empty texts here, and the date shows as a time only for
            // today's messages; the library reads the last message without a null check and shows
            // every date as a time unless a dates formatter is set.
            IMessage last = dialog.getLastMessage();
            if (tvName != null) tvName.setText(dialog.getDialogName());
            if (tvLastMessage != null) tvLastMessage.setText(last == null ? "" : last.getText());
            if (tvDate != null) {
                tvDate.setText(last == null || last.getCreatedAt() == null ? "" : DateFormatter.format(last.getCreatedAt(),
                        DateFormatter.isToday(last.getCreatedAt()) ? DateFormatter.Template.TIME : DateFormatter.Template.STRING_DAY_MONTH_YEAR));
            }
            if (tvBubble != null) {
                tvBubble.setText(String.valueOf(dialog.getUnreadCount()));
                tvBubble.setVisibility(dialog.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            }
            if (imageLoader != null && ivAvatar != null) imageLoader.loadImage(ivAvatar, dialog.getDialogPhoto(), null);
            if (ivLastMessageUser != null) {
                boolean group = dialog.getUsers() != null && dialog.getUsers().size() > 1 && last != null && last.getUser() != null;
                ivLastMessageUser.setVisibility(group ? View.VISIBLE : View.GONE);
                if (group && imageLoader != null) imageLoader.loadImage(ivLastMessageUser, last.getUser().getAvatar(), null);
            }
            root.setOnClickListener(v -> {
                if (onDialogClickListener != null) onDialogClickListener.onDialogClick(dialog);
            });
        }
    }
}
