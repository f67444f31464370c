/*
 * Gives typed access to the views of the cardview_demouser layout: a button, an image button, a
 * LinearLayout and a text view inside a CardView root. inflate builds the tree and bind resolves
 * each child by id, in a fixed order. Any missing child aborts with a NullPointerException that
 * carries its resource name.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class CardviewDemouserBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnLoginDemouser;

  @NonNull
  public final CardView cvDemouser;

  @NonNull
  public final ImageButton imgBtnCall;

  @NonNull
  public final LinearLayout relativeLayout2;

  @NonNull
  public final TextView tvDemouserName;

  /**
   * Reached only from bind, once every looked-up view is non-null.
   */
  private CardviewDemouserBinding(@NonNull CardView rootView, @NonNull Button btnLoginDemouser,
      @NonNull CardView cvDemouser, @NonNull ImageButton imgBtnCall,
      @NonNull LinearLayout relativeLayout2, @NonNull TextView tvDemouserName) {
    this.rootView = rootView;
    this.btnLoginDemouser = btnLoginDemouser;
    this.cvDemouser = cvDemouser;
    this.imgBtnCall = imgBtnCall;
    this.relativeLayout2 = relativeLayout2;
    this.tvDemouserName = tvDemouserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewDemouserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDemouserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root the parent's layout params without
    // attaching it. The manual addView below then attaches it, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cardview_demouser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDemouserBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The first null lookup breaks out with id still set to that view's id. Views after it are not
    // checked, so fixing one missing id can expose the next.
    missingId: {
      id = R.id.btn_login_demouser;
      Button btnLoginDemouser = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginDemouser == null) {
        break missingId;
      }

      // There is no lookup here: cvDemouser is the root itself, cast to CardView. So cvDemouser
      // and getRoot return the same object, and id is left unchanged because this step cannot fail
      // as missing.
      CardView cvDemouser = (CardView) rootView;

      id = R.id.imgBtn_call;
      ImageButton imgBtnCall = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnCall == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      LinearLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_demouser_name;
      TextView tvDemouserName = ViewBindings.findChildViewById(rootView, id);
      if (tvDemouserName == null) {
        break missingId;
      }

      return new CardviewDemouserBinding((CardView) rootView, btnLoginDemouser, cvDemouser,
          imgBtnCall, relativeLayout2, tvDemouserName);
    }
    // For example, with no tv_demouser_name in the layout, id holds R.id.tv_demouser_name and the
    // message ends in "id/tv_demouser_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
