/*
 * Binds the activitydialog_yeninot_veliyenot layout, rooted in a ScrollView, to sixteen typed
 * fields: five buttons, an EditText, an ImageView, three LinearLayout containers, a RecyclerView,
 * a Spinner, a HorizontalScrollView and three TextViews. inflate builds the tree and passes its
 * root to bind, and bind can also be called on a tree inflated elsewhere. bind finds each child by
 * id, one after another, and gives up on the first that is absent, throwing a NullPointerException
 * with that id's resource name. A finished instance therefore has every field non-null. Nothing
 * here registers listeners or changes the views.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

/**
 * Each public field is set once in the private constructor, which only bind calls. The references
 * stay fixed to the views found at bind time.
 */
public final class ActivitydialogYeninotVeliyenotBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ScrollView rather than a plain
   * View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnGonderToplumesaj;

  @NonNull
  public final Button btnIslemGoruntu;

  @NonNull
  public final Button btnIslemMesaj;

  @NonNull
  public final Button btnIslemPDF;

  @NonNull
  public final Button btnIslemVideo;

  @NonNull
  public final EditText etNotcontentToplumesaj;

  @NonNull
  public final ImageView imageViewSubeToplumesaj;

  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final LinearLayout llMedyaturContainer;

  @NonNull
  public final LinearLayout llsubecontainer;

  @NonNull
  public final RecyclerView rvSiniflarToplumesaj;

  @NonNull
  public final Spinner spinnerSubeToplumesaj;

  @NonNull
  public final HorizontalScrollView svImages;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvMesajPdfname;

  private ActivitydialogYeninotVeliyenotBinding(@NonNull ScrollView rootView,
      @NonNull Button btnGonderToplumesaj, @NonNull Button btnIslemGoruntu,
      @NonNull Button btnIslemMesaj, @NonNull Button btnIslemPDF, @NonNull Button btnIslemVideo,
      @NonNull EditText etNotcontentToplumesaj, @NonNull ImageView imageViewSubeToplumesaj,
      @NonNull LinearLayout llImages, @NonNull LinearLayout llMedyaturContainer,
      @NonNull LinearLayout llsubecontainer, @NonNull RecyclerView rvSiniflarToplumesaj,
      @NonNull Spinner spinnerSubeToplumesaj, @NonNull HorizontalScrollView svImages,
      @NonNull TextView textView2, @NonNull TextView textView5, @NonNull TextView tvMesajPdfname) {
    this.rootView = rootView;
    this.btnGonderToplumesaj = btnGonderToplumesaj;
    this.btnIslemGoruntu = btnIslemGoruntu;
    this.btnIslemMesaj = btnIslemMesaj;
    this.btnIslemPDF = btnIslemPDF;
    this.btnIslemVideo = btnIslemVideo;
    this.etNotcontentToplumesaj = etNotcontentToplumesaj;
    this.imageViewSubeToplumesaj = imageViewSubeToplumesaj;
    this.llImages = llImages;
    this.llMedyaturContainer = llMedyaturContainer;
    this.llsubecontainer = llsubecontainer;
    this.rvSiniflarToplumesaj = rvSiniflarToplumesaj;
    this.spinnerSubeToplumesaj = spinnerSubeToplumesaj;
    this.svImages = svImages;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.tvMesajPdfname = tvMesajPdfname;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the root gets no layout params from a parent and
   * nothing is attached.
   */
  @NonNull
  public static ActivitydialogYeninotVeliyenotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitydialogYeninotVeliyenotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root rather than the
    // parent, and a given parent only supplies layout params. Attaching happens on the next line;
    // passing attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activitydialog_yeninot_veliyenot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitydialogYeninotVeliyenotBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below, with id
    // still holding the id that failed. Only a full run reaches the return.
    missingId: {
      id = R.id.btnGonder_toplumesaj;
      Button btnGonderToplumesaj = ViewBindings.findChildViewById(rootView, id);
      if (btnGonderToplumesaj == null) {
        break missingId;
      }

      id = R.id.btn_islemGoruntu;
      Button btnIslemGoruntu = ViewBindings.findChildViewById(rootView, id);
      if (btnIslemGoruntu == null) {
        break missingId;
      }

      id = R.id.btn_islemMesaj;
      Button btnIslemMesaj = ViewBindings.findChildViewById(rootView, id);
      if (btnIslemMesaj == null) {
        break missingId;
      }

      id = R.id.btn_islemPDF;
      Button btnIslemPDF = ViewBindings.findChildViewById(rootView, id);
      if (btnIslemPDF == null) {
        break missingId;
      }

      id = R.id.btn_islemVideo;
      Button btnIslemVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnIslemVideo == null) {
        break missingId;
      }

      id = R.id.et_notcontent_toplumesaj;
      EditText etNotcontentToplumesaj = ViewBindings.findChildViewById(rootView, id);
      if (etNotcontentToplumesaj == null) {
        break missingId;
      }

      id = R.id.imageViewSube_toplumesaj;
      ImageView imageViewSubeToplumesaj = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSubeToplumesaj == null) {
        break missingId;
      }

      id = R.id.ll_images;
      LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.ll_medyatur_container;
      LinearLayout llMedyaturContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMedyaturContainer == null) {
        break missingId;
      }

      id = R.id.llsubecontainer;
      LinearLayout llsubecontainer = ViewBindings.findChildViewById(rootView, id);
      if (llsubecontainer == null) {
        break missingId;
      }

      // The RecyclerView is only bound here. This class gives it no adapter or layout manager, so
      // the caller must set both before it can show items.
      id = R.id.rv_siniflar_toplumesaj;
      RecyclerView rvSiniflarToplumesaj = ViewBindings.findChildViewById(rootView, id);
      if (rvSiniflarToplumesaj == null) {
        break missingId;
      }

      id = R.id.spinnerSube_toplumesaj;
      Spinner spinnerSubeToplumesaj = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubeToplumesaj == null) {
        break missingId;
      }

      id = R.id.sv_images;
      HorizontalScrollView svImages = ViewBindings.findChildViewById(rootView, id);
      if (svImages == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_mesaj_pdfname;
      TextView tvMesajPdfname = ViewBindings.findChildViewById(rootView, id);
      if (tvMesajPdfname == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView. The constructor then receives the
      // views in the same order as the fields.
      return new ActivitydialogYeninotVeliyenotBinding((ScrollView) rootView, btnGonderToplumesaj,
          btnIslemGoruntu, btnIslemMesaj, btnIslemPDF, btnIslemVideo, etNotcontentToplumesaj,
          imageViewSubeToplumesaj, llImages, llMedyaturContainer, llsubecontainer,
          rvSiniflarToplumesaj, spinnerSubeToplumesaj, svImages, textView2, textView5,
          tvMesajPdfname);
    }
    // Reached only by a break. If btnGonder_toplumesaj is missing, the message reads Missing
    // required view with ID: com.tl.okyanusiletisim:id/btnGonder_toplumesaj.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
