/*
 * Binds the custom_dialog layout, a LinearLayout containing one EditText, to typed fields. inflate
 * creates the tree, attaches it to a parent if asked, and hands the root to bind. bind finds the
 * EditText by id and returns the binding, or throws a NullPointerException naming the id.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNoteCustomdialog;

  private CustomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etNoteCustomdialog) {
    this.rootView = rootView;
    this.etNoteCustomdialog = etNoteCustomdialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach getRoot() itself, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The only required child, so its absence is the single path to the exception.
      id = R.id.etNote_customdialog;
      EditText etNoteCustomdialog = ViewBindings.findChildViewById(rootView, id);
      if (etNoteCustomdialog == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new CustomDialogBinding((LinearLayout) rootView, etNoteCustomdialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
