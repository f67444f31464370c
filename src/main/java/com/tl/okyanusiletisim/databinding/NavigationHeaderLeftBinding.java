/*
 * Binds the navigation_header_left layout, a LinearLayout root with three TextViews, so callers
 * can set or read them through fields. Both inflate overloads end in bind. bind looks up
 * tv_backto_mainuser, tv_changeOgrenci and tv_userFullName in that order and throws a
 * NullPointerException naming the first one absent.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class NavigationHeaderLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBacktoMainuser;

  @NonNull
  public final TextView tvChangeOgrenci;

  @NonNull
  public final TextView tvUserFullName;

  private NavigationHeaderLeftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBacktoMainuser, @NonNull TextView tvChangeOgrenci,
      @NonNull TextView tvUserFullName) {
    this.rootView = rootView;
    this.tvBacktoMainuser = tvBacktoMainuser;
    this.tvChangeOgrenci = tvChangeOgrenci;
    this.tvUserFullName = tvUserFullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the header root is created unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the explicit addView below keeps the returned root the
    // layout's own LinearLayout.
    View root = inflater.inflate(R.layout.navigation_header_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderLeftBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource to report.
    int id;
    missingId: {
      // id is set before each lookup so a null result leaves it naming the missing view; with only
      // tv_userFullName absent, the first two succeed and the message names tv_userFullName.
      id = R.id.tv_backto_mainuser;
      TextView tvBacktoMainuser = ViewBindings.findChildViewById(rootView, id);
      if (tvBacktoMainuser == null) {
        break missingId;
      }

      id = R.id.tv_changeOgrenci;
      TextView tvChangeOgrenci = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeOgrenci == null) {
        break missingId;
      }

      id = R.id.tv_userFullName;
      TextView tvUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFullName == null) {
        break missingId;
      }

      // The root cast happens last, only once all three children were found.
      return new NavigationHeaderLeftBinding((LinearLayout) rootView, tvBacktoMainuser,
          tvChangeOgrenci, tvUserFullName);
    }
    // Reached only by a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
