/*
 * Binds the header_beslenme layout, whose root is a TableLayout holding four text views. inflate
 * builds the tree from that layout and calls bind, which finds each text view by id in a fixed
 * order. The binding is constructed only if all four exist; otherwise bind throws a
 * NullPointerException naming the first id not found.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class HeaderBeslenmeBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView tvAzyediBeslenmeTable;

  @NonNull
  public final TextView tvGelmediBeslenmeTable;

  @NonNull
  public final TextView tvYediBeslenmeTable;

  @NonNull
  public final TextView tvYemediBeslenmeTable;

  private HeaderBeslenmeBinding(@NonNull TableLayout rootView,
      @NonNull TextView tvAzyediBeslenmeTable, @NonNull TextView tvGelmediBeslenmeTable,
      @NonNull TextView tvYediBeslenmeTable, @NonNull TextView tvYemediBeslenmeTable) {
    this.rootView = rootView;
    this.tvAzyediBeslenmeTable = tvAzyediBeslenmeTable;
    this.tvGelmediBeslenmeTable = tvGelmediBeslenmeTable;
    this.tvYediBeslenmeTable = tvYediBeslenmeTable;
    this.tvYemediBeslenmeTable = tvYemediBeslenmeTable;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBeslenmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBeslenmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind receives its TableLayout root. When
    // attachToParent is true, the parent gets the view through addView and must therefore be
    // non-null.
    View root = inflater.inflate(R.layout.header_beslenme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBeslenmeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // The checked order is azyedi, gelmedi, yedi, yemedi. If both gelmedi and yemedi were absent,
    // the message would name only tv_gelmedi_beslenmeTable.
    missingId: {
      id = R.id.tv_azyedi_beslenmeTable;
      TextView tvAzyediBeslenmeTable = ViewBindings.findChildViewById(rootView, id);
      if (tvAzyediBeslenmeTable == null) {
        break missingId;
      }

      id = R.id.tv_gelmedi_beslenmeTable;
      TextView tvGelmediBeslenmeTable = ViewBindings.findChildViewById(rootView, id);
      if (tvGelmediBeslenmeTable == null) {
        break missingId;
      }

      id = R.id.tv_yedi_beslenmeTable;
      TextView tvYediBeslenmeTable = ViewBindings.findChildViewById(rootView, id);
      if (tvYediBeslenmeTable == null) {
        break missingId;
      }

      id = R.id.tv_yemedi_beslenmeTable;
      TextView tvYemediBeslenmeTable = ViewBindings.findChildViewById(rootView, id);
      if (tvYemediBeslenmeTable == null) {
        break missingId;
      }

      // The cast requires rootView to be a TableLayout, whether it came from inflate or was
      // supplied directly by a caller.
      return new HeaderBeslenmeBinding((TableLayout) rootView, tvAzyediBeslenmeTable,
          tvGelmediBeslenmeTable, tvYediBeslenmeTable, tvYemediBeslenmeTable);
    }
    // Reached only through a break, so id still holds the identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
