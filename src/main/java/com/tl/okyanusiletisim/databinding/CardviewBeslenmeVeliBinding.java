/*
 * Gives typed access to the views of the cardview_beslenme_veli layout, whose root is a CardView:
 * an image, a LinearLayout and three text views. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up every child by id and calls the private constructor only once all
 * of them are found. A missing child ends in a NullPointerException that names it.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardviewBeslenmeVeliBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imvBeslenmedurumimg;

  @NonNull
  public final LinearLayout llBDurumImage;

  @NonNull
  public final TextView tvBeslenmedurumtextVeli;

  @NonNull
  public final TextView tvDateBeslenmedurum;

  @NonNull
  public final TextView tvNotcontentBeslenmedurum;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been checked
   * as non-null.
   */
  private CardviewBeslenmeVeliBinding(@NonNull CardView rootView,
      @NonNull ImageView imvBeslenmedurumimg, @NonNull LinearLayout llBDurumImage,
      @NonNull TextView tvBeslenmedurumtextVeli, @NonNull TextView tvDateBeslenmedurum,
      @NonNull TextView tvNotcontentBeslenmedurum) {
    this.rootView = rootView;
    this.imvBeslenmedurumimg = imvBeslenmedurumimg;
    this.llBDurumImage = llBDurumImage;
    this.tvBeslenmedurumtextVeli = tvBeslenmedurumtextVeli;
    this.tvDateBeslenmedurum = tvDateBeslenmedurum;
    this.tvNotcontentBeslenmedurum = tvNotcontentBeslenmedurum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewBeslenmeVeliBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewBeslenmeVeliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but false
    // stops inflate from attaching it. Attaching happens below by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cardview_beslenme_veli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewBeslenmeVeliBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run in the order shown and stop at the first null, so only the first missing view is
    // reported. id is set before each lookup, so after a break it holds the id that failed.
    missingId: {
      id = R.id.imv_beslenmedurumimg;
      ImageView imvBeslenmedurumimg = ViewBindings.findChildViewById(rootView, id);
      if (imvBeslenmedurumimg == null) {
        break missingId;
      }

      id = R.id.ll_bDurumImage;
      LinearLayout llBDurumImage = ViewBindings.findChildViewById(rootView, id);
      if (llBDurumImage == null) {
        break missingId;
      }

      id = R.id.tv_beslenmedurumtext_veli;
      TextView tvBeslenmedurumtextVeli = ViewBindings.findChildViewById(rootView, id);
      if (tvBeslenmedurumtextVeli == null) {
        break missingId;
      }

      id = R.id.tv_date_beslenmedurum;
      TextView tvDateBeslenmedurum = ViewBindings.findChildViewById(rootView, id);
      if (tvDateBeslenmedurum == null) {
        break missingId;
      }

      id = R.id.tv_notcontent_beslenmedurum;
      TextView tvNotcontentBeslenmedurum = ViewBindings.findChildViewById(rootView, id);
      if (tvNotcontentBeslenmedurum == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new CardviewBeslenmeVeliBinding((CardView) rootView, imvBeslenmedurumimg,
          llBDurumImage, tvBeslenmedurumtextVeli, tvDateBeslenmedurum, tvNotcontentBeslenmedurum);
    }
    // getResourceName turns the int id into its full name. For example, a missing date view gives
    // "com.tl.okyanusiletisim:id/tv_date_beslenmedurum" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
