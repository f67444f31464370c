/*
 * Binds the fragment_arama layout to fourteen typed child views under a ScrollView root: a
 * RelativeLayout, three ImageViews, a LinearLayout, a RecyclerView, four Spinners and four
 * TextViews. The inflate overloads inflate the layout and pass the result to bind. bind searches
 * for each child by id in a fixed order and constructs the binding only when every lookup
 * succeeds. The instance keeps only these final references, fixed at construction, and offers no
 * way to change them.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class FragmentAramaBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout aramaListPanel;

  @NonNull
  public final ImageView imageViewSinifArama;

  @NonNull
  public final ImageView imageViewSubeArama;

  @NonNull
  public final ImageView imageViewSubeGrupArama;

  @NonNull
  public final LinearLayout llSpinners;

  @NonNull
  public final RecyclerView rvArama;

  @NonNull
  public final Spinner spinnerKullaniciTelefonArama;

  @NonNull
  public final Spinner spinnerSinifArama;

  @NonNull
  public final Spinner spinnerSubeArama;

  @NonNull
  public final Spinner spinnerSubeGrupArama;

  /**
   * Uses the same id as textView5434 in FragmentBeslenmeBinding; ids are shared across layouts in
   * R, but the lookup here only searches this layout's tree.
   */
  @NonNull
  public final TextView textView5434;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtOgrenciInfYoklama;

  @NonNull
  public final TextView txtprocessInfYoklama;

  /**
   * Private, so instances come only from bind, which guarantees every argument has been found; a
   * field added here must also be looked up and passed there.
   */
  private FragmentAramaBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout aramaListPanel, @NonNull ImageView imageViewSinifArama,
      @NonNull ImageView imageViewSubeArama, @NonNull ImageView imageViewSubeGrupArama,
      @NonNull LinearLayout llSpinners, @NonNull RecyclerView rvArama,
      @NonNull Spinner spinnerKullaniciTelefonArama, @NonNull Spinner spinnerSinifArama,
      @NonNull Spinner spinnerSubeArama, @NonNull Spinner spinnerSubeGrupArama,
      @NonNull TextView textView5434, @NonNull TextView tvTitle,
      @NonNull TextView txtOgrenciInfYoklama, @NonNull TextView txtprocessInfYoklama) {
    this.rootView = rootView;
    this.aramaListPanel = aramaListPanel;
    this.imageViewSinifArama = imageViewSinifArama;
    this.imageViewSubeArama = imageViewSubeArama;
    this.imageViewSubeGrupArama = imageViewSubeGrupArama;
    this.llSpinners = llSpinners;
    this.rvArama = rvArama;
    this.spinnerKullaniciTelefonArama = spinnerKullaniciTelefonArama;
    this.spinnerSinifArama = spinnerSinifArama;
    this.spinnerSubeArama = spinnerSubeArama;
    this.spinnerSubeGrupArama = spinnerSubeGrupArama;
    this.textView5434 = textView5434;
    this.tvTitle = tvTitle;
    this.txtOgrenciInfYoklama = txtOgrenciInfYoklama;
    this.txtprocessInfYoklama = txtprocessInfYoklama;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching, so root is the ScrollView itself;
    // passing true would return parent instead, and the ScrollView cast in bind could fail.
    View root = inflater.inflate(R.layout.fragment_arama, parent, false);
    // With attachToParent true and parent null, addView throws a NullPointerException before any
    // binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAramaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup exits the block by break, and id still holds that view's id, so the
    // code after the block reports exactly which view is missing. Views after it are never
    // searched.
    missingId: {
      id = R.id.aramaListPanel;
      RelativeLayout aramaListPanel = ViewBindings.findChildViewById(rootView, id);
      if (aramaListPanel == null) {
        break missingId;
      }

      id = R.id.imageViewSinif_arama;
      ImageView imageViewSinifArama = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSinifArama == null) {
        break missingId;
      }

      id = R.id.imageViewSube_arama;
      ImageView imageViewSubeArama = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSubeArama == null) {
        break missingId;
      }

      id = R.id.imageViewSubeGrup_arama;
      ImageView imageViewSubeGrupArama = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSubeGrupArama == null) {
        break missingId;
      }

      id = R.id.ll_spinners;
      LinearLayout llSpinners = ViewBindings.findChildViewById(rootView, id);
      if (llSpinners == null) {
        break missingId;
      }

      id = R.id.rv_arama;
      RecyclerView rvArama = ViewBindings.findChildViewById(rootView, id);
      if (rvArama == null) {
        break missingId;
      }

      // Example: if spinner_kullaniciTelefon_arama were absent, the six views before it would be
      // found, this step would break out, and the thrown message would name
      // spinner_kullaniciTelefon_arama.
      id = R.id.spinner_kullaniciTelefon_arama;
      Spinner spinnerKullaniciTelefonArama = ViewBindings.findChildViewById(rootView, id);
      if (spinnerKullaniciTelefonArama == null) {
        break missingId;
      }

      id = R.id.spinnerSinif_arama;
      Spinner spinnerSinifArama = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSinifArama == null) {
        break missingId;
      }

      id = R.id.spinnerSube_arama;
      Spinner spinnerSubeArama = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubeArama == null) {
        break missingId;
      }

      id = R.id.spinnerSubeGrup_arama;
      Spinner spinnerSubeGrupArama = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubeGrupArama == null) {
        break missingId;
      }

      id = R.id.textView5434;
      TextView textView5434 = ViewBindings.findChildViewById(rootView, id);
      if (textView5434 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtOgrenciInf_yoklama;
      TextView txtOgrenciInfYoklama = ViewBindings.findChildViewById(rootView, id);
      if (txtOgrenciInfYoklama == null) {
        break missingId;
      }

      id = R.id.txtprocessInf_yoklama;
      TextView txtprocessInfYoklama = ViewBindings.findChildViewById(rootView, id);
      if (txtprocessInfYoklama == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several neighbours share
      // a type (four Spinners, four TextViews), so a swap would still compile and bind the wrong
      // view.
      return new FragmentAramaBinding((ScrollView) rootView, aramaListPanel, imageViewSinifArama,
          imageViewSubeArama, imageViewSubeGrupArama, llSpinners, rvArama,
          spinnerKullaniciTelefonArama, spinnerSinifArama, spinnerSubeArama, spinnerSubeGrupArama,
          textView5434, tvTitle, txtOgrenciInfYoklama, txtprocessInfYoklama);
    }
    // Reached only through a break; the NullPointerException carries the full resource name, such
    // as package:id/tv_title, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
