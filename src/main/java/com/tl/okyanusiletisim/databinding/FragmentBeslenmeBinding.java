/*
 * Binds the fragment_beslenme layout, rooted at a ScrollView, to fifteen typed children. One of
 * them is held as a nested HeaderBeslenmeBinding rather than as a plain view. Inflation through
 * either inflate overload always finishes in bind, which walks the ids in field order, stops at
 * the first missing one and throws a NullPointerException naming it. The nested header binding is
 * created partway through that walk, so a failure inside it happens before the later views are
 * searched.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FragmentBeslenmeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout beslenmeListPanel;

  @NonNull
  public final Button btnBeslenmeSave;

  /**
   * Holds a binding object rather than a View; the header's views are reached through that object,
   * which bind builds from the view found under the headerbeslenme id.
   */
  @NonNull
  public final HeaderBeslenmeBinding headerbeslenme;

  @NonNull
  public final ImageView imageViewSinifBeslenme;

  @NonNull
  public final ImageView imageViewSubeBeslenme;

  @NonNull
  public final ImageView imageViewSubeGrupBeslenme;

  @NonNull
  public final ImageView imageViewTarihBeslenme;

  @NonNull
  public final EditText inpDateBeslenme;

  @NonNull
  public final RecyclerView rvBeslenme;

  @NonNull
  public final Spinner spinnerSinifBeslenme;

  @NonNull
  public final Spinner spinnerSubeBeslenme;

  @NonNull
  public final Spinner spinnerSubeGrupBeslenme;

  @NonNull
  public final TextView textView5434;

  @NonNull
  public final TextView txtOgrenciInfBeslenme;

  @NonNull
  public final TextView txtprocessInfBeslenme;

  /**
   * Private; every instance comes from bind, after all fifteen references have been found or
   * built.
   */
  private FragmentBeslenmeBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout beslenmeListPanel, @NonNull Button btnBeslenmeSave,
      @NonNull HeaderBeslenmeBinding headerbeslenme, @NonNull ImageView imageViewSinifBeslenme,
      @NonNull ImageView imageViewSubeBeslenme, @NonNull ImageView imageViewSubeGrupBeslenme,
      @NonNull ImageView imageViewTarihBeslenme, @NonNull EditText inpDateBeslenme,
      @NonNull RecyclerView rvBeslenme, @NonNull Spinner spinnerSinifBeslenme,
      @NonNull Spinner spinnerSubeBeslenme, @NonNull Spinner spinnerSubeGrupBeslenme,
      @NonNull TextView textView5434, @NonNull TextView txtOgrenciInfBeslenme,
      @NonNull TextView txtprocessInfBeslenme) {
    this.rootView = rootView;
    this.beslenmeListPanel = beslenmeListPanel;
    this.btnBeslenmeSave = btnBeslenmeSave;
    this.headerbeslenme = headerbeslenme;
    this.imageViewSinifBeslenme = imageViewSinifBeslenme;
    this.imageViewSubeBeslenme = imageViewSubeBeslenme;
    this.imageViewSubeGrupBeslenme = imageViewSubeGrupBeslenme;
    this.imageViewTarihBeslenme = imageViewTarihBeslenme;
    this.inpDateBeslenme = inpDateBeslenme;
    this.rvBeslenme = rvBeslenme;
    this.spinnerSinifBeslenme = spinnerSinifBeslenme;
    this.spinnerSubeBeslenme = spinnerSubeBeslenme;
    this.spinnerSubeGrupBeslenme = spinnerSubeGrupBeslenme;
    this.textView5434 = textView5434;
    this.txtOgrenciInfBeslenme = txtOgrenciInfBeslenme;
    this.txtprocessInfBeslenme = txtprocessInfBeslenme;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeslenmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeslenmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's ScrollView root even when a parent is
    // given, which bind's cast needs; here parent only lends layout params.
    View root = inflater.inflate(R.layout.fragment_beslenme, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeslenmeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a break leaves id pointing at the first missing view,
    // which the code after the block names in the exception.
    missingId: {
      id = R.id.beslenmeListPanel;
      RelativeLayout beslenmeListPanel = ViewBindings.findChildViewById(rootView, id);
      if (beslenmeListPanel == null) {
        break missingId;
      }

      id = R.id.btn_beslenme_save;
      Button btnBeslenmeSave = ViewBindings.findChildViewById(rootView, id);
      if (btnBeslenmeSave == null) {
        break missingId;
      }

      id = R.id.headerbeslenme;
      // Looked up as a plain View because the nested binding, not this class, deals with the
      // header's inner view types.
      View headerbeslenme = ViewBindings.findChildViewById(rootView, id);
      if (headerbeslenme == null) {
        break missingId;
      }
      // Runs only after the header view is known to be non-null. Anything
      // HeaderBeslenmeBinding.bind throws propagates from here unchanged, and the error path below
      // is not reached.
      HeaderBeslenmeBinding binding_headerbeslenme = HeaderBeslenmeBinding.bind(headerbeslenme);

      id = R.id.imageViewSinif_beslenme;
      ImageView imageViewSinifBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSinifBeslenme == null) {
        break missingId;
      }

      id = R.id.imageViewSube_beslenme;
      ImageView imageViewSubeBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSubeBeslenme == null) {
        break missingId;
      }

      id = R.id.imageViewSubeGrup_beslenme;
      ImageView imageViewSubeGrupBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSubeGrupBeslenme == null) {
        break missingId;
      }

      id = R.id.imageViewTarih_beslenme;
      ImageView imageViewTarihBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTarihBeslenme == null) {
        break missingId;
      }

      // Example: if inp_date_beslenme were missing, the first seven steps, including the nested
      // header binding, would succeed, and this break would make the message name
      // inp_date_beslenme.
      id = R.id.inp_date_beslenme;
      EditText inpDateBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (inpDateBeslenme == null) {
        break missingId;
      }

      id = R.id.rv_beslenme;
      RecyclerView rvBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (rvBeslenme == null) {
        break missingId;
      }

      id = R.id.spinnerSinif_beslenme;
      Spinner spinnerSinifBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSinifBeslenme == null) {
        break missingId;
      }

      id = R.id.spinnerSube_beslenme;
      Spinner spinnerSubeBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubeBeslenme == null) {
        break missingId;
      }

      id = R.id.spinnerSubeGrup_beslenme;
      Spinner spinnerSubeGrupBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubeGrupBeslenme == null) {
        break missingId;
      }

      id = R.id.textView5434;
      TextView textView5434 = ViewBindings.findChildViewById(rootView, id);
      if (textView5434 == null) {
        break missingId;
      }

      id = R.id.txtOgrenciInf_beslenme;
      TextView txtOgrenciInfBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (txtOgrenciInfBeslenme == null) {
        break missingId;
      }

      id = R.id.txtprocessInf_beslenme;
      TextView txtprocessInfBeslenme = ViewBindings.findChildViewById(rootView, id);
      if (txtprocessInfBeslenme == null) {
        break missingId;
      }

      // The nested binding, not the raw header view, is passed on. The argument order must follow
      // the constructor's, since several neighbours share a type and a swap would still compile.
      return new FragmentBeslenmeBinding((ScrollView) rootView, beslenmeListPanel, btnBeslenmeSave,
          binding_headerbeslenme, imageViewSinifBeslenme, imageViewSubeBeslenme,
          imageViewSubeGrupBeslenme, imageViewTarihBeslenme, inpDateBeslenme, rvBeslenme,
          spinnerSinifBeslenme, spinnerSubeBeslenme, spinnerSubeGrupBeslenme, textView5434,
          txtOgrenciInfBeslenme, txtprocessInfBeslenme);
    }
    // Reached only by break; getResourceName gives a package:id/entry name for the saved id, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
