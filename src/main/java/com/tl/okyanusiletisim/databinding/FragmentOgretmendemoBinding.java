/*
 * Collects typed references to the eleven required child views of the fragment_ogretmendemo layout
 * under its ScrollView root: two buttons, a RecyclerView, four spinners and four TextViews.
 * Callers get an instance from inflate, which inflates the layout and calls bind, or from bind on
 * an existing view. bind walks the IDs in a fixed order and stops at the first absent one,
 * throwing with that ID's name. Otherwise all eleven views go to the private constructor, so a
 * returned instance has every field set.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FragmentOgretmendemoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTcNoGiris;

  @NonNull
  public final Button buttonListusersOgretmendemoMudur;

  @NonNull
  public final RecyclerView rvOgretmendemoMudur;

  @NonNull
  public final Spinner spinnerSinifOgretmendemoMudur;

  @NonNull
  public final Spinner spinnerSubeOgretmendemoMudur;

  @NonNull
  public final Spinner spinnerSubeYetkiKullaniciTipMudur;

  @NonNull
  public final Spinner spinnerSubegrupOgretmendemoMudur;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textViewKullaniciOgretmendemoMudur;

  /**
   * Argument order mirrors the lookup order in bind; swapping two same-typed arguments, such as
   * two of the four Spinners, would still compile but would bind the wrong views to the fields.
   */
  private FragmentOgretmendemoBinding(@NonNull ScrollView rootView, @NonNull Button btnTcNoGiris,
      @NonNull Button buttonListusersOgretmendemoMudur, @NonNull RecyclerView rvOgretmendemoMudur,
      @NonNull Spinner spinnerSinifOgretmendemoMudur, @NonNull Spinner spinnerSubeOgretmendemoMudur,
      @NonNull Spinner spinnerSubeYetkiKullaniciTipMudur,
      @NonNull Spinner spinnerSubegrupOgretmendemoMudur, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textViewKullaniciOgretmendemoMudur) {
    this.rootView = rootView;
    this.btnTcNoGiris = btnTcNoGiris;
    this.buttonListusersOgretmendemoMudur = buttonListusersOgretmendemoMudur;
    this.rvOgretmendemoMudur = rvOgretmendemoMudur;
    this.spinnerSinifOgretmendemoMudur = spinnerSinifOgretmendemoMudur;
    this.spinnerSubeOgretmendemoMudur = spinnerSubeOgretmendemoMudur;
    this.spinnerSubeYetkiKullaniciTipMudur = spinnerSubeYetkiKullaniciTipMudur;
    this.spinnerSubegrupOgretmendemoMudur = spinnerSubegrupOgretmendemoMudur;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textViewKullaniciOgretmendemoMudur = textViewKullaniciOgretmendemoMudur;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOgretmendemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOgretmendemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters from it; the
    // explicit addView below then attaches it at most once.
    View root = inflater.inflate(R.layout.fragment_ogretmendemo, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOgretmendemoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    // With eleven lookups, the reported ID depends on position: if
    // spinner_sube_yetkiKullaniciTip_mudur and textView3 are both missing, the sixth lookup fails
    // first and only that ID appears in the message.
    missingId: {
      id = R.id.btnTcNoGiris;
      Button btnTcNoGiris = ViewBindings.findChildViewById(rootView, id);
      if (btnTcNoGiris == null) {
        break missingId;
      }

      id = R.id.button_listusers_ogretmendemo_mudur;
      Button buttonListusersOgretmendemoMudur = ViewBindings.findChildViewById(rootView, id);
      if (buttonListusersOgretmendemoMudur == null) {
        break missingId;
      }

      id = R.id.rv_ogretmendemo_mudur;
      RecyclerView rvOgretmendemoMudur = ViewBindings.findChildViewById(rootView, id);
      if (rvOgretmendemoMudur == null) {
        break missingId;
      }

      id = R.id.spinner_sinif_ogretmendemo_mudur;
      Spinner spinnerSinifOgretmendemoMudur = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSinifOgretmendemoMudur == null) {
        break missingId;
      }

      id = R.id.spinner_sube_ogretmendemo_mudur;
      Spinner spinnerSubeOgretmendemoMudur = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubeOgretmendemoMudur == null) {
        break missingId;
      }

      id = R.id.spinner_sube_yetkiKullaniciTip_mudur;
      Spinner spinnerSubeYetkiKullaniciTipMudur = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubeYetkiKullaniciTipMudur == null) {
        break missingId;
      }

      id = R.id.spinner_subegrup_ogretmendemo_mudur;
      Spinner spinnerSubegrupOgretmendemoMudur = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubegrupOgretmendemoMudur == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView_kullanici_ogretmendemo_mudur;
      TextView textViewKullaniciOgretmendemoMudur = ViewBindings.findChildViewById(rootView, id);
      if (textViewKullaniciOgretmendemoMudur == null) {
        break missingId;
      }

      // Requires the root to be a ScrollView; any other root type throws ClassCastException.
      return new FragmentOgretmendemoBinding((ScrollView) rootView, btnTcNoGiris,
          buttonListusersOgretmendemoMudur, rvOgretmendemoMudur, spinnerSinifOgretmendemoMudur,
          spinnerSubeOgretmendemoMudur, spinnerSubeYetkiKullaniciTipMudur,
          spinnerSubegrupOgretmendemoMudur, textView, textView2, textView3,
          textViewKullaniciOgretmendemoMudur);
    }
    // Turns the numeric id into its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
