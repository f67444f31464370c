// Stand-in for ChatKit (com.stfalcon.chatkit.messages): view holders for incoming/outgoing text and
// image messages. Views are found by the ids messageText, messageTime, bubble, image and
// messageUserAvatar; when no layout is registered the adapter builds a plain one in code.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import androidx.recyclerview.widget.RecyclerView;

public class MessageHolders {

    /** The app's id of that name, or a fixed id for the views this stand-in builds itself. */
    static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : (name.hashCode() & 0x00FFFFFF) | 1;
    }

    /** A plain message row for holders registered without a layout. */
    static View defaultView(Context context, boolean incoming, boolean image) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(incoming ? Gravity.START | Gravity.BOTTOM : Gravity.END | Gravity.BOTTOM);
        row.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
        if (incoming) {
            ImageView avatar = new ImageView(context);
            avatar.setId(id(context, "messageUserAvatar"));
            row.addView(avatar, new LinearLayout.LayoutParams((int) (32 * dp), (int) (32 * dp)));
        }
        LinearLayout bubble = new LinearLayout(context);
        bubble.setId(id(context, "bubble"));
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding((int) (8 * dp), (int) (6 * dp), (int) (8 * dp), (int) (6 * dp));
        bubble.setBackgroundColor(incoming ? 0xFFEEEEEE : 0xFFD8F0D0);
        if (image) {
            ImageView picture = new ImageView(context);
            picture.setId(id(context, "image"));
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bubble.addView(picture, new LinearLayout.LayoutParams((int) (200 * dp), (int) (150 * dp)));
        } else {
            TextView text = new TextView(context);
            text.setId(id(context, "messageText"));
            bubble.addView(text);
        }
        TextView time = new TextView(context);
        time.setId(id(context, "messageTime"));
        time.setTextSize(11);
        bubble.addView(time);
        row.addView(bubble);
        return row;
    }

    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        boolean isSelected;
        ImageLoader imageLoader;
        protected Object payload;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }

        @SuppressWarnings("unchecked")
        protected <T extends View> T find(String idName) {
            return (T) itemView.findViewById(id(itemView.getContext(), idName));
        }

        public abstract void onBind(MESSAGE message);
    }

    public abstract static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView time = find("messageTime");
        protected ImageView userAvatar = find("messageUserAvatar");

        public BaseIncomingMessageViewHolder(View itemView) {
            super(itemView);
        }

        public BaseIncomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            // The avatar is loaded for any user, whether or not the link is empty, and is never
            // hidden; the library hides the avatar view and skips loading when the avatar link is
            // null or empty.
            if (userAvatar != null && imageLoader != null && message.getUser() != null) {
                imageLoader.loadImage(userAvatar, message.getUser().getAvatar(), null);
            }
        }
    }

    public abstract static class BaseOutcomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView time = find("messageTime");

        public BaseOutcomingMessageViewHolder(View itemView) {
            super(itemView);
        }

        public BaseOutcomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected ViewGroup bubble = find("bubble");
        protected TextView text = find("messageText");

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (bubble != null) bubble.setSelected(isSelected());
            if (text != null) text.setText(message.getText());
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {
        protected ViewGroup bubble = find("bubble");
        protected TextView text = find("messageText");

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (bubble != null) bubble.setSelected(isSelected());
            if (text != null) text.setText(message.getText());
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected ImageView image = find("image");

        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView);
        }

        public IncomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) imageLoader.loadImage(image, message.getImageUrl(), null);
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseOutcomingMessageViewHolder<MESSAGE> {
        protected ImageView image = find("image");

        public OutcomingImageMessageViewHolder(View itemView) {
            super(itemView);
        }

        public OutcomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) imageLoader.loadImage(image, message.getImageUrl(), null);
        }
    }
}
