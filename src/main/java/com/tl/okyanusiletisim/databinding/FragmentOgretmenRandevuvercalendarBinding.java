/*
 * Holds typed references into the fragment_ogretmen_randevuvercalendar layout: a ScrollView root,
 * a MaterialCalendarView, a LinearLayout, a RecyclerView and four TextViews. An instance comes
 * from inflate, which passes the new tree to bind, or from bind called straight on a view inflated
 * elsewhere. bind checks the seven IDs one after another. Only when all of them exist does it pass
 * the views to the private constructor, so every public field of a returned instance is set and
 * none changes afterwards.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tl.okyanusiletisim.R;

public final class FragmentOgretmenRandevuvercalendarBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCalendarView calendarRandevuver;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rvRandevuverCalendar;

  @NonNull
  public final TextView textView5434;

  @NonNull
  public final TextView tvRandevuverCalendarOgrenci;

  @NonNull
  public final TextView tvRandevuverCalendarVeli;

  @NonNull
  public final TextView tvRandevuverCalendarYonetici;

  /**
   * Field assignment only; there are no checks here because bind has already rejected null views.
   */
  private FragmentOgretmenRandevuvercalendarBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCalendarView calendarRandevuver, @NonNull LinearLayout llContainer,
      @NonNull RecyclerView rvRandevuverCalendar, @NonNull TextView textView5434,
      @NonNull TextView tvRandevuverCalendarOgrenci, @NonNull TextView tvRandevuverCalendarVeli,
      @NonNull TextView tvRandevuverCalendarYonetici) {
    this.rootView = rootView;
    this.calendarRandevuver = calendarRandevuver;
    this.llContainer = llContainer;
    this.rvRandevuverCalendar = rvRandevuverCalendar;
    this.textView5434 = textView5434;
    this.tvRandevuverCalendarOgrenci = tvRandevuverCalendarOgrenci;
    this.tvRandevuverCalendarVeli = tvRandevuverCalendarVeli;
    this.tvRandevuverCalendarYonetici = tvRandevuverCalendarYonetici;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOgretmenRandevuvercalendarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOgretmenRandevuvercalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout parameters but is told not to attach; the
    // conditional below performs the attach itself, so a true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_ogretmen_randevuvercalendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOgretmenRandevuvercalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    // Example: when the calendar and the three tv_randevuver_calendar views exist but
    // rv_randevuver_calendar does not, the third lookup breaks out and the message names
    // rv_randevuver_calendar; the later IDs are never checked.
    missingId: {
      id = R.id.calendar_randevuver;
      MaterialCalendarView calendarRandevuver = ViewBindings.findChildViewById(rootView, id);
      if (calendarRandevuver == null) {
        break missingId;
      }

      // The ID carries a trailing underscore, unlike the field name, so searches in the layout
      // must use ll_container_.
      id = R.id.ll_container_;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rv_randevuver_calendar;
      RecyclerView rvRandevuverCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvRandevuverCalendar == null) {
        break missingId;
      }

      id = R.id.textView5434;
      TextView textView5434 = ViewBindings.findChildViewById(rootView, id);
      if (textView5434 == null) {
        break missingId;
      }

      id = R.id.tv_randevuver_calendar_ogrenci;
      TextView tvRandevuverCalendarOgrenci = ViewBindings.findChildViewById(rootView, id);
      if (tvRandevuverCalendarOgrenci == null) {
        break missingId;
      }

      id = R.id.tv_randevuver_calendar_veli;
      TextView tvRandevuverCalendarVeli = ViewBindings.findChildViewById(rootView, id);
      if (tvRandevuverCalendarVeli == null) {
        break missingId;
      }

      id = R.id.tv_randevuver_calendar_yonetici;
      TextView tvRandevuverCalendarYonetici = ViewBindings.findChildViewById(rootView, id);
      if (tvRandevuverCalendarYonetici == null) {
        break missingId;
      }

      // Casts to ScrollView; a root of another type throws ClassCastException before any instance
      // exists.
      return new FragmentOgretmenRandevuvercalendarBinding((ScrollView) rootView, calendarRandevuver,
          llContainer, rvRandevuverCalendar, textView5434, tvRandevuverCalendarOgrenci,
          tvRandevuverCalendarVeli, tvRandevuverCalendarYonetici);
    }
    // Reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
