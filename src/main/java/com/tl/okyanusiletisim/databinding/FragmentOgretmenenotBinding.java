/*
 * Binds the fragment_ogretmenenot layout, a RelativeLayout root holding one required DialogsList.
 * inflate creates the tree and calls bind. bind returns an instance when dialogsList is found and
 * otherwise throws naming that ID.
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

import com.stfalcon.chatkit.dialogs.DialogsList;
import com.tl.okyanusiletisim.R;

public final class FragmentOgretmenenotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DialogsList dialogsList;

  /**
   * Private; bind supplies a dialogsList already checked for null.
   */
  private FragmentOgretmenenotBinding(@NonNull RelativeLayout rootView,
      @NonNull DialogsList dialogsList) {
    this.rootView = rootView;
    this.dialogsList = dialogsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOgretmenenotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOgretmenenotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout parameters here; attaching is left to the conditional below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ogretmenenot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOgretmenenotBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, breaks out to the error below.
    int id;
    missingId: {
      id = R.id.dialogsList;
      DialogsList dialogsList = ViewBindings.findChildViewById(rootView, id);
      if (dialogsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentOgretmenenotBinding((RelativeLayout) rootView, dialogsList);
    }
    // With a single lookup, id here is always the dialogsList ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
