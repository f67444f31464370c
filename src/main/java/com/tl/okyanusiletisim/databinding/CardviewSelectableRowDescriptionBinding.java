/*
 * Gives typed access to the cardview_selectable_row_description layout, a ConstraintLayout root
 * with a checkbox, a CardView, an inner ConstraintLayout and two text views. It uses the same
 * child ids as the selectable row layout, plus tv_itemName_customitemdescription. inflate builds
 * the tree and bind resolves the five children by id, with the root itself as relativeLayout. The
 * private constructor runs only once all five are found; otherwise a NullPointerException names
 * the first one missing.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardviewSelectableRowDescriptionBinding implements ViewBinding {
  /**
   * The ConstraintLayout root; relativeLayout refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelectCustomitem;

  @NonNull
  public final CardView cvItemCustomitem;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final TextView tvItemNameCustomitem;

  /**
   * Its one addition over the plain selectable row binding; every other field has the same name
   * and type.
   */
  @NonNull
  public final TextView tvItemNameCustomitemdescription;

  /**
   * Private; bind is the only caller and passes the root as both rootView and relativeLayout.
   */
  private CardviewSelectableRowDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelectCustomitem, @NonNull CardView cvItemCustomitem,
      @NonNull ConstraintLayout relativeLayout, @NonNull ConstraintLayout relativeLayout3,
      @NonNull TextView tvItemNameCustomitem, @NonNull TextView tvItemNameCustomitemdescription) {
    this.rootView = rootView;
    this.cbSelectCustomitem = cbSelectCustomitem;
    this.cvItemCustomitem = cvItemCustomitem;
    this.relativeLayout = relativeLayout;
    this.relativeLayout3 = relativeLayout3;
    this.tvItemNameCustomitem = tvItemNameCustomitem;
    this.tvItemNameCustomitemdescription = tvItemNameCustomitemdescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewSelectableRowDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewSelectableRowDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but the view is not attached here. The addView below does
    // that when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cardview_selectable_row_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewSelectableRowDescriptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The five lookups run in a fixed order and each sets id first. The error therefore names the
    // first missing view, and later ones stay unchecked.
    missingId: {
      id = R.id.cbSelect_customitem;
      CheckBox cbSelectCustomitem = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectCustomitem == null) {
        break missingId;
      }

      id = R.id.cv_item_customitem;
      CardView cvItemCustomitem = ViewBindings.findChildViewById(rootView, id);
      if (cvItemCustomitem == null) {
        break missingId;
      }

      // The root is taken directly as relativeLayout. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the checkbox and card lookups have already passed.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.relativeLayout3;
      ConstraintLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.tv_itemName_customitem;
      TextView tvItemNameCustomitem = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNameCustomitem == null) {
        break missingId;
      }

      // A layout that has every view except this one still fails, with id holding
      // R.id.tv_itemName_customitemdescription.
      id = R.id.tv_itemName_customitemdescription;
      TextView tvItemNameCustomitemdescription = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNameCustomitemdescription == null) {
        break missingId;
      }

      return new CardviewSelectableRowDescriptionBinding((ConstraintLayout) rootView,
          cbSelectCustomitem, cvItemCustomitem, relativeLayout, relativeLayout3,
          tvItemNameCustomitem, tvItemNameCustomitemdescription);
    }
    // getResourceName turns the stored int id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
