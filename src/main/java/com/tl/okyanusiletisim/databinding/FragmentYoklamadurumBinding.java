/*
 * Binds the fragment_yoklamadurum layout. inflate creates the view tree and passes it to bind,
 * which finds four child views by id and stores them with the ScrollView root. One of these is a
 * MaterialCalendarView from the materialcalendarview library. The first lookup that returns null
 * stops the search and becomes an exception naming that id.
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

public final class FragmentYoklamadurumBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as TextView, so the view under id button must be a TextView or a subclass of it, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final RecyclerView rvYoklamadurum;

  @NonNull
  public final TextView textView54343;

  private FragmentYoklamadurumBinding(@NonNull ScrollView rootView, @NonNull TextView button,
      @NonNull MaterialCalendarView calendarView, @NonNull RecyclerView rvYoklamadurum,
      @NonNull TextView textView54343) {
    this.rootView = rootView;
    this.button = button;
    this.calendarView = calendarView;
    this.rvYoklamadurum = rvYoklamadurum;
    this.textView54343 = textView54343;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYoklamadurumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYoklamadurumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation so that bind always gets the layout root. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_yoklamadurum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYoklamadurumBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Lookups run in the order button, calendarView, rv_yoklamadurum, textView54343, and the first
    // one missing is the one reported.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.calendarView;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.rv_yoklamadurum;
      RecyclerView rvYoklamadurum = ViewBindings.findChildViewById(rootView, id);
      if (rvYoklamadurum == null) {
        break missingId;
      }

      id = R.id.textView54343;
      TextView textView54343 = ViewBindings.findChildViewById(rootView, id);
      if (textView54343 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws a
      // ClassCastException here.
      return new FragmentYoklamadurumBinding((ScrollView) rootView, button, calendarView,
          rvYoklamadurum, textView54343);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
