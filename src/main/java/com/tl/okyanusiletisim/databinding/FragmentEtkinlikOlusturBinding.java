/*
 * Binds the fragment_etkinlik_olustur layout, whose root is a ScrollView, to sixteen typed child
 * views: a Switch, two Buttons, a FloatingActionButton, four ImageViews, four EditTexts, a
 * ConstraintLayout, two TextViews and a ConstraintLayout Group. Both inflate overloads build the
 * tree and hand its root to bind. bind checks every child in the same order as the fields and
 * builds the holder only when all are present. The holder keeps no other state and every reference
 * is final, so binding a new tree means calling bind or inflate again.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tl.okyanusiletisim.R;

/**
 * A view binding for fragment_etkinlik_olustur, providing type-safe references to views.
 */
public final class FragmentEtkinlikOlusturBinding implements ViewBinding {
  /**
   * Held as ScrollView, the type bind casts the root to, and returned as-is by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as Switch, so callers can read its checked state rather than only react to clicks.
   */
  @NonNull
  public final Switch btnAllDayToggle;

  @NonNull
  public final Button btnListClassroomsEtkinlikolustur;

  @NonNull
  public final Button btnSaveEtkinlik;

  @NonNull
  public final FloatingActionButton fabEtkinlikolustur;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewEtkName;

  @NonNull
  public final ImageView imgvEndTime;

  @NonNull
  public final ImageView imgvStartTime;

  @NonNull
  public final EditText inpDate;

  @NonNull
  public final EditText inpEndTime;

  @NonNull
  public final EditText inpEtkinlikAdi;

  @NonNull
  public final EditText inpStartTime;

  /**
   * Holds a ConstraintLayout; the name linearLayout comes from its id, not from its class.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView textView5;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility and elevation to the views it
   * references, so toggling it changes several views at once.
   */
  @NonNull
  public final Group timeSelectionGroup;

  @NonNull
  public final TextView tvChoosedInformation;

  private FragmentEtkinlikOlusturBinding(@NonNull ScrollView rootView,
      @NonNull Switch btnAllDayToggle, @NonNull Button btnListClassroomsEtkinlikolustur,
      @NonNull Button btnSaveEtkinlik, @NonNull FloatingActionButton fabEtkinlikolustur,
      @NonNull ImageView imageView, @NonNull ImageView imageViewEtkName,
      @NonNull ImageView imgvEndTime, @NonNull ImageView imgvStartTime, @NonNull EditText inpDate,
      @NonNull EditText inpEndTime, @NonNull EditText inpEtkinlikAdi, @NonNull EditText inpStartTime,
      @NonNull ConstraintLayout linearLayout, @NonNull TextView textView5,
      @NonNull Group timeSelectionGroup, @NonNull TextView tvChoosedInformation) {
    this.rootView = rootView;
    this.btnAllDayToggle = btnAllDayToggle;
    this.btnListClassroomsEtkinlikolustur = btnListClassroomsEtkinlikolustur;
    this.btnSaveEtkinlik = btnSaveEtkinlik;
    this.fabEtkinlikolustur = fabEtkinlikolustur;
    this.imageView = imageView;
    this.imageViewEtkName = imageViewEtkName;
    this.imgvEndTime = imgvEndTime;
    this.imgvStartTime = imgvStartTime;
    this.inpDate = inpDate;
    this.inpEndTime = inpEndTime;
    this.inpEtkinlikAdi = inpEtkinlikAdi;
    this.inpStartTime = inpStartTime;
    this.linearLayout = linearLayout;
    this.textView5 = textView5;
    this.timeSelectionGroup = timeSelectionGroup;
    this.tvChoosedInformation = tvChoosedInformation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtkinlikOlusturBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtkinlikOlusturBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. Attaching
    // here would return parent instead of the new root and break bind's cast, hence the separate
    // addView.
    View root = inflater.inflate(R.layout.fragment_etkinlik_olustur, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtkinlikOlusturBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Lookups run in field order and stop at the first null. For example, if inp_date is missing,
    // the eight views before it were found, id holds R.id.inp_date, and the seven later ids are
    // never checked.
    missingId: {
      id = R.id.btnAllDayToggle;
      Switch btnAllDayToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnAllDayToggle == null) {
        break missingId;
      }

      id = R.id.btn_listClassrooms_etkinlikolustur;
      Button btnListClassroomsEtkinlikolustur = ViewBindings.findChildViewById(rootView, id);
      if (btnListClassroomsEtkinlikolustur == null) {
        break missingId;
      }

      id = R.id.btn_save_etkinlik;
      Button btnSaveEtkinlik = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveEtkinlik == null) {
        break missingId;
      }

      id = R.id.fab_etkinlikolustur;
      FloatingActionButton fabEtkinlikolustur = ViewBindings.findChildViewById(rootView, id);
      if (fabEtkinlikolustur == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewEtkName;
      ImageView imageViewEtkName = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEtkName == null) {
        break missingId;
      }

      id = R.id.imgv_endTime;
      ImageView imgvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (imgvEndTime == null) {
        break missingId;
      }

      id = R.id.imgv_startTime;
      ImageView imgvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (imgvStartTime == null) {
        break missingId;
      }

      id = R.id.inp_date;
      EditText inpDate = ViewBindings.findChildViewById(rootView, id);
      if (inpDate == null) {
        break missingId;
      }

      id = R.id.inp_endTime;
      EditText inpEndTime = ViewBindings.findChildViewById(rootView, id);
      if (inpEndTime == null) {
        break missingId;
      }

      id = R.id.inp_etkinlikAdi;
      EditText inpEtkinlikAdi = ViewBindings.findChildViewById(rootView, id);
      if (inpEtkinlikAdi == null) {
        break missingId;
      }

      id = R.id.inp_startTime;
      EditText inpStartTime = ViewBindings.findChildViewById(rootView, id);
      if (inpStartTime == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.timeSelectionGroup;
      // Group is a View subclass, so findChildViewById can return it like any other child.
      Group timeSelectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectionGroup == null) {
        break missingId;
      }

      id = R.id.tvChoosedInformation;
      TextView tvChoosedInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosedInformation == null) {
        break missingId;
      }

      // A root of any other type than ScrollView throws ClassCastException here, after all sixteen
      // lookups have succeeded.
      return new FragmentEtkinlikOlusturBinding((ScrollView) rootView, btnAllDayToggle,
          btnListClassroomsEtkinlikolustur, btnSaveEtkinlik, fabEtkinlikolustur, imageView,
          imageViewEtkName, imgvEndTime, imgvStartTime, inpDate, inpEndTime, inpEtkinlikAdi,
          inpStartTime, linearLayout, textView5, timeSelectionGroup, tvChoosedInformation);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
