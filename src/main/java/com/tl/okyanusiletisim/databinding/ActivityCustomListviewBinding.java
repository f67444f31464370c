/*
 * Holds typed references to the views of the activity_custom_listview layout, whose root
 * CoordinatorLayout contains a RecyclerView and an included toolbar. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each required child by ID and wraps the toolbar
 * in its own ToolbarBinding. A missing view stops construction with a NullPointerException that
 * names the resource of the ID that was not found.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class ActivityCustomListviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView customList;

  @NonNull
  public final CoordinatorLayout customListLayout;

  @NonNull
  public final ToolbarBinding mToolbar;

  private ActivityCustomListviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView customList, @NonNull CoordinatorLayout customListLayout,
      @NonNull ToolbarBinding mToolbar) {
    this.rootView = rootView;
    this.customList = customList;
    this.customListLayout = customListLayout;
    this.mToolbar = mToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so the parent only supplies layout params; passing
    // attachToParent as true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_custom_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomListviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID before searching, so breaking out of this labeled block leaves id
    // pointing at the view that was missing.
    missingId: {
      id = R.id.custom_list;
      RecyclerView customList = ViewBindings.findChildViewById(rootView, id);
      if (customList == null) {
        break missingId;
      }

      CoordinatorLayout customListLayout = (CoordinatorLayout) rootView;

      id = R.id.mToolbar;
      View mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so it is wrapped in its own binding rather than exposed
      // as a plain View.
      ToolbarBinding binding_mToolbar = ToolbarBinding.bind(mToolbar);

      return new ActivityCustomListviewBinding((CoordinatorLayout) rootView, customList,
          customListLayout, binding_mToolbar);
    }
    // getResourceName gives the full package:type/name form, so the message identifies exactly
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
