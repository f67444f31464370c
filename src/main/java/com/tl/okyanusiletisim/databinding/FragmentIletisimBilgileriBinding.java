/*
 * Wraps the fragment_iletisim_bilgileri layout in an object holding typed references to its root
 * LinearLayoutCompat and seven required child views: a button, a LinearLayout, a RecyclerView and
 * four spinners. Callers get an instance from either inflate overload, which builds the view tree
 * and hands it to bind, or by calling bind directly on a view inflated elsewhere. bind resolves
 * every child before the constructor runs, so a returned instance never holds a null reference. A
 * layout lacking any of the IDs fails with an exception instead.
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

public final class FragmentIletisimBilgileriBinding implements ViewBinding {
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
  public final Spinner sprSube;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentIletisimBilgileriBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnListele, @NonNull LinearLayout llSpinners, @NonNull RecyclerView rvIletisim,
      @NonNull Spinner spinnerKullaniciTelefonAramaIb, @NonNull Spinner sprDonem,
      @NonNull Spinner sprKademe, @NonNull Spinner sprSube) {
    this.rootView = rootView;
    this.btnListele = btnListele;
    this.llSpinners = llSpinners;
    this.rvIletisim = rvIletisim;
    this.spinnerKullaniciTelefonAramaIb = spinnerKullaniciTelefonAramaIb;
    this.sprDonem = sprDonem;
    this.sprKademe = sprKademe;
    this.sprSube = sprSube;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIletisimBilgileriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIletisimBilgileriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout parameters suited to it, but always passes
    // false for attaching, so the root is added at most once, by the conditional below.
    View root = inflater.inflate(R.layout.fragment_iletisim_bilgileri, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIletisimBilgileriBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    // id always holds the last ID tried, so after a break it names the missing view; for example,
    // if rv_iletisim is absent, the first two lookups succeed and the error names rv_iletisim,
    // while later IDs are never checked.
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

      id = R.id.spr_sube;
      Spinner sprSube = ViewBindings.findChildViewById(rootView, id);
      if (sprSube == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayoutCompat.
      return new FragmentIletisimBilgileriBinding((LinearLayoutCompat) rootView, btnListele,
          llSpinners, rvIletisim, spinnerKullaniciTelefonAramaIb, sprDonem, sprKademe, sprSube);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the
    // layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
