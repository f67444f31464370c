/*
 * Gives typed access to the cardview_ftk_row layout: a CardView root, a ConstraintLayout inside
 * it, and a text view. inflate builds the tree and bind looks up the two children by id and takes
 * the root as cvItemFtk. A missing child throws a NullPointerException naming it.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardviewFtkRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clFtk;

  @NonNull
  public final CardView cvItemFtk;

  @NonNull
  public final TextView tvItemNameFtk;

  private CardviewFtkRowBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clFtk,
      @NonNull CardView cvItemFtk, @NonNull TextView tvItemNameFtk) {
    this.rootView = rootView;
    this.clFtk = clFtk;
    this.cvItemFtk = cvItemFtk;
    this.tvItemNameFtk = tvItemNameFtk;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewFtkRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, the parent must not be null, because addView is called on it after
   * inflating with attach set to false.
   */
  @NonNull
  public static CardviewFtkRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_ftk_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewFtkRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Only two ids are looked up. If cl_ftk is missing, tv_itemName_ftk is never checked and the
    // error names cl_ftk.
    missingId: {
      id = R.id.cl_ftk;
      ConstraintLayout clFtk = ViewBindings.findChildViewById(rootView, id);
      if (clFtk == null) {
        break missingId;
      }

      // cvItemFtk is the root itself, not a separate child, so it is the same CardView that
      // getRoot returns.
      CardView cvItemFtk = (CardView) rootView;

      id = R.id.tv_itemName_ftk;
      TextView tvItemNameFtk = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNameFtk == null) {
        break missingId;
      }

      return new CardviewFtkRowBinding((CardView) rootView, clFtk, cvItemFtk, tvItemNameFtk);
    }
    // The resource name in the message comes from the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
