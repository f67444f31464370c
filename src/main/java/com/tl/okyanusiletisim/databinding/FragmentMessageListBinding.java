/*
 * Gives typed access to the fragment_message_list layout: a FrameLayout root plus a button, a
 * not-found label, a RecyclerView and a SwipeRefreshLayout, all required. Both inflate overloads
 * end in bind, which checks the four IDs in order. It either returns a fully populated instance or
 * throws naming the first absent ID.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSendTopluMesaj;

  @NonNull
  public final TextView lblNotFound;

  @NonNull
  public final RecyclerView rcvwMessages;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private FragmentMessageListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnSendTopluMesaj, @NonNull TextView lblNotFound,
      @NonNull RecyclerView rcvwMessages, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnSendTopluMesaj = btnSendTopluMesaj;
    this.lblNotFound = lblNotFound;
    this.rcvwMessages = rcvwMessages;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false here, so a requested attach happens through parent.addView just
    // below, after the inflater has applied layout parameters derived from parent.
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    // Lookup order decides the reported ID: with both lbl_not_found and refreshLayout missing,
    // lbl_not_found is named because it is tried first.
    missingId: {
      id = R.id.btnSendTopluMesaj;
      Button btnSendTopluMesaj = ViewBindings.findChildViewById(rootView, id);
      if (btnSendTopluMesaj == null) {
        break missingId;
      }

      id = R.id.lbl_not_found;
      TextView lblNotFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNotFound == null) {
        break missingId;
      }

      id = R.id.rcvw_messages;
      RecyclerView rcvwMessages = ViewBindings.findChildViewById(rootView, id);
      if (rcvwMessages == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentMessageListBinding((FrameLayout) rootView, btnSendTopluMesaj, lblNotFound,
          rcvwMessages, refreshLayout);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
