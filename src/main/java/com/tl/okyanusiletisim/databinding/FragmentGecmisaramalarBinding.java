/*
 * Binds the fragment_gecmisaramalar layout, a LinearLayout root around one RecyclerView, to a
 * final typed field. Either inflate overload inflates the tree and passes its root to bind. bind
 * fails with the missing id's resource name if rv_gecmisaramalar is absent, and otherwise wraps
 * the root and the list in the holder.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

/**
 * A view binding for fragment_gecmisaramalar, providing type-safe references to views.
 */
public final class FragmentGecmisaramalarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGecmisaramalar;

  private FragmentGecmisaramalarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGecmisaramalar) {
    this.rootView = rootView;
    this.rvGecmisaramalar = rvGecmisaramalar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGecmisaramalarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGecmisaramalarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives the new root rather than parent. A true
    // flag requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_gecmisaramalar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGecmisaramalarBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rv_gecmisaramalar;
      RecyclerView rvGecmisaramalar = ViewBindings.findChildViewById(rootView, id);
      if (rvGecmisaramalar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentGecmisaramalarBinding((LinearLayout) rootView, rvGecmisaramalar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
