/*
 * Holds typed references to the views of the activity_qr_scan layout: a CameraX PreviewView and
 * two overlay views under a ConstraintLayout root. Both inflate overloads build the view tree and
 * end in bind, which can also wrap a tree that already exists. bind looks up each child by id and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final View viewOverlay;

  @NonNull
  public final View viewOverlay2;

  private ActivityQrScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView viewFinder, @NonNull View viewOverlay, @NonNull View viewOverlay2) {
    this.rootView = rootView;
    this.viewFinder = viewFinder;
    this.viewOverlay = viewOverlay;
    this.viewOverlay2 = viewOverlay2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is always the
    // layout's own root. The parent only supplies layout params. Attaching is done by addView
    // below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // Ids are checked in field order, so only the first absent one is reported; a layout lacking
    // both overlays names viewOverlay.
    missingId: {
      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      id = R.id.viewOverlay2;
      View viewOverlay2 = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay2 == null) {
        break missingId;
      }

      return new ActivityQrScanBinding((ConstraintLayout) rootView, viewFinder, viewOverlay,
          viewOverlay2);
    }
    // getResourceName gives the full name, e.g. com.tl.okyanusiletisim:id/view_finder, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
