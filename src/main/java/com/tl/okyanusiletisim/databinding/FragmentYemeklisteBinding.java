/*
 * Gives typed access to the fragment_yemekliste layout, whose only bound child is a WebView inside
 * a ScrollView root. inflate delegates to bind, and bind either returns a binding with a non-null
 * WebView or throws naming the missing ID.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FragmentYemeklisteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final WebView webviewYemekliste;

  private FragmentYemeklisteBinding(@NonNull ScrollView rootView,
      @NonNull WebView webviewYemekliste) {
    this.rootView = rootView;
    this.webviewYemekliste = webviewYemekliste;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYemeklisteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYemeklisteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_yemekliste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYemeklisteBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed; the ID is used directly both for
    // the lookup and for the error message.
    WebView webviewYemekliste = ViewBindings.findChildViewById(rootView, R.id.webview_yemekliste);
    if (webviewYemekliste == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.webview_yemekliste);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ScrollView, or this cast throws ClassCastException.
    return new FragmentYemeklisteBinding((ScrollView) rootView, webviewYemekliste);
  }
}
