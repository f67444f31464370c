/*
 * Gives typed access to the fragment_veliyenot_mudur layout: a Button and a RecyclerView under a
 * ScrollView root. The inflate overloads inflate the layout and call bind, which may also wrap a
 * view built elsewhere. bind looks up both children and throws on the first missing one, so the
 * returned object never holds nulls.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FragmentVeliyenotMudurBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnYeninotekleVeliyenot;

  @NonNull
  public final RecyclerView rvVeliyenot;

  private FragmentVeliyenotMudurBinding(@NonNull ScrollView rootView,
      @NonNull Button btnYeninotekleVeliyenot, @NonNull RecyclerView rvVeliyenot) {
    this.rootView = rootView;
    this.btnYeninotekleVeliyenot = btnYeninotekleVeliyenot;
    this.rvVeliyenot = rvVeliyenot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVeliyenotMudurBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes are not applied until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVeliyenotMudurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_veliyenot_mudur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVeliyenotMudurBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On a break, id names the lookup that failed: with rv_veliyenot missing but the button
    // present, the message names rv_veliyenot.
    missingId: {
      id = R.id.btnYeninotekle_veliyenot;
      Button btnYeninotekleVeliyenot = ViewBindings.findChildViewById(rootView, id);
      if (btnYeninotekleVeliyenot == null) {
        break missingId;
      }

      id = R.id.rv_veliyenot;
      RecyclerView rvVeliyenot = ViewBindings.findChildViewById(rootView, id);
      if (rvVeliyenot == null) {
        break missingId;
      }

      // Cast to ScrollView; a different root type in the layout throws ClassCastException here.
      return new FragmentVeliyenotMudurBinding((ScrollView) rootView, btnYeninotekleVeliyenot,
          rvVeliyenot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
