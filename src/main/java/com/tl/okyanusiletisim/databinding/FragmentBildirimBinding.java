/*
 * Binds the fragment_bildirim layout: inflate builds the view tree and hands its root to bind,
 * which finds the one required RecyclerView and stores it with the root in final fields. A layout
 * that lacks that view, or whose root is not a ConstraintLayout, fails inside bind rather than at
 * first use.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FragmentBildirimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBildirim;

  private FragmentBildirimBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBildirim) {
    this.rootView = rootView;
    this.rvBildirim = rvBildirim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBildirimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBildirimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent's layout params without attaching it, so
    // bind receives the new root. Attaching happens on the next line and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_bildirim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBildirimBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rv_bildirim;
      RecyclerView rvBildirim = ViewBindings.findChildViewById(rootView, id);
      if (rvBildirim == null) {
        break missingId;
      }

      return new FragmentBildirimBinding((ConstraintLayout) rootView, rvBildirim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
