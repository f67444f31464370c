/*
 * Binds the activity_smart_board layout, rooted in a LinearLayout, to typed fields: a text input
 * field, a button, an image button, a divider, two LinearLayoutCompat containers and an included
 * toolbar. inflate builds the tree and hands it to bind. bind looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first one missing. The toolbar is held as a
 * nested ToolbarBinding, so its own children are reached through mToolbar rather than through this
 * class.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.tl.okyanusiletisim.R;

public final class ActivitySmartBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnKod;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText etKod;

  @NonNull
  public final ImageButton imgBtnQr;

  @NonNull
  public final LinearLayoutCompat llInput;

  @NonNull
  public final LinearLayoutCompat llQr;

  /**
   * Holds the nested binding for the included toolbar, not the raw view; the toolbar's children
   * are reached as fields of this object.
   */
  @NonNull
  public final ToolbarBinding mToolbar;

  private ActivitySmartBoardBinding(@NonNull LinearLayout rootView, @NonNull Button btnKod,
      @NonNull View divider, @NonNull TextInputEditText etKod, @NonNull ImageButton imgBtnQr,
      @NonNull LinearLayoutCompat llInput, @NonNull LinearLayoutCompat llQr,
      @NonNull ToolbarBinding mToolbar) {
    this.rootView = rootView;
    this.btnKod = btnKod;
    this.divider = divider;
    this.etKod = etKod;
    this.imgBtnQr = imgBtnQr;
    this.llInput = llInput;
    this.llQr = llQr;
    this.mToolbar = mToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout's own root, and the parent only
    // lends layout params. The addView call does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_smart_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartBoardBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.btn_kod;
      Button btnKod = ViewBindings.findChildViewById(rootView, id);
      if (btnKod == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_kod;
      TextInputEditText etKod = ViewBindings.findChildViewById(rootView, id);
      if (etKod == null) {
        break missingId;
      }

      id = R.id.imgBtn_qr;
      ImageButton imgBtnQr = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnQr == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayoutCompat llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_qr;
      LinearLayoutCompat llQr = ViewBindings.findChildViewById(rootView, id);
      if (llQr == null) {
        break missingId;
      }

      // The include is first found as a plain View by its id, then wrapped. ToolbarBinding.bind
      // runs only after every earlier id has been found.
      id = R.id.mToolbar;
      View mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_mToolbar = ToolbarBinding.bind(mToolbar);

      // The cast assumes the layout's root is a LinearLayout; any other root type makes it throw
      // ClassCastException.
      return new ActivitySmartBoardBinding((LinearLayout) rootView, btnKod, divider, etKod, imgBtnQr,
          llInput, llQr, binding_mToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
