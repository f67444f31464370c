/*
 * Binds the fragment_beslenmedurum layout's ScrollView root to typed fields for its
 * MaterialCalendarView, RecyclerView and TextView children. The inflate overloads produce the view
 * and hand it to bind. bind looks up the three children by id in order and either returns a fully
 * populated binding or throws a NullPointerException naming the first id not found.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tl.okyanusiletisim.R;

public final class FragmentBeslenmedurumBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCalendarView calendarViewOgrenciBeslenmedurum;

  @NonNull
  public final RecyclerView rvBeslenmedurum;

  @NonNull
  public final TextView textView54;

  private FragmentBeslenmedurumBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCalendarView calendarViewOgrenciBeslenmedurum,
      @NonNull RecyclerView rvBeslenmedurum, @NonNull TextView textView54) {
    this.rootView = rootView;
    this.calendarViewOgrenciBeslenmedurum = calendarViewOgrenciBeslenmedurum;
    this.rvBeslenmedurum = rvBeslenmedurum;
    this.textView54 = textView54;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeslenmedurumBinding inflate(@NonNull LayoutInflater inflater) {
    // Never attaches; the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeslenmedurumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the layout's own ScrollView, which bind casts; attaching,
    // when asked for, happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_beslenmedurum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeslenmedurumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each search, so after a break it holds the missing view's id. For
    // example, if only textView54 is absent, the first two lookups succeed and the exception names
    // textView54.
    missingId: {
      id = R.id.calendarView_ogrenci_beslenmedurum;
      MaterialCalendarView calendarViewOgrenciBeslenmedurum = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewOgrenciBeslenmedurum == null) {
        break missingId;
      }

      id = R.id.rv_beslenmedurum;
      RecyclerView rvBeslenmedurum = ViewBindings.findChildViewById(rootView, id);
      if (rvBeslenmedurum == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind was given a view other than a ScrollView.
      return new FragmentBeslenmedurumBinding((ScrollView) rootView,
          calendarViewOgrenciBeslenmedurum, rvBeslenmedurum, textView54);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
