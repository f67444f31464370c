/*
 * Holds typed references to the views of the activity_login layout, whose root is an
 * InsetsFrameLayout. The children are a login MaterialButton, username and password
 * TextInputEditText fields with their TextInputLayout wrappers, an ImageView, a TabLayout and a
 * title TextView. Both inflate overloads build the view tree and delegate to bind. bind resolves
 * all eight children by ID, in a fixed order, before constructing the binding. Every field is
 * final and non-null once construction succeeds; otherwise a NullPointerException reports the
 * first missing ID.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tl.okyanusiletisim.R;
import com.tl.okyanusiletisim.core.utils.InsetsFrameLayout;

/**
 * Unlike the other bindings shown, this one includes no toolbar binding; every field is a direct
 * view of the layout.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final InsetsFrameLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextView tvLoginTitle;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityLoginBinding(@NonNull InsetsFrameLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etUsername, @NonNull ImageView imageView,
      @NonNull TabLayout tabLayout, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilUsername, @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.imageView = imageView;
    this.tabLayout = tabLayout;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public InsetsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so layout params come from the parent while the
    // addView below controls attachment; attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in this fixed sequence, btn_login first and tv_login_title last, and id
    // keeps the one being searched, so when several views are missing the exception names the
    // earliest in the sequence.
    missingId: {
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.til_username;
      TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      // The root is cast to InsetsFrameLayout, so the layout's root element must be that type or
      // this cast throws a ClassCastException.
      return new ActivityLoginBinding((InsetsFrameLayout) rootView, btnLogin, etPassword,
          etUsername, imageView, tabLayout, tilPassword, tilUsername, tvLoginTitle);
    }
    // For a missing login button, for example, the resource name ends in id/btn_login, which is
    // appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
