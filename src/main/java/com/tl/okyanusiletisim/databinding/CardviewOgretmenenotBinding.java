/*
 * Gives typed access to the cardview_ogretmenenot layout: a CardView root holding a button and two
 * text views. inflate creates the tree and hands it to bind. bind takes the root as cvOgretmenenot
 * and finds the three children by id in order. It throws a NullPointerException with the resource
 * name of the first child that is missing.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardviewOgretmenenotBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDeletenotOgretmenenot;

  @NonNull
  public final CardView cvOgretmenenot;

  @NonNull
  public final TextView tvDateOgretmenenot;

  @NonNull
  public final TextView tvNotcontentOgremtenenot;

  /**
   * Private; instances exist only after bind has found all three children.
   */
  private CardviewOgretmenenotBinding(@NonNull CardView rootView,
      @NonNull Button btnDeletenotOgretmenenot, @NonNull CardView cvOgretmenenot,
      @NonNull TextView tvDateOgretmenenot, @NonNull TextView tvNotcontentOgremtenenot) {
    this.rootView = rootView;
    this.btnDeletenotOgretmenenot = btnDeletenotOgretmenenot;
    this.cvOgretmenenot = cvOgretmenenot;
    this.tvDateOgretmenenot = tvDateOgretmenenot;
    this.tvNotcontentOgremtenenot = tvNotcontentOgremtenenot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewOgretmenenotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewOgretmenenotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, inflate never attaches the view; the addView below does, when
    // asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.cardview_ogretmenenot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewOgretmenenotBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // id tracks the current lookup, so the exception after this block names the view that broke
    // out.
    missingId: {
      id = R.id.btn_deletenot_ogretmenenot;
      Button btnDeletenotOgretmenenot = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletenotOgretmenenot == null) {
        break missingId;
      }

      // Not looked up: the root itself, cast to CardView, fills cvOgretmenenot. It is identical to
      // getRoot, and a non-CardView root throws ClassCastException here.
      CardView cvOgretmenenot = (CardView) rootView;

      id = R.id.tv_date_ogretmenenot;
      TextView tvDateOgretmenenot = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOgretmenenot == null) {
        break missingId;
      }

      // The id is spelled tv_notcontent_ogremtenenot, unlike the date view's ogretmenenot; it must
      // match the layout exactly for this lookup to succeed.
      id = R.id.tv_notcontent_ogremtenenot;
      TextView tvNotcontentOgremtenenot = ViewBindings.findChildViewById(rootView, id);
      if (tvNotcontentOgremtenenot == null) {
        break missingId;
      }

      return new CardviewOgretmenenotBinding((CardView) rootView, btnDeletenotOgretmenenot,
          cvOgretmenenot, tvDateOgretmenenot, tvNotcontentOgremtenenot);
    }
    // For example, a missing delete button leaves id as R.id.btn_deletenot_ogretmenenot, and
    // neither text view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
