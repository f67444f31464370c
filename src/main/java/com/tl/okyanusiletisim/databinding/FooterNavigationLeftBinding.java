/*
 * Binds the footer_navigation_left layout, a RelativeLayout containing one TextView, to typed
 * fields. inflate creates the tree, adds it to a parent if asked, and passes the root to bind.
 * bind looks up the text view by id and returns the binding, or throws a NullPointerException
 * naming the missing id.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FooterNavigationLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvVersionInfo;

  private FooterNavigationLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvVersionInfo) {
    this.rootView = rootView;
    this.tvVersionInfo = tvVersionInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterNavigationLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterNavigationLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the RelativeLayout root that bind casts. Attaching, when
    // requested, is done separately with addView.
    View root = inflater.inflate(R.layout.footer_navigation_left, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterNavigationLeftBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The only child looked up, so any other views in the layout are not bound and can be
      // reached only through getRoot.
      id = R.id.tv_versionInfo;
      TextView tvVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      // The cast follows the lookup, so a root that is not a RelativeLayout fails here with
      // ClassCastException rather than the missing-view message.
      return new FooterNavigationLeftBinding((RelativeLayout) rootView, tvVersionInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
