/*
 * Binds the fragment_anasayfa layout, whose root must be a ScrollView, to typed fields for its
 * MaterialCalendarView, ConstraintLayout and RecyclerView children. Both inflate overloads inflate
 * the layout and end in bind, which looks up each child by id in field order and builds the
 * instance only when all three are found. A missing child stops construction with a
 * NullPointerException naming the resource, so a returned binding always holds all three views.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tl.okyanusiletisim.R;

public final class FragmentAnasayfaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCalendarView calendarViewAnasayfa;

  @NonNull
  public final ConstraintLayout containerAnasayfa;

  @NonNull
  public final RecyclerView rvAnasayfa;

  private FragmentAnasayfaBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCalendarView calendarViewAnasayfa,
      @NonNull ConstraintLayout containerAnasayfa, @NonNull RecyclerView rvAnasayfa) {
    this.rootView = rootView;
    this.calendarViewAnasayfa = calendarViewAnasayfa;
    this.containerAnasayfa = containerAnasayfa;
    this.rvAnasayfa = rvAnasayfa;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnasayfaBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches, so the returned root has no parent and the caller is
    // responsible for placing it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnasayfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_anasayfa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnasayfaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.calendarView_anasayfa;
      MaterialCalendarView calendarViewAnasayfa = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewAnasayfa == null) {
        break missingId;
      }

      id = R.id.containerAnasayfa;
      ConstraintLayout containerAnasayfa = ViewBindings.findChildViewById(rootView, id);
      if (containerAnasayfa == null) {
        break missingId;
      }

      id = R.id.rv_anasayfa;
      RecyclerView rvAnasayfa = ViewBindings.findChildViewById(rootView, id);
      if (rvAnasayfa == null) {
        break missingId;
      }

      // The cast throws a ClassCastException, not the NullPointerException below, if bind was
      // given a view that is not a ScrollView, for instance a child view of the layout.
      return new FragmentAnasayfaBinding((ScrollView) rootView, calendarViewAnasayfa,
          containerAnasayfa, rvAnasayfa);
    }
    // getResourceName turns the saved integer id into its package:type/entry name, so a missing
    // rv_anasayfa yields a message ending in id/rv_anasayfa.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
