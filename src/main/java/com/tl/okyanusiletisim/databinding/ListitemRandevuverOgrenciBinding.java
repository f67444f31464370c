/*
 * Gives typed access to the listitem_randevuver_ogrenci layout: a CardView root and one TextView
 * inside it. With only one lookup, bind reports a missing view directly from the if instead of
 * using a labeled block. cvBildirim and getRoot() are the same CardView.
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

public final class ListitemRandevuverOgrenciBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvBildirim;

  @NonNull
  public final TextView tvRandevuverogrenci;

  private ListitemRandevuverOgrenciBinding(@NonNull CardView rootView,
      @NonNull CardView cvBildirim, @NonNull TextView tvRandevuverogrenci) {
    this.rootView = rootView;
    this.cvBildirim = cvBildirim;
    this.tvRandevuverogrenci = tvRandevuverogrenci;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRandevuverOgrenciBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRandevuverOgrenciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflating, so the binding always wraps the layout root,
    // never the parent.
    View root = inflater.inflate(R.layout.listitem_randevuver_ogrenci, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRandevuverOgrenciBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a CardView fails with
    // ClassCastException even if the text view is present.
    CardView cvBildirim = (CardView) rootView;

    int id = R.id.tv_randevuverogrenci;
    TextView tvRandevuverogrenci = ViewBindings.findChildViewById(rootView, id);
    if (tvRandevuverogrenci == null) {
      // The message carries the resource name of tv_randevuverogrenci, the only required child.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListitemRandevuverOgrenciBinding((CardView) rootView, cvBildirim, tvRandevuverogrenci);
  }
}
