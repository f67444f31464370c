/*
 * Holds typed references to the views of the activity_default_messages layout: a RelativeLayout
 * root containing a ChatKit MessageInput, a MessagesList and an included toolbar. The inflate
 * overloads create the view tree and hand it to bind. bind resolves the three children by ID and
 * wraps the toolbar in a ToolbarBinding. If any child is missing, bind throws a
 * NullPointerException naming that ID's resource instead of returning a partly filled binding.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.tl.okyanusiletisim.R;

public final class ActivityDefaultMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MessageInput input;

  @NonNull
  public final MessagesList messagesList;

  /**
   * The included toolbar is exposed through its own binding, so its inner views are reached as
   * tbMessages' fields.
   */
  @NonNull
  public final ToolbarBinding tbMessages;

  private ActivityDefaultMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull MessageInput input, @NonNull MessagesList messagesList,
      @NonNull ToolbarBinding tbMessages) {
    this.rootView = rootView;
    this.input = input;
    this.messagesList = messagesList;
    this.tbMessages = tbMessages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent only on request; attachToParent as
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_default_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultMessagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order input, messagesList, tbMessages, and id keeps the last one
    // tried, so the exception names the first missing view.
    missingId: {
      id = R.id.input;
      MessageInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.messagesList;
      MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.tbMessages;
      View tbMessages = ViewBindings.findChildViewById(rootView, id);
      if (tbMessages == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMessages = ToolbarBinding.bind(tbMessages);

      // The root is cast to RelativeLayout, so a layout with a different root type would fail here
      // with a ClassCastException.
      return new ActivityDefaultMessagesBinding((RelativeLayout) rootView, input, messagesList,
          binding_tbMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
