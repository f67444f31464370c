/*
 * Binds the cardview_yoklamadurum layout, a CardView with three text views, to typed fields.
 * inflate creates the tree, adds it to a parent if asked, and hands the root to bind. bind finds
 * each text view by id and returns the binding, or throws naming the first one missing. Unlike the
 * other card bindings here, the root is not also exposed as a public field; it can be reached only
 * through getRoot.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardviewYoklamadurumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvDateYoklamadurum;

  @NonNull
  public final TextView tvNotcontentYoklamadurum;

  @NonNull
  public final TextView tvSaatYoklamadurum;

  /**
   * Private, so the only way in is bind, after all three text views have been found.
   */
  private CardviewYoklamadurumBinding(@NonNull CardView rootView,
      @NonNull TextView tvDateYoklamadurum, @NonNull TextView tvNotcontentYoklamadurum,
      @NonNull TextView tvSaatYoklamadurum) {
    this.rootView = rootView;
    this.tvDateYoklamadurum = tvDateYoklamadurum;
    this.tvNotcontentYoklamadurum = tvNotcontentYoklamadurum;
    this.tvSaatYoklamadurum = tvSaatYoklamadurum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewYoklamadurumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewYoklamadurumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.cardview_yoklamadurum, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewYoklamadurumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups go tv_date_yoklamadurum, then tv_notcontent_yoklamadurum, then
      // tv_saat_yoklamadurum. If several are missing, only the first in this order appears in the
      // exception.
      id = R.id.tv_date_yoklamadurum;
      TextView tvDateYoklamadurum = ViewBindings.findChildViewById(rootView, id);
      if (tvDateYoklamadurum == null) {
        break missingId;
      }

      id = R.id.tv_notcontent_yoklamadurum;
      TextView tvNotcontentYoklamadurum = ViewBindings.findChildViewById(rootView, id);
      if (tvNotcontentYoklamadurum == null) {
        break missingId;
      }

      id = R.id.tv_saat_yoklamadurum;
      TextView tvSaatYoklamadurum = ViewBindings.findChildViewById(rootView, id);
      if (tvSaatYoklamadurum == null) {
        break missingId;
      }

      // The CardView cast happens only here, after all lookups succeed, so a non-CardView root
      // that has all three children fails with ClassCastException rather than the missing-view
      // message.
      return new CardviewYoklamadurumBinding((CardView) rootView, tvDateYoklamadurum,
          tvNotcontentYoklamadurum, tvSaatYoklamadurum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
