/*
 * Gives typed access to the EditText, Spinner and TextInputLayout inside the layout_aramasonuc
 * layout, whose root is a LinearLayout. Callers either use an inflate overload, which calls bind,
 * or call bind on a view that is already inflated. bind throws instead of returning a partly
 * filled object.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.tl.okyanusiletisim.R;

public final class LayoutAramasonucBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAramasonuc;

  @NonNull
  public final Spinner spinnerAramadurum;

  @NonNull
  public final TextInputLayout textInputLayout2;

  private LayoutAramasonucBinding(@NonNull LinearLayout rootView, @NonNull EditText etAramasonuc,
      @NonNull Spinner spinnerAramadurum, @NonNull TextInputLayout textInputLayout2) {
    this.rootView = rootView;
    this.etAramasonuc = etAramasonuc;
    this.spinnerAramadurum = spinnerAramadurum;
    this.textInputLayout2 = textInputLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAramasonucBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAramasonucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params at this point. Attaching is done
    // by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_aramasonuc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAramasonucBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the latest lookup. So if et_aramasonuc and spinner_aramadurum are found
    // but textInputLayout2 is missing, the exception names textInputLayout2.
    missingId: {
      id = R.id.et_aramasonuc;
      EditText etAramasonuc = ViewBindings.findChildViewById(rootView, id);
      if (etAramasonuc == null) {
        break missingId;
      }

      id = R.id.spinner_aramadurum;
      Spinner spinnerAramadurum = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAramadurum == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutAramasonucBinding((LinearLayout) rootView, etAramasonuc, spinnerAramadurum,
          textInputLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
