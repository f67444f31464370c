/*
 * Binds the fragment_ogretmen_randevuver layout, whose root is a ScrollView, to typed references
 * for one RecyclerView and one TextView. inflate builds the tree and delegates to bind. bind
 * returns an instance only when both children are found and otherwise throws naming the missing
 * ID.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FragmentOgretmenRandevuverBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView rvRandevuver;

  @NonNull
  public final TextView textView5434;

  private FragmentOgretmenRandevuverBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView rvRandevuver, @NonNull TextView textView5434) {
    this.rootView = rootView;
    this.rvRandevuver = rvRandevuver;
    this.textView5434 = textView5434;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOgretmenRandevuverBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: null parent and no attach, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOgretmenRandevuverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ogretmen_randevuver, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOgretmenRandevuverBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    // If rv_randevuver is missing, the block exits at once with id still set to it; textView5434
    // is checked only after that first lookup succeeds.
    missingId: {
      id = R.id.rv_randevuver;
      RecyclerView rvRandevuver = ViewBindings.findChildViewById(rootView, id);
      if (rvRandevuver == null) {
        break missingId;
      }

      id = R.id.textView5434;
      TextView textView5434 = ViewBindings.findChildViewById(rootView, id);
      if (textView5434 == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root view is a ScrollView.
      return new FragmentOgretmenRandevuverBinding((ScrollView) rootView, rvRandevuver,
          textView5434);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
