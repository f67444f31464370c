/*
 * Binds the custom_listitem layout, whose root is a single TextView, so one view serves as both
 * the root and the label field. inflate builds the view and attaches it if asked, then bind casts
 * it. No id lookups occur, so the only failures are a null root or a root that is not a TextView.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tl.okyanusiletisim.R;

public final class CustomListitemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private CustomListitemBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListitemBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass both casts, since casting null succeeds, and yield a
    // binding that holds nulls. This check stops it with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // label and rootView end up as the same object.
    TextView label = (TextView) rootView;
    return new CustomListitemBinding((TextView) rootView, label);
  }
}
