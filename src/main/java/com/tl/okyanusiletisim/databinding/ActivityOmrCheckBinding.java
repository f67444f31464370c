/*
 * Holds a typed reference to the view of the activity_omr_check layout: a RelativeLayout root
 * whose only required child is an OpenCV JavaCamera2View. The inflate overloads build the view
 * tree and call bind. bind looks up the camera view by ID and either returns the binding or throws
 * a NullPointerException naming the missing ID.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

import org.opencv.android.JavaCamera2View;

public final class ActivityOmrCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The OpenCV camera preview view, found by the ID jcv.
   */
  @NonNull
  public final JavaCamera2View jcv;

  private ActivityOmrCheckBinding(@NonNull RelativeLayout rootView, @NonNull JavaCamera2View jcv) {
    this.rootView = rootView;
    this.jcv = jcv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOmrCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOmrCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; attachToParent as true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_omr_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOmrCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single required view, the only ID the exception can report is jcv.
    missingId: {
      id = R.id.jcv;
      JavaCamera2View jcv = ViewBindings.findChildViewById(rootView, id);
      if (jcv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityOmrCheckBinding((RelativeLayout) rootView, jcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
