/*
 * Gives typed access to the fragment_single_call layout: a CardView, a Spinner and two TextViews
 * inside a FrameLayout. inflate creates the view tree and delegates to bind, and bind can also
 * wrap a tree inflated elsewhere. Each child ID is resolved once, in order, and the first absent
 * one aborts with a NullPointerException naming it. Callers therefore get either a fully populated
 * binding or none.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FragmentSingleCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView llStartCall;

  @NonNull
  public final Spinner spinnerKullaniciTelefonArama;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtPersonName;

  private FragmentSingleCallBinding(@NonNull FrameLayout rootView, @NonNull CardView llStartCall,
      @NonNull Spinner spinnerKullaniciTelefonArama, @NonNull TextView tvTitle,
      @NonNull TextView txtPersonName) {
    this.rootView = rootView;
    this.llStartCall = llStartCall;
    this.spinnerKullaniciTelefonArama = spinnerKullaniciTelefonArama;
    this.tvTitle = tvTitle;
    this.txtPersonName = txtPersonName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only shapes layout parameters here; attaching waits until after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_single_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is updated before each lookup so that, on a break, it still holds the ID that was not
    // found; a missing tv_title gives a message ending in a resource name of the form
    // package:id/tv_title.
    missingId: {
      id = R.id.ll_startCall;
      CardView llStartCall = ViewBindings.findChildViewById(rootView, id);
      if (llStartCall == null) {
        break missingId;
      }

      id = R.id.spinner_kullaniciTelefon_arama;
      Spinner spinnerKullaniciTelefonArama = ViewBindings.findChildViewById(rootView, id);
      if (spinnerKullaniciTelefonArama == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_personName;
      TextView txtPersonName = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonName == null) {
        break missingId;
      }

      return new FragmentSingleCallBinding((FrameLayout) rootView, llStartCall,
          spinnerKullaniciTelefonArama, tvTitle, txtPersonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
