/*
 * Gives typed access to the views of the cardview_etkinlik layout, a CardView root holding three
 * text views, two image buttons and an image view. inflate creates the tree and passes it to bind.
 * bind takes the root as cvEtkinlik and then finds the six children by id. A missing child stops
 * the bind with a NullPointerException naming that id, so no half-filled binding is ever built.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardviewEtkinlikBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvEtkinlik;

  @NonNull
  public final TextView etkinlikDate;

  @NonNull
  public final ImageButton etkinlikDelete;

  @NonNull
  public final ImageButton etkinlikEdit;

  @NonNull
  public final TextView etkinlikName;

  @NonNull
  public final ImageView imgEtkinlipType;

  @NonNull
  public final TextView tvEtkinlikType;

  /**
   * Private; bind is its one caller, and it passes the root twice, as rootView and as cvEtkinlik.
   */
  private CardviewEtkinlikBinding(@NonNull CardView rootView, @NonNull CardView cvEtkinlik,
      @NonNull TextView etkinlikDate, @NonNull ImageButton etkinlikDelete,
      @NonNull ImageButton etkinlikEdit, @NonNull TextView etkinlikName,
      @NonNull ImageView imgEtkinlipType, @NonNull TextView tvEtkinlikType) {
    this.rootView = rootView;
    this.cvEtkinlik = cvEtkinlik;
    this.etkinlikDate = etkinlikDate;
    this.etkinlikDelete = etkinlikDelete;
    this.etkinlikEdit = etkinlikEdit;
    this.etkinlikName = etkinlikName;
    this.imgEtkinlipType = imgEtkinlipType;
    this.tvEtkinlikType = tvEtkinlikType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewEtkinlikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewEtkinlikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cardview_etkinlik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewEtkinlikBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each lookup sets id first, so the error after the block names whichever of the six children
    // was first found missing.
    missingId: {
      // The root cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any child is searched. cvEtkinlik and getRoot end up being the
      // same object.
      CardView cvEtkinlik = (CardView) rootView;

      id = R.id.etkinlik_date;
      TextView etkinlikDate = ViewBindings.findChildViewById(rootView, id);
      if (etkinlikDate == null) {
        break missingId;
      }

      id = R.id.etkinlik_delete;
      ImageButton etkinlikDelete = ViewBindings.findChildViewById(rootView, id);
      if (etkinlikDelete == null) {
        break missingId;
      }

      id = R.id.etkinlik_edit;
      ImageButton etkinlikEdit = ViewBindings.findChildViewById(rootView, id);
      if (etkinlikEdit == null) {
        break missingId;
      }

      id = R.id.etkinlik_name;
      TextView etkinlikName = ViewBindings.findChildViewById(rootView, id);
      if (etkinlikName == null) {
        break missingId;
      }

      // This and the next lookup use the ids exactly as spelled in the layout, imgEtkinlipType and
      // tvEtkinlikType. Renaming either id in the XML changes these references.
      id = R.id.imgEtkinlipType;
      ImageView imgEtkinlipType = ViewBindings.findChildViewById(rootView, id);
      if (imgEtkinlipType == null) {
        break missingId;
      }

      id = R.id.tvEtkinlikType;
      TextView tvEtkinlikType = ViewBindings.findChildViewById(rootView, id);
      if (tvEtkinlikType == null) {
        break missingId;
      }

      return new CardviewEtkinlikBinding((CardView) rootView, cvEtkinlik, etkinlikDate,
          etkinlikDelete, etkinlikEdit, etkinlikName, imgEtkinlipType, tvEtkinlikType);
    }
    // For example, if etkinlik_edit is absent, the date and delete views are found, id stays
    // R.id.etkinlik_edit, and the message ends in "id/etkinlik_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
