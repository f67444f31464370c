/*
 * Binds the fragment_digital_optical_student_select layout, a ConstraintLayout holding one button,
 * two labels and two spinners, to typed final fields. inflate builds the tree and passes its root
 * to bind. bind finds each child by id in field order and either returns the filled holder or
 * throws a NullPointerException naming the first absent id. Nothing here reacts to input; callers
 * attach listeners and adapters through the public fields.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

/**
 * A view binding for fragment_digital_optical_student_select, providing type-safe references to views.
 */
public final class FragmentDigitalOpticalStudentSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView lblSelectSchool;

  @NonNull
  public final TextView lblSelectStudent;

  @NonNull
  public final Spinner sprSchool;

  @NonNull
  public final Spinner sprStudent;

  private FragmentDigitalOpticalStudentSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull TextView lblSelectSchool,
      @NonNull TextView lblSelectStudent, @NonNull Spinner sprSchool,
      @NonNull Spinner sprStudent) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.lblSelectSchool = lblSelectSchool;
    this.lblSelectStudent = lblSelectStudent;
    this.sprSchool = sprSchool;
    this.sprStudent = sprStudent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDigitalOpticalStudentSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDigitalOpticalStudentSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below so that the
    // view passed to bind is the new root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_digital_optical_student_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDigitalOpticalStudentSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // The labelled block turns any missing view into a single exit: a break skips the constructor
    // call and falls to the error path, where id still holds the id that failed.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.lbl_select_school;
      TextView lblSelectSchool = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectSchool == null) {
        break missingId;
      }

      id = R.id.lbl_select_student;
      TextView lblSelectStudent = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectStudent == null) {
        break missingId;
      }

      id = R.id.spr_school;
      Spinner sprSchool = ViewBindings.findChildViewById(rootView, id);
      if (sprSchool == null) {
        break missingId;
      }

      id = R.id.spr_student;
      Spinner sprStudent = ViewBindings.findChildViewById(rootView, id);
      if (sprStudent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all five children were found.
      return new FragmentDigitalOpticalStudentSelectBinding((ConstraintLayout) rootView, btnContinue,
          lblSelectSchool, lblSelectStudent, sprSchool, sprStudent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
