/*
 * Gives typed access to the nine required child views of the item_message_list layout, whose root
 * is a ConstraintLayout. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each child by id in a fixed order and either returns a fully filled instance or throws,
 * so every field of a built instance is non-null.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class ItemMessageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frmBadge;

  @NonNull
  public final ImageView imgVwBadge;

  @NonNull
  public final TextView lblAciklama;

  @NonNull
  public final TextView lblBadgeCount;

  @NonNull
  public final TextView lblKim;

  @NonNull
  public final TextView lblKimIcin;

  @NonNull
  public final TextView lblSonMesaj;

  @NonNull
  public final TextView lblTarih;

  @NonNull
  public final LinearLayout llKimden;

  /**
   * Only bind calls this, after every lookup has succeeded, passing the views in the same order as
   * the parameters.
   */
  private ItemMessageListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frmBadge,
      @NonNull ImageView imgVwBadge, @NonNull TextView lblAciklama,
      @NonNull TextView lblBadgeCount, @NonNull TextView lblKim, @NonNull TextView lblKimIcin,
      @NonNull TextView lblSonMesaj, @NonNull TextView lblTarih, @NonNull LinearLayout llKimden) {
    this.rootView = rootView;
    this.frmBadge = frmBadge;
    this.imgVwBadge = imgVwBadge;
    this.lblAciklama = lblAciklama;
    this.lblBadgeCount = lblBadgeCount;
    this.lblKim = lblKim;
    this.lblKimIcin = lblKimIcin;
    this.lblSonMesaj = lblSonMesaj;
    this.lblTarih = lblTarih;
    this.llKimden = llKimden;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from any
   * container.
   */
  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies the root's layout params. addView attaches the root
    // when attachToParent is true, and throws NullPointerException if parent is null in that case.
    View root = inflater.inflate(R.layout.item_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the exception code. Only the
    // first missing id is reported: if both lbl_kim and lbl_tarih are absent, the message names
    // lbl_kim, because lbl_kim is checked first.
    missingId: {
      id = R.id.frm_badge;
      FrameLayout frmBadge = ViewBindings.findChildViewById(rootView, id);
      if (frmBadge == null) {
        break missingId;
      }

      id = R.id.imgVw_badge;
      ImageView imgVwBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgVwBadge == null) {
        break missingId;
      }

      id = R.id.lbl_aciklama;
      TextView lblAciklama = ViewBindings.findChildViewById(rootView, id);
      if (lblAciklama == null) {
        break missingId;
      }

      id = R.id.lbl_badge_count;
      TextView lblBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (lblBadgeCount == null) {
        break missingId;
      }

      id = R.id.lbl_kim;
      TextView lblKim = ViewBindings.findChildViewById(rootView, id);
      if (lblKim == null) {
        break missingId;
      }

      id = R.id.lbl_kimIcin;
      TextView lblKimIcin = ViewBindings.findChildViewById(rootView, id);
      if (lblKimIcin == null) {
        break missingId;
      }

      id = R.id.lbl_son_mesaj;
      TextView lblSonMesaj = ViewBindings.findChildViewById(rootView, id);
      if (lblSonMesaj == null) {
        break missingId;
      }

      id = R.id.lbl_tarih;
      TextView lblTarih = ViewBindings.findChildViewById(rootView, id);
      if (lblTarih == null) {
        break missingId;
      }

      id = R.id.ll_kimden;
      LinearLayout llKimden = ViewBindings.findChildViewById(rootView, id);
      if (llKimden == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemMessageListBinding((ConstraintLayout) rootView, frmBadge, imgVwBadge,
          lblAciklama, lblBadgeCount, lblKim, lblKimIcin, lblSonMesaj, lblTarih, llKimden);
    }
    // getResourceName gives the full name in package:type/entry form, so the message points at the
    // exact id missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
