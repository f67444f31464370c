/*
 * Binds the listitem_arama layout: a CardView root with an ExpansionHeader, an ExpansionLayout, an
 * ImageView, a LinearLayout, a ConstraintLayout and a TextView. inflate builds the view tree and
 * calls bind. bind takes the root itself as cvDemouser and finds the other six views by id, so a
 * built object exposes one CardView both through getRoot and as cvDemouser. A missing child makes
 * bind throw instead of returning.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.tl.okyanusiletisim.R;

public final class ListitemAramaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, so any change made through this field also affects the view returned
   * by getRoot.
   */
  @NonNull
  public final CardView cvDemouser;

  @NonNull
  public final ExpansionLayout expansionLayout;

  @NonNull
  public final ExpansionHeader expansionPanelArama;

  @NonNull
  public final ImageView headerIndicator;

  @NonNull
  public final LinearLayout llExpansionOgrenciveliContainer;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView tvOgrenciadListitemArama;

  private ListitemAramaBinding(@NonNull CardView rootView, @NonNull CardView cvDemouser,
      @NonNull ExpansionLayout expansionLayout, @NonNull ExpansionHeader expansionPanelArama,
      @NonNull ImageView headerIndicator, @NonNull LinearLayout llExpansionOgrenciveliContainer,
      @NonNull ConstraintLayout relativeLayout2, @NonNull TextView tvOgrenciadListitemArama) {
    this.rootView = rootView;
    this.cvDemouser = cvDemouser;
    this.expansionLayout = expansionLayout;
    this.expansionPanelArama = expansionPanelArama;
    this.headerIndicator = headerIndicator;
    this.llExpansionOgrenciveliContainer = llExpansionOgrenciveliContainer;
    this.relativeLayout2 = relativeLayout2;
    this.tvOgrenciadListitemArama = tvOgrenciadListitemArama;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. addView attaches the root when
    // attachToParent is true and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.listitem_arama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAramaBinding bind(@NonNull View rootView) {
    int id;
    // The cast to CardView runs before any lookup, so a root of another type fails with
    // ClassCastException before any child is checked. ViewBindings.findChildViewById searches only
    // below the root, which is why the root is taken directly rather than looked up by id. id is
    // first assigned before the first possible break, so it is always set when the failure code
    // reads it.
    missingId: {
      // The root card itself is the cv_demouser view.
      CardView cvDemouser = (CardView) rootView;

      id = R.id.expansionLayout;
      ExpansionLayout expansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (expansionLayout == null) {
        break missingId;
      }

      id = R.id.expansionPanel_arama;
      ExpansionHeader expansionPanelArama = ViewBindings.findChildViewById(rootView, id);
      if (expansionPanelArama == null) {
        break missingId;
      }

      id = R.id.headerIndicator;
      ImageView headerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicator == null) {
        break missingId;
      }

      id = R.id.ll_expansion_ogrenciveli_container;
      LinearLayout llExpansionOgrenciveliContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExpansionOgrenciveliContainer == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      ConstraintLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_ogrenciad_listitem_arama;
      TextView tvOgrenciadListitemArama = ViewBindings.findChildViewById(rootView, id);
      if (tvOgrenciadListitemArama == null) {
        break missingId;
      }

      // rootView and cvDemouser are passed as the same CardView reference.
      return new ListitemAramaBinding((CardView) rootView, cvDemouser, expansionLayout,
          expansionPanelArama, headerIndicator, llExpansionOgrenciveliContainer, relativeLayout2,
          tvOgrenciadListitemArama);
    }
    // The reported name is that of the first view, in lookup order from expansionLayout to
    // tv_ogrenciad_listitem_arama, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
