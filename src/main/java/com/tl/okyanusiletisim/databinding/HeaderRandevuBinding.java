/*
 * Holds the root TableLayout of the header_randevu layout and nothing else, since no child view is
 * looked up. inflate builds the tree and hands it to bind, which only rejects null and casts.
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

public final class HeaderRandevuBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  private HeaderRandevuBinding(@NonNull TableLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRandevuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRandevuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView does that afterwards when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.header_randevu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRandevuBinding bind(@NonNull View rootView) {
    // No ids are resolved here, so a null root is the only input turned into a
    // NullPointerException. A root of another type throws a ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HeaderRandevuBinding((TableLayout) rootView);
  }
}
