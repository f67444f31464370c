/*
 * Wraps the navigation_header_right layout, which exposes no child views, so the binding holds
 * only the LinearLayout root. bind rejects null and casts, so any root that is not a LinearLayout
 * throws ClassCastException.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tl.okyanusiletisim.R;

public final class NavigationHeaderRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NavigationHeaderRightBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; if attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.navigation_header_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderRightBinding bind(@NonNull View rootView) {
    // The explicit check makes a null view fail with the message rootView, because the cast below
    // would otherwise accept null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NavigationHeaderRightBinding((LinearLayout) rootView);
  }
}
