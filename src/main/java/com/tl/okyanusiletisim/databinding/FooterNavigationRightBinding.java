/*
 * Wraps the root RelativeLayout of the footer_navigation_right layout and its two required Button
 * children, so callers get typed access to them without repeated lookups. Callers either inflate
 * the layout through one of the inflate overloads, which always end in bind, or pass an already
 * inflated view straight to bind.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FooterNavigationRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDestekMain;

  @NonNull
  public final Button btnNotifyMain;

  private FooterNavigationRightBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDestekMain, @NonNull Button btnNotifyMain) {
    this.rootView = rootView;
    this.btnDestekMain = btnDestekMain;
    this.btnNotifyMain = btnNotifyMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterNavigationRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterNavigationRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, while
    // parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.footer_navigation_right, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterNavigationRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. Lookups run in order, so if both buttons are absent only btn_destek_main is reported.
    missingId: {
      id = R.id.btn_destek_main;
      Button btnDestekMain = ViewBindings.findChildViewById(rootView, id);
      if (btnDestekMain == null) {
        break missingId;
      }

      id = R.id.btn_notify_main;
      Button btnNotifyMain = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifyMain == null) {
        break missingId;
      }

      return new FooterNavigationRightBinding((RelativeLayout) rootView, btnDestekMain,
          btnNotifyMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
