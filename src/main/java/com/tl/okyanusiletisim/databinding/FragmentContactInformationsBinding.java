/*
 * Binds the fragment_contact_informations layout to typed fields for one button, a LinearLayout, a
 * RecyclerView and five spinners, so callers need no repeated findViewById calls. Both inflate
 * overloads end in bind. bind looks the views up in a fixed order, stops at the first one missing
 * and reports its resource name; otherwise it builds the holder with the root cast to
 * LinearLayoutCompat. Every field is final and set once in the private constructor, so a binding
 * keeps referring to the tree it was built from.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

/**
 * A view binding for fragment_contact_informations, providing type-safe references to views.
 */
public final class FragmentContactInformationsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayoutCompat so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnListele;

  @NonNull
  public final LinearLayout llSpinners;

  @NonNull
  public final RecyclerView rvIletisim;

  @NonNull
  public final Spinner spinnerKullaniciTelefonAramaIb;

  @NonNull
  public final Spinner sprDonem;

  @NonNull
  public final Spinner sprKademe;

  @NonNull
  public final Spinner sprKayitDurum;

  @NonNull
  public final Spinner sprSube;

  private FragmentContactInformationsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnListele, @NonNull LinearLayout llSpinners, @NonNull RecyclerView rvIletisim,
      @NonNull Spinner spinnerKullaniciTelefonAramaIb, @NonNull Spinner sprDonem,
      @NonNull Spinner sprKademe, @NonNull Spinner sprKayitDurum, @NonNull Spinner sprSube) {
    this.rootView = rootView;
    this.btnListele = btnListele;
    this.llSpinners = llSpinners;
    this.rvIletisim = rvIletisim;
    this.spinnerKullaniciTelefonAramaIb = spinnerKullaniciTelefonAramaIb;
    this.sprDonem = sprDonem;
    this.sprKademe = sprKademe;
    this.sprKayitDurum = sprKayitDurum;
    this.sprSube = sprSube;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentContactInformationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactInformationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand means bind gets the new root. Attaching
    // through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_contact_informations, parent, false);
    // With attachToParent true, a null parent throws on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactInformationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Each step stores the id before its lookup, so after a break id names the view that was
    // missing. For example, if btn_listele is found but ll_spinners is not, the message carries
    // ll_spinners and the remaining six lookups never run.
    missingId: {
      id = R.id.btn_listele;
      Button btnListele = ViewBindings.findChildViewById(rootView, id);
      if (btnListele == null) {
        break missingId;
      }

      id = R.id.ll_spinners;
      LinearLayout llSpinners = ViewBindings.findChildViewById(rootView, id);
      if (llSpinners == null) {
        break missingId;
      }

      id = R.id.rv_iletisim;
      RecyclerView rvIletisim = ViewBindings.findChildViewById(rootView, id);
      if (rvIletisim == null) {
        break missingId;
      }

      id = R.id.spinner_kullaniciTelefon_arama_ib;
      Spinner spinnerKullaniciTelefonAramaIb = ViewBindings.findChildViewById(rootView, id);
      if (spinnerKullaniciTelefonAramaIb == null) {
        break missingId;
      }

      id = R.id.spr_donem;
      Spinner sprDonem = ViewBindings.findChildViewById(rootView, id);
      if (sprDonem == null) {
        break missingId;
      }

      id = R.id.spr_kademe;
      Spinner sprKademe = ViewBindings.findChildViewById(rootView, id);
      if (sprKademe == null) {
        break missingId;
      }

      id = R.id.spr_kayit_durum;
      Spinner sprKayitDurum = ViewBindings.findChildViewById(rootView, id);
      if (sprKayitDurum == null) {
        break missingId;
      }

      id = R.id.spr_sube;
      Spinner sprSube = ViewBindings.findChildViewById(rootView, id);
      if (sprSube == null) {
        break missingId;
      }

      return new FragmentContactInformationsBinding((LinearLayoutCompat) rootView, btnListele,
          llSpinners, rvIletisim, spinnerKullaniciTelefonAramaIb, sprDonem, sprKademe,
          sprKayitDurum, sprSube);
    }
    // getResourceName gives the full package:type/entry name of the failing id, which is more
    // useful in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
