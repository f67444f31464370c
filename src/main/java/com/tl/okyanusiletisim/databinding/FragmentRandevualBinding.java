/*
 * Gives typed access to the views of the fragment_randevual layout: a MaterialCalendarView, a
 * RecyclerView, a Spinner and two TextViews under a ScrollView root. Either inflate overload
 * inflates the layout and hands it to bind, which may also be called directly on an existing view.
 * bind checks the five children in a fixed order and stops at the first missing one, so a returned
 * binding never holds a null field.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tl.okyanusiletisim.R;

public final class FragmentRandevualBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCalendarView calendarViewRandevual;

  @NonNull
  public final RecyclerView rvRandevuAl;

  @NonNull
  public final Spinner spinnerOgretmenRandevual;

  @NonNull
  public final TextView textView5434;

  @NonNull
  public final TextView textView7;

  private FragmentRandevualBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCalendarView calendarViewRandevual, @NonNull RecyclerView rvRandevuAl,
      @NonNull Spinner spinnerOgretmenRandevual, @NonNull TextView textView5434,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.calendarViewRandevual = calendarViewRandevual;
    this.rvRandevuAl = rvRandevuAl;
    this.spinnerOgretmenRandevual = spinnerOgretmenRandevual;
    this.textView5434 = textView5434;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRandevualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRandevualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true; the flag only triggers the addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_randevual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRandevualBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run calendar, list, spinner, then the two TextViews; if both textView5434 and
    // textView7 are missing, only textView5434 is reported.
    missingId: {
      id = R.id.calendarView_randevual;
      MaterialCalendarView calendarViewRandevual = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewRandevual == null) {
        break missingId;
      }

      id = R.id.rv_randevuAl;
      RecyclerView rvRandevuAl = ViewBindings.findChildViewById(rootView, id);
      if (rvRandevuAl == null) {
        break missingId;
      }

      id = R.id.spinner_ogretmen_randevual;
      Spinner spinnerOgretmenRandevual = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOgretmenRandevual == null) {
        break missingId;
      }

      id = R.id.textView5434;
      TextView textView5434 = ViewBindings.findChildViewById(rootView, id);
      if (textView5434 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the layout's root is any other type.
      return new FragmentRandevualBinding((ScrollView) rootView, calendarViewRandevual, rvRandevuAl,
          spinnerOgretmenRandevual, textView5434, textView7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
