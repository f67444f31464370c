/*
 * Gives typed access to the cardview_selectable_row layout. Its root is a ConstraintLayout, not a
 * CardView, and holds a checkbox, a CardView, another ConstraintLayout and a text view. inflate
 * creates the tree and bind looks up four children by id, taking the root itself as
 * relativeLayout. A missing child aborts with a NullPointerException naming its id.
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

public final class CardviewSelectableRowBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the root tag of this layout; getRoot returns the same
   * object as relativeLayout.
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
   * Private; bind passes the root in twice, as rootView and as relativeLayout.
   */
  private CardviewSelectableRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelectCustomitem, @NonNull CardView cvItemCustomitem,
      @NonNull ConstraintLayout relativeLayout, @NonNull ConstraintLayout relativeLayout3,
      @NonNull TextView tvItemNameCustomitem) {
    this.rootView = rootView;
    this.cbSelectCustomitem = cbSelectCustomitem;
    this.cvItemCustomitem = cvItemCustomitem;
    this.relativeLayout = relativeLayout;
    this.relativeLayout3 = relativeLayout3;
    this.tvItemNameCustomitem = tvItemNameCustomitem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewSelectableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewSelectableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only gives layout params during inflation. The explicit addView attaches the view, so
    // a null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.cardview_selectable_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewSelectableRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups stop at the first null, and id is set beforehand so the error names it. The root
    // step in between does not touch id.
    missingId: {
      id = R.id.cbSelect_customitem;
      CheckBox cbSelectCustomitem = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectCustomitem == null) {
        break missingId;
      }

      id = R.id.cv_item_customitem;
      // Here the CardView is a child found by id, not the root, so cvItemCustomitem and getRoot
      // are different objects.
      CardView cvItemCustomitem = ViewBindings.findChildViewById(rootView, id);
      if (cvItemCustomitem == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout with no lookup. A root of any other type throws
      // ClassCastException instead of the missing-view error.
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

      return new CardviewSelectableRowBinding((ConstraintLayout) rootView, cbSelectCustomitem,
          cvItemCustomitem, relativeLayout, relativeLayout3, tvItemNameCustomitem);
    }
    // For example, a missing checkbox stops at the first lookup, and the message ends in
    // "id/cbSelect_customitem".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
