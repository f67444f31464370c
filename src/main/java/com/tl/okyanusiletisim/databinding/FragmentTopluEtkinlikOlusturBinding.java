/*
 * Gives typed access to the fragment_toplu_etkinlik_olustur layout: a MaterialCalendarView, two
 * Spinners and four TextViews below a ScrollView root. The two inflate overloads inflate that
 * layout and pass it to bind, which can also be used on an existing view. bind resolves all seven
 * children once in a fixed order and throws on the first missing one, so a built instance has
 * every field set. getRoot exposes the ScrollView for the host to display.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tl.okyanusiletisim.R;

public final class FragmentTopluEtkinlikOlusturBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This field is a TextView, and bind looks up R.id.button as one; a layout that puts a
   * non-TextView under that ID fails with ClassCastException during bind.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final MaterialCalendarView calendarViewTopluetkinlik;

  @NonNull
  public final Spinner spinnerSinifTopluEtkinlik;

  @NonNull
  public final Spinner spinnerTopluEtkinlik;

  @NonNull
  public final TextView textView5434;

  @NonNull
  public final TextView textView62343;

  @NonNull
  public final TextView textView623433;

  private FragmentTopluEtkinlikOlusturBinding(@NonNull ScrollView rootView,
      @NonNull TextView button, @NonNull MaterialCalendarView calendarViewTopluetkinlik,
      @NonNull Spinner spinnerSinifTopluEtkinlik, @NonNull Spinner spinnerTopluEtkinlik,
      @NonNull TextView textView5434, @NonNull TextView textView62343,
      @NonNull TextView textView623433) {
    this.rootView = rootView;
    this.button = button;
    this.calendarViewTopluetkinlik = calendarViewTopluetkinlik;
    this.spinnerSinifTopluEtkinlik = spinnerSinifTopluEtkinlik;
    this.spinnerTopluEtkinlik = spinnerTopluEtkinlik;
    this.textView5434 = textView5434;
    this.textView62343 = textView62343;
    this.textView623433 = textView623433;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopluEtkinlikOlusturBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopluEtkinlikOlusturBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps one path for both cases;
    // addView needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_toplu_etkinlik_olustur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopluEtkinlikOlusturBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Order is button, calendar, both spinners, then textView5434, textView62343 and
    // textView623433; if the calendar and a spinner are both missing, the message names only
    // calendarView_topluetkinlik.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.calendarView_topluetkinlik;
      MaterialCalendarView calendarViewTopluetkinlik = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewTopluetkinlik == null) {
        break missingId;
      }

      id = R.id.spinner_sinif_toplu_etkinlik;
      Spinner spinnerSinifTopluEtkinlik = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSinifTopluEtkinlik == null) {
        break missingId;
      }

      id = R.id.spinner_toplu_etkinlik;
      Spinner spinnerTopluEtkinlik = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTopluEtkinlik == null) {
        break missingId;
      }

      id = R.id.textView5434;
      TextView textView5434 = ViewBindings.findChildViewById(rootView, id);
      if (textView5434 == null) {
        break missingId;
      }

      id = R.id.textView62343;
      TextView textView62343 = ViewBindings.findChildViewById(rootView, id);
      if (textView62343 == null) {
        break missingId;
      }

      id = R.id.textView623433;
      TextView textView623433 = ViewBindings.findChildViewById(rootView, id);
      if (textView623433 == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed; the ScrollView cast fails if the layout root
      // is some other type.
      return new FragmentTopluEtkinlikOlusturBinding((ScrollView) rootView, button,
          calendarViewTopluetkinlik, spinnerSinifTopluEtkinlik, spinnerTopluEtkinlik, textView5434,
          textView62343, textView623433);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
