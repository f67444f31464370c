/*
 * Gives typed access to the views of the fragment_randevu layout: a save button, an included
 * header and a RecyclerView. Both inflate overloads end in bind, and bind can also be called on a
 * view inflated elsewhere. bind resolves every child once and throws if any is absent, so each
 * field of a built instance is non-null. getRoot returns the LinearLayout to hand to the host.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FragmentRandevuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveRandevu;

  @NonNull
  public final HeaderRandevuBinding headerrandevu;

  @NonNull
  public final RecyclerView rvRandevu;

  private FragmentRandevuBinding(@NonNull LinearLayout rootView, @NonNull Button btnSaveRandevu,
      @NonNull HeaderRandevuBinding headerrandevu, @NonNull RecyclerView rvRandevu) {
    this.rootView = rootView;
    this.btnSaveRandevu = btnSaveRandevu;
    this.headerrandevu = headerrandevu;
    this.rvRandevu = rvRandevu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRandevuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRandevuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent is used only for layout parameters; attaching happens below,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_randevu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRandevuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the lookup that failed, so if headerrandevu is absent the message names
    // the headerrandevu resource.
    missingId: {
      id = R.id.btnSave_randevu;
      Button btnSaveRandevu = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveRandevu == null) {
        break missingId;
      }

      id = R.id.headerrandevu;
      View headerrandevu = ViewBindings.findChildViewById(rootView, id);
      if (headerrandevu == null) {
        break missingId;
      }
      HeaderRandevuBinding binding_headerrandevu = HeaderRandevuBinding.bind(headerrandevu);

      id = R.id.rv_randevu;
      RecyclerView rvRandevu = ViewBindings.findChildViewById(rootView, id);
      if (rvRandevu == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new FragmentRandevuBinding((LinearLayout) rootView, btnSaveRandevu,
          binding_headerrandevu, rvRandevu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
