/*
 * Binds the cardview_yoklama layout, a CardView with two radio buttons and a text view, to typed
 * fields. inflate builds the tree and attaches it if asked, then bind resolves each child by id in
 * a fixed order. The binding is built only when all three children are present; otherwise bind
 * throws, naming the first absent id. The root is cast to CardView and serves both as getRoot's
 * value and as cvYoklama.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardviewYoklamaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvYoklama;

  @NonNull
  public final RadioButton rbGeldiYoklama;

  @NonNull
  public final RadioButton rbGelmediYoklama;

  @NonNull
  public final TextView txtOgrIsMYoklama;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   */
  private CardviewYoklamaBinding(@NonNull CardView rootView, @NonNull CardView cvYoklama,
      @NonNull RadioButton rbGeldiYoklama, @NonNull RadioButton rbGelmediYoklama,
      @NonNull TextView txtOgrIsMYoklama) {
    this.rootView = rootView;
    this.cvYoklama = cvYoklama;
    this.rbGeldiYoklama = rbGeldiYoklama;
    this.rbGelmediYoklama = rbGelmediYoklama;
    this.txtOgrIsMYoklama = txtOgrIsMYoklama;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewYoklamaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewYoklamaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; attaching, if requested, happens separately
    // below.
    View root = inflater.inflate(R.layout.cardview_yoklama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewYoklamaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a CardView fails with ClassCastException before
      // any lookup.
      CardView cvYoklama = (CardView) rootView;

      // Lookup order is rbGeldi_yoklama, then rbGelmedi_yoklama, then the text view; when several
      // are missing, only the first in this order is reported.
      id = R.id.rbGeldi_yoklama;
      RadioButton rbGeldiYoklama = ViewBindings.findChildViewById(rootView, id);
      if (rbGeldiYoklama == null) {
        break missingId;
      }

      id = R.id.rbGelmedi_yoklama;
      RadioButton rbGelmediYoklama = ViewBindings.findChildViewById(rootView, id);
      if (rbGelmediYoklama == null) {
        break missingId;
      }

      // This id's name contains a non-ASCII letter and differs in spelling from the field
      // txtOgrIsMYoklama. Search by the id, not the field name, when changing the layout.
      id = R.id.txtOgrIsım_yoklama;
      TextView txtOgrIsMYoklama = ViewBindings.findChildViewById(rootView, id);
      if (txtOgrIsMYoklama == null) {
        break missingId;
      }

      return new CardviewYoklamaBinding((CardView) rootView, cvYoklama, rbGeldiYoklama,
          rbGelmediYoklama, txtOgrIsMYoklama);
    }
    // id holds the last value assigned before the break, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
