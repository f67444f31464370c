/*
 * Binds the views of the cardview_sube layout to typed fields. inflate builds the view tree from
 * that layout without attaching it, adds it to the given parent if asked, and hands the root to
 * bind. bind looks up each required child by id, then either builds the binding through the
 * private constructor or throws. The root must be a CardView, because it is cast to serve both as
 * getRoot's value and as cvSubeEtkinlik. Once built, a binding does not change, and callers read
 * its public fields directly.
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

public final class CardviewSubeBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, as the ViewBinding contract requires.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvSubeEtkinlik;

  @NonNull
  public final TextView etkinlikName;

  @NonNull
  public final ConstraintLayout relativeLayout5;

  @NonNull
  public final CheckBox selectCb;

  @NonNull
  public final TextView tvSubelistDescription;

  private CardviewSubeBinding(@NonNull CardView rootView, @NonNull CardView cvSubeEtkinlik,
      @NonNull TextView etkinlikName, @NonNull ConstraintLayout relativeLayout5,
      @NonNull CheckBox selectCb, @NonNull TextView tvSubelistDescription) {
    this.rootView = rootView;
    this.cvSubeEtkinlik = cvSubeEtkinlik;
    this.etkinlikName = etkinlikName;
    this.relativeLayout5 = relativeLayout5;
    this.selectCb = selectCb;
    this.tvSubelistDescription = tvSubelistDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewSubeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes that need a parent are
    // not applied, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewSubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards makes inflate return the layout root itself.
    // With true it would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.cardview_sube, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewSubeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root doubles as cvSubeEtkinlik, so a root of any other type fails here with
      // ClassCastException before any child lookup runs.
      CardView cvSubeEtkinlik = (CardView) rootView;

      // Lookups run in a fixed order and the first null stops the block. If both selectCb and
      // tv_subelist_description are absent, only selectCb is reported.
      id = R.id.etkinlik_name;
      TextView etkinlikName = ViewBindings.findChildViewById(rootView, id);
      if (etkinlikName == null) {
        break missingId;
      }

      id = R.id.relativeLayout5;
      ConstraintLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = R.id.selectCb;
      CheckBox selectCb = ViewBindings.findChildViewById(rootView, id);
      if (selectCb == null) {
        break missingId;
      }

      id = R.id.tv_subelist_description;
      TextView tvSubelistDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubelistDescription == null) {
        break missingId;
      }

      return new CardviewSubeBinding((CardView) rootView, cvSubeEtkinlik, etkinlikName,
          relativeLayout5, selectCb, tvSubelistDescription);
    }
    // Reached only through a break, so id holds the failed lookup. getResourceName turns it into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
