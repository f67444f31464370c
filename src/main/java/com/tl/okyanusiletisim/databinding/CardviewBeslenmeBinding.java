/*
 * Binds the cardview_beslenme layout, a CardView holding an ImageView, four RadioButtons and a
 * TextView, to typed fields. inflate builds the card and hands it to bind. bind finds each child
 * by id in a fixed order and throws a NullPointerException naming the first id that is absent. The
 * card is exposed both as getRoot() and as cvBeslenme, which refer to the same object.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardviewBeslenmeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnNotekleBeslenme;

  @NonNull
  public final CardView cvBeslenme;

  @NonNull
  public final RadioButton rbAzYediBeslenme;

  @NonNull
  public final RadioButton rbGelmediBeslenme;

  @NonNull
  public final RadioButton rbYediBeslenme;

  @NonNull
  public final RadioButton rbYemediBeslenme;

  @NonNull
  public final TextView txtOgrIsMBeslenme;

  private CardviewBeslenmeBinding(@NonNull CardView rootView, @NonNull ImageView btnNotekleBeslenme,
      @NonNull CardView cvBeslenme, @NonNull RadioButton rbAzYediBeslenme,
      @NonNull RadioButton rbGelmediBeslenme, @NonNull RadioButton rbYediBeslenme,
      @NonNull RadioButton rbYemediBeslenme, @NonNull TextView txtOgrIsMBeslenme) {
    this.rootView = rootView;
    this.btnNotekleBeslenme = btnNotekleBeslenme;
    this.cvBeslenme = cvBeslenme;
    this.rbAzYediBeslenme = rbAzYediBeslenme;
    this.rbGelmediBeslenme = rbGelmediBeslenme;
    this.rbYediBeslenme = rbYediBeslenme;
    this.rbYemediBeslenme = rbYemediBeslenme;
    this.txtOgrIsMBeslenme = txtOgrIsMBeslenme;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewBeslenmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewBeslenmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the card itself is returned and a given parent only sets layout
    // params. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cardview_beslenme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewBeslenmeBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.btnNotekle_beslenme;
      ImageView btnNotekleBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (btnNotekleBeslenme == null) {
        break missingId;
      }

      // Not a lookup: the root is cast and reused, so this step cannot break out. A root that is
      // not a CardView throws ClassCastException here.
      CardView cvBeslenme = (CardView) rootView;

      // The four RadioButtons are bound one by one. This class does not group them or read their
      // checked state.
      id = R.id.rbAzYedi_beslenme;
      RadioButton rbAzYediBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (rbAzYediBeslenme == null) {
        break missingId;
      }

      id = R.id.rbGelmedi_beslenme;
      RadioButton rbGelmediBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (rbGelmediBeslenme == null) {
        break missingId;
      }

      id = R.id.rbYedi_beslenme;
      RadioButton rbYediBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (rbYediBeslenme == null) {
        break missingId;
      }

      id = R.id.rbYemedi_beslenme;
      RadioButton rbYemediBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (rbYemediBeslenme == null) {
        break missingId;
      }

      // The resource id contains a non-ASCII letter while the field is spelled txtOgrIsMBeslenme,
      // so search the layout by the id, not the field name.
      id = R.id.txtOgrIsım_beslenme;
      TextView txtOgrIsMBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (txtOgrIsMBeslenme == null) {
        break missingId;
      }

      return new CardviewBeslenmeBinding((CardView) rootView, btnNotekleBeslenme, cvBeslenme,
          rbAzYediBeslenme, rbGelmediBeslenme, rbYediBeslenme, rbYemediBeslenme,
          txtOgrIsMBeslenme);
    }
    // Reached only via break. For example, without rbYedi_beslenme the message ends in
    // com.tl.okyanusiletisim:id/rbYedi_beslenme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
