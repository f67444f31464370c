/*
 * Binds the listitem_ogrenciveli_arama layout, a ConstraintLayout root holding an ImageView and a
 * TextView, to typed fields. inflate creates the layout, and bind checks the two children by id,
 * throwing a NullPointerException that names the first one missing. relativeLayout22323 comes from
 * the root itself, not from a child lookup, so it and getRoot() return the same ConstraintLayout.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class ListitemOgrenciveliAramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnOgrenciaraListitemArama;

  @NonNull
  public final ConstraintLayout relativeLayout22323;

  @NonNull
  public final TextView tvVeliListitemArama;

  private ListitemOgrenciveliAramaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnOgrenciaraListitemArama,
      @NonNull ConstraintLayout relativeLayout22323,
      @NonNull TextView tvVeliListitemArama) {
    this.rootView = rootView;
    this.btnOgrenciaraListitemArama = btnOgrenciaraListitemArama;
    this.relativeLayout22323 = relativeLayout22323;
    this.tvVeliListitemArama = tvVeliListitemArama;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemOgrenciveliAramaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOgrenciveliAramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; the root is attached by hand so the returned binding wraps
    // the inflated root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.listitem_ogrenciveli_arama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOgrenciveliAramaBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource to report.
    int id;
    missingId: {
      // Checked first, so when both children are missing the error names this id.
      id = R.id.btn_ogrenciara_listitem_arama;
      ImageView btnOgrenciaraListitemArama = ViewBindings.findChildViewById(rootView, id);
      if (btnOgrenciaraListitemArama == null) {
        break missingId;
      }

      // Taken from the root by a cast, not a lookup. A root of another type throws
      // ClassCastException here, after the image check has passed.
      ConstraintLayout relativeLayout22323 = (ConstraintLayout) rootView;

      id = R.id.tv_veli_listitem_arama;
      TextView tvVeliListitemArama = ViewBindings.findChildViewById(rootView, id);
      if (tvVeliListitemArama == null) {
        break missingId;
      }

      return new ListitemOgrenciveliAramaBinding((ConstraintLayout) rootView,
          btnOgrenciaraListitemArama, relativeLayout22323, tvVeliListitemArama);
    }
    // id still holds whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
