/*
 * Binds the listitem_spinner_arama layout, whose root is itself a TextView. There are no child
 * lookups, so the only failures are a null view or a root of another type. text1 and getRoot()
 * refer to the same TextView.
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

public final class ListitemSpinnerAramaBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ListitemSpinnerAramaBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSpinnerAramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSpinnerAramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is done manually.
    View root = inflater.inflate(R.layout.listitem_spinner_arama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSpinnerAramaBinding bind(@NonNull View rootView) {
    // A cast lets null through, so without this check the binding would hold null fields; here
    // null fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    return new ListitemSpinnerAramaBinding((TextView) rootView, text1);
  }
}
