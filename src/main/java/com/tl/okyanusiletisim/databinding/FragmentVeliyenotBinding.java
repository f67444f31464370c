/*
 * Gives typed access to the fragment_veliyenot layout: a Button and a chatkit DialogsList inside a
 * ScrollView. inflate builds the view tree and hands it to bind, which resolves both children and
 * throws naming the first absent one. A built binding therefore has both fields non-null.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.dialogs.DialogsList;
import com.tl.okyanusiletisim.R;

public final class FragmentVeliyenotBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTopluMesajVeliyenot;

  /**
   * A DialogsList from the chatkit library; its adapter and styling are set by the code that uses
   * this binding, not in this class.
   */
  @NonNull
  public final DialogsList dialogsListVeliyenot;

  private FragmentVeliyenotBinding(@NonNull ScrollView rootView,
      @NonNull Button btnTopluMesajVeliyenot, @NonNull DialogsList dialogsListVeliyenot) {
    this.rootView = rootView;
    this.btnTopluMesajVeliyenot = btnTopluMesajVeliyenot;
    this.dialogsListVeliyenot = dialogsListVeliyenot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVeliyenotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVeliyenotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the same bind path serves both modes;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_veliyenot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVeliyenotBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The button is checked before the list, so if both are absent the message names
    // btnTopluMesaj_veliyenot.
    missingId: {
      id = R.id.btnTopluMesaj_veliyenot;
      Button btnTopluMesajVeliyenot = ViewBindings.findChildViewById(rootView, id);
      if (btnTopluMesajVeliyenot == null) {
        break missingId;
      }

      id = R.id.dialogsList_veliyenot;
      DialogsList dialogsListVeliyenot = ViewBindings.findChildViewById(rootView, id);
      if (dialogsListVeliyenot == null) {
        break missingId;
      }

      return new FragmentVeliyenotBinding((ScrollView) rootView, btnTopluMesajVeliyenot,
          dialogsListVeliyenot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
