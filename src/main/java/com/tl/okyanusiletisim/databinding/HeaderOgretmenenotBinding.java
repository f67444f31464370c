/*
 * Wraps the header_ogretmenenot layout, whose root is a TableLayout with no child views bound by
 * id, so the binding holds only the root. inflate creates it from the layout, and bind just checks
 * and casts the view it is given.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tl.okyanusiletisim.R;

public final class HeaderOgretmenenotBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  private HeaderOgretmenenotBinding(@NonNull TableLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderOgretmenenotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderOgretmenenotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_ogretmenenot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderOgretmenenotBinding bind(@NonNull View rootView) {
    // With nothing to look up, this null check is the only validation. A root that is not a
    // TableLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HeaderOgretmenenotBinding((TableLayout) rootView);
  }
}
