/*
 * Binds the views of the cardview_veliyenot layout, a CardView holding a button and a title text,
 * to typed fields. inflate creates the view tree, adds it to a parent if asked, and passes the
 * root to bind. bind checks the two required children by id and builds the binding, or throws a
 * NullPointerException naming the first absent one. The root is cast to CardView and stored twice,
 * as the private root and as cvVeliyenot.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardviewVeliyenotBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnVeliyenotDelete;

  @NonNull
  public final CardView cvVeliyenot;

  @NonNull
  public final TextView tvVeliyenotTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CardviewVeliyenotBinding(@NonNull CardView rootView,
      @NonNull Button btnVeliyenotDelete, @NonNull CardView cvVeliyenot,
      @NonNull TextView tvVeliyenotTitle) {
    this.rootView = rootView;
    this.btnVeliyenotDelete = btnVeliyenotDelete;
    this.cvVeliyenot = cvVeliyenot;
    this.tvVeliyenotTitle = tvVeliyenotTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewVeliyenotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewVeliyenotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the value returned is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.cardview_veliyenot, parent, false);
    // attachToParent true with a null parent throws from this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewVeliyenotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnVeliyenot_delete;
      Button btnVeliyenotDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnVeliyenotDelete == null) {
        break missingId;
      }

      // The root must be a CardView. This cast runs after the button lookup, so a missing button
      // is reported before a wrong root type.
      CardView cvVeliyenot = (CardView) rootView;

      id = R.id.tv_veliyenotTitle;
      TextView tvVeliyenotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVeliyenotTitle == null) {
        break missingId;
      }

      return new CardviewVeliyenotBinding((CardView) rootView, btnVeliyenotDelete, cvVeliyenot,
          tvVeliyenotTitle);
    }
    // id still holds the value assigned just before the failing lookup, so the message names the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
