/*
 * Binds the cardivew_randevu layout, a CardView holding seven CheckBoxes and a TextView, to typed
 * fields. inflate builds the card, optionally under a parent, and passes it to bind. bind looks up
 * the children by id in a fixed order and throws a NullPointerException naming the first id not
 * found. The card itself is exposed twice, as getRoot() and as cvRandevu, and both point at the
 * same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardivewRandevuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbCarsambaRandevu;

  @NonNull
  public final CheckBox cbCumaRandevu;

  @NonNull
  public final CheckBox cbCumartesiRandevu;

  @NonNull
  public final CheckBox cbPazarRandevu;

  @NonNull
  public final CheckBox cbPazartesiRandevu;

  @NonNull
  public final CheckBox cbPersembeRandevu;

  @NonNull
  public final CheckBox cbSaliRandevu;

  /**
   * Same object as rootView, since bind casts the root rather than looking this view up.
   */
  @NonNull
  public final CardView cvRandevu;

  @NonNull
  public final TextView tvSaatRandevu;

  private CardivewRandevuBinding(@NonNull CardView rootView, @NonNull CheckBox cbCarsambaRandevu,
      @NonNull CheckBox cbCumaRandevu, @NonNull CheckBox cbCumartesiRandevu,
      @NonNull CheckBox cbPazarRandevu, @NonNull CheckBox cbPazartesiRandevu,
      @NonNull CheckBox cbPersembeRandevu, @NonNull CheckBox cbSaliRandevu,
      @NonNull CardView cvRandevu, @NonNull TextView tvSaatRandevu) {
    this.rootView = rootView;
    this.cbCarsambaRandevu = cbCarsambaRandevu;
    this.cbCumaRandevu = cbCumaRandevu;
    this.cbCumartesiRandevu = cbCumartesiRandevu;
    this.cbPazarRandevu = cbPazarRandevu;
    this.cbPazartesiRandevu = cbPazartesiRandevu;
    this.cbPersembeRandevu = cbPersembeRandevu;
    this.cbSaliRandevu = cbSaliRandevu;
    this.cvRandevu = cvRandevu;
    this.tvSaatRandevu = tvSaatRandevu;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardivewRandevuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card gets no layout params from one. Use the three-argument form with
    // the intended parent so its layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardivewRandevuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the result is the card, not the parent. Attaching is done by
    // addView, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cardivew_randevu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardivewRandevuBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // Lookups run in field order. If cb_sali_randevu and tv_saat_randevu are both absent, only
    // cb_sali_randevu is named in the error.
    missingId: {
      id = R.id.cb_carsamba_randevu;
      CheckBox cbCarsambaRandevu = ViewBindings.findChildViewById(rootView, id);
      if (cbCarsambaRandevu == null) {
        break missingId;
      }

      id = R.id.cb_cuma_randevu;
      CheckBox cbCumaRandevu = ViewBindings.findChildViewById(rootView, id);
      if (cbCumaRandevu == null) {
        break missingId;
      }

      id = R.id.cb_cumartesi_randevu;
      CheckBox cbCumartesiRandevu = ViewBindings.findChildViewById(rootView, id);
      if (cbCumartesiRandevu == null) {
        break missingId;
      }

      id = R.id.cb_pazar_randevu;
      CheckBox cbPazarRandevu = ViewBindings.findChildViewById(rootView, id);
      if (cbPazarRandevu == null) {
        break missingId;
      }

      id = R.id.cb_pazartesi_randevu;
      CheckBox cbPazartesiRandevu = ViewBindings.findChildViewById(rootView, id);
      if (cbPazartesiRandevu == null) {
        break missingId;
      }

      id = R.id.cb_persembe_randevu;
      CheckBox cbPersembeRandevu = ViewBindings.findChildViewById(rootView, id);
      if (cbPersembeRandevu == null) {
        break missingId;
      }

      id = R.id.cb_sali_randevu;
      CheckBox cbSaliRandevu = ViewBindings.findChildViewById(rootView, id);
      if (cbSaliRandevu == null) {
        break missingId;
      }

      // cvRandevu is not looked up: the root itself is cast and stored, so this step never breaks
      // out. A root that is not a CardView throws ClassCastException here, before tv_saat_randevu
      // is checked.
      CardView cvRandevu = (CardView) rootView;

      id = R.id.tv_saat_randevu;
      TextView tvSaatRandevu = ViewBindings.findChildViewById(rootView, id);
      if (tvSaatRandevu == null) {
        break missingId;
      }

      return new CardivewRandevuBinding((CardView) rootView, cbCarsambaRandevu, cbCumaRandevu,
          cbCumartesiRandevu, cbPazarRandevu, cbPazartesiRandevu, cbPersembeRandevu, cbSaliRandevu,
          cvRandevu, tvSaatRandevu);
    }
    // getResourceName returns package, type and entry together, e.g.
    // com.tl.okyanusiletisim:id/tv_saat_randevu, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
