/*
 * Holds typed references to the views of the activity_main layout: a DrawerLayout root containing
 * a FrameLayout body container, a LinearLayout toolbar container and an included toolbar. The
 * inflate overloads create the view tree and pass it to bind. bind searches for the two containers
 * and the toolbar by ID, reuses the root as the drawer, and wraps the toolbar in a ToolbarBinding.
 * A missing child aborts with a NullPointerException that names its resource ID.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout containerBody;

  @NonNull
  public final LinearLayout containerToolbar;

  /**
   * Refers to the same object as rootView; the root view itself carries this ID.
   */
  @NonNull
  public final DrawerLayout drawerLayoutMain;

  @NonNull
  public final ToolbarBinding mToolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout containerBody,
      @NonNull LinearLayout containerToolbar, @NonNull DrawerLayout drawerLayoutMain,
      @NonNull ToolbarBinding mToolbar) {
    this.rootView = rootView;
    this.containerBody = containerBody;
    this.containerToolbar = containerToolbar;
    this.drawerLayoutMain = drawerLayoutMain;
    this.mToolbar = mToolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and addView attaches it only when asked;
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each search, so after a break it holds the ID of the missing view
    // used in the exception message.
    missingId: {
      id = R.id.container_body;
      FrameLayout containerBody = ViewBindings.findChildViewById(rootView, id);
      if (containerBody == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      LinearLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      // The drawer is the root itself, so no lookup or null check is needed and id is left
      // unchanged.
      DrawerLayout drawerLayoutMain = (DrawerLayout) rootView;

      id = R.id.mToolbar;
      View mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }
      // The included toolbar is bound through its own binding class, which gives typed access to
      // its inner views.
      ToolbarBinding binding_mToolbar = ToolbarBinding.bind(mToolbar);

      return new ActivityMainBinding((DrawerLayout) rootView, containerBody, containerToolbar,
          drawerLayoutMain, binding_mToolbar);
    }
    // The resource name of the unresolved ID, in package:type/name form, is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
