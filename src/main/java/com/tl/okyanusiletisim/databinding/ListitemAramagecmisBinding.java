/*
 * Wraps the views of the listitem_aramagecmis layout in one object, so callers reach its card, its
 * inner layout and three text views through fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves each child by id in a fixed
 * order, stops at the first one that is absent, and throws an exception naming that id. The root
 * must be a MaterialCardView, and it is stored both as the private root and as the public cardView
 * field, so the two refer to one object.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tl.okyanusiletisim.R;

public final class ListitemAramagecmisBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout clOdevogrenci;

  @NonNull
  public final TextView tvArayanadsoyad;

  @NonNull
  public final TextView tvDurumtext;

  @NonNull
  public final TextView tvGecmisaramaTarih;

  private ListitemAramagecmisBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout clOdevogrenci,
      @NonNull TextView tvArayanadsoyad, @NonNull TextView tvDurumtext,
      @NonNull TextView tvGecmisaramaTarih) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clOdevogrenci = clOdevogrenci;
    this.tvArayanadsoyad = tvArayanadsoyad;
    this.tvDurumtext = tvDurumtext;
    this.tvGecmisaramaTarih = tvGecmisaramaTarih;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAramagecmisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not built for any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAramagecmisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below so that inflate
    // returns the layout's own root rather than the parent. If attachToParent is true, parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.listitem_aramagecmis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAramagecmisBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource to report.
    int id;
    missingId: {
      // The cast throws ClassCastException if the view passed in is not a MaterialCardView.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Each lookup first sets id, so a null result breaks out with id naming the missing view.
      // For example, if tv_durumtext is absent, id equals R.id.tv_durumtext and the first two
      // lookups have already succeeded.
      id = R.id.cl_odevogrenci;
      ConstraintLayout clOdevogrenci = ViewBindings.findChildViewById(rootView, id);
      if (clOdevogrenci == null) {
        break missingId;
      }

      id = R.id.tv_arayanadsoyad;
      TextView tvArayanadsoyad = ViewBindings.findChildViewById(rootView, id);
      if (tvArayanadsoyad == null) {
        break missingId;
      }

      id = R.id.tv_durumtext;
      TextView tvDurumtext = ViewBindings.findChildViewById(rootView, id);
      if (tvDurumtext == null) {
        break missingId;
      }

      id = R.id.tv_gecmisarama_tarih;
      TextView tvGecmisaramaTarih = ViewBindings.findChildViewById(rootView, id);
      if (tvGecmisaramaTarih == null) {
        break missingId;
      }

      return new ListitemAramagecmisBinding((MaterialCardView) rootView, cardView, clOdevogrenci,
          tvArayanadsoyad, tvDurumtext, tvGecmisaramaTarih);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
