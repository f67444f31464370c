/*
 * Wraps the listitem_randevuver_ogrenci_header layout: a ConstraintLayout root, a TextView and a
 * plain View, all held as fields. bind casts the root first, then finds the two children in order.
 * On the first null, it throws a NullPointerException carrying that child's resource name.
 * cvRandevuver is the root itself, so changes made through it or through getRoot() affect one
 * view.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class ListitemRandevuverOgrenciHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cvRandevuver;

  @NonNull
  public final TextView tvRandevuversinif;

  @NonNull
  public final View view12345;

  private ListitemRandevuverOgrenciHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvRandevuver, @NonNull TextView tvRandevuversinif,
      @NonNull View view12345) {
    this.rootView = rootView;
    this.cvRandevuver = cvRandevuver;
    this.tvRandevuversinif = tvRandevuversinif;
    this.view12345 = view12345;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRandevuverOgrenciHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRandevuverOgrenciHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; attaching happens below when requested, and a null parent
    // then fails at addView.
    View root = inflater.inflate(R.layout.listitem_randevuver_ogrenci_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRandevuverOgrenciHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource to report.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a wrong root type fails here with
      // ClassCastException.
      ConstraintLayout cvRandevuver = (ConstraintLayout) rootView;

      id = R.id.tv_randevuversinif;
      TextView tvRandevuversinif = ViewBindings.findChildViewById(rootView, id);
      if (tvRandevuversinif == null) {
        break missingId;
      }

      // view12345 is typed only as View, so any widget with this id is accepted; only its absence
      // fails.
      id = R.id.view12345;
      View view12345 = ViewBindings.findChildViewById(rootView, id);
      if (view12345 == null) {
        break missingId;
      }

      return new ListitemRandevuverOgrenciHeaderBinding((ConstraintLayout) rootView, cvRandevuver,
          tvRandevuversinif, view12345);
    }
    // id holds the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
