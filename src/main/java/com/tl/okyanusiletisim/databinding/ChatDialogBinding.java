/*
 * Binds the chat_dialog layout to typed fields. Its FrameLayout root holds an avatar, name, title,
 * date, last message with a user avatar, an unread bubble and a divider inside its own container.
 * inflate creates the tree from that layout, attaches it if asked, and passes the root to bind.
 * bind checks the eleven required child ids in a fixed order; at the first absent one it throws a
 * NullPointerException naming it, and otherwise it builds the binding through the private
 * constructor. The root is cast to FrameLayout and serves both as getRoot's value and as
 * dialogRootLayout.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.utils.ShapeImageView;
import com.tl.okyanusiletisim.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * CircleImageView comes from the hdodenhof circleimageview library and ShapeImageView from
   * ChatKit. The layout must declare these exact types, because the generic lookup result is cast
   * on assignment and a different widget fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView dialogAvatar;

  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final TextView dialogDate;

  /**
   * Typed as plain View, so any widget with this id passes the lookup; only its absence can fail.
   */
  @NonNull
  public final View dialogDivider;

  @NonNull
  public final FrameLayout dialogDividerContainer;

  @NonNull
  public final TextView dialogKimIcN;

  @NonNull
  public final TextView dialogLastMessage;

  @NonNull
  public final ShapeImageView dialogLastMessageUserAvatar;

  @NonNull
  public final TextView dialogName;

  /**
   * The same object as rootView, exposed publicly under a typed field.
   */
  @NonNull
  public final FrameLayout dialogRootLayout;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogUnreadBubble;

  /**
   * Private, so every instance comes from bind, which has verified all twelve view arguments
   * besides the root.
   */
  private ChatDialogBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView dialogAvatar,
      @NonNull RelativeLayout dialogContainer, @NonNull TextView dialogDate,
      @NonNull View dialogDivider, @NonNull FrameLayout dialogDividerContainer,
      @NonNull TextView dialogKimIcN, @NonNull TextView dialogLastMessage,
      @NonNull ShapeImageView dialogLastMessageUserAvatar, @NonNull TextView dialogName,
      @NonNull FrameLayout dialogRootLayout, @NonNull TextView dialogTitle,
      @NonNull TextView dialogUnreadBubble) {
    this.rootView = rootView;
    this.dialogAvatar = dialogAvatar;
    this.dialogContainer = dialogContainer;
    this.dialogDate = dialogDate;
    this.dialogDivider = dialogDivider;
    this.dialogDividerContainer = dialogDividerContainer;
    this.dialogKimIcN = dialogKimIcN;
    this.dialogLastMessage = dialogLastMessage;
    this.dialogLastMessageUserAvatar = dialogLastMessageUserAvatar;
    this.dialogName = dialogName;
    this.dialogRootLayout = dialogRootLayout;
    this.dialogTitle = dialogTitle;
    this.dialogUnreadBubble = dialogUnreadBubble;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view the FrameLayout root; passing true would return the
    // parent and break the cast in bind.
    View root = inflater.inflate(R.layout.chat_dialog, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each check breaks out at the first null, so when the avatar and the title are both
      // missing, only dialogAvatar is named.
      id = R.id.dialogAvatar;
      CircleImageView dialogAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogAvatar == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      RelativeLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialogDate;
      TextView dialogDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogDate == null) {
        break missingId;
      }

      id = R.id.dialogDivider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.dialogDividerContainer;
      FrameLayout dialogDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerContainer == null) {
        break missingId;
      }

      // This resource name contains a non-ASCII letter. A layout edit that changes its spelling
      // makes this lookup return null, and bind then throws.
      id = R.id.dialogKimIcın;
      TextView dialogKimIcN = ViewBindings.findChildViewById(rootView, id);
      if (dialogKimIcN == null) {
        break missingId;
      }

      id = R.id.dialogLastMessage;
      TextView dialogLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessage == null) {
        break missingId;
      }

      id = R.id.dialogLastMessageUserAvatar;
      ShapeImageView dialogLastMessageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessageUserAvatar == null) {
        break missingId;
      }

      id = R.id.dialogName;
      TextView dialogName = ViewBindings.findChildViewById(rootView, id);
      if (dialogName == null) {
        break missingId;
      }

      // No lookup here, because the root itself is this view. The cast fails with
      // ClassCastException if the layout root is not a FrameLayout, but since it comes after nine
      // lookups, a missing child earlier in the order is reported first.
      FrameLayout dialogRootLayout = (FrameLayout) rootView;

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogUnreadBubble;
      TextView dialogUnreadBubble = ViewBindings.findChildViewById(rootView, id);
      if (dialogUnreadBubble == null) {
        break missingId;
      }

      return new ChatDialogBinding((FrameLayout) rootView, dialogAvatar, dialogContainer, dialogDate,
          dialogDivider, dialogDividerContainer, dialogKimIcN, dialogLastMessage,
          dialogLastMessageUserAvatar, dialogName, dialogRootLayout, dialogTitle,
          dialogUnreadBubble);
    }
    // For example, a missing title produces the message "Missing required view with ID: " followed
    // by the package, ":id/" and "dialogTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
