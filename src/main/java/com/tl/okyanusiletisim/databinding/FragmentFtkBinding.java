/*
 * Binds the fragment_ftk layout, a ConstraintLayout root with a RecyclerView and a TextView, to
 * two final typed fields. inflate creates the tree and bind looks up both children by id, rv_ftk
 * first and then tv_ftk_info. bind either throws with the name of the first absent id or returns
 * the holder.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

/**
 * A view binding for fragment_ftk, providing type-safe references to views.
 */
public final class FragmentFtkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFtk;

  @NonNull
  public final TextView tvFtkInfo;

  private FragmentFtkBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvFtk,
      @NonNull TextView tvFtkInfo) {
    this.rootView = rootView;
    this.rvFtk = rvFtk;
    this.tvFtkInfo = tvFtkInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFtkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. bind must receive the root itself, so attaching is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_ftk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFtkBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // If rv_ftk is found but tv_ftk_info is not, id has already moved to R.id.tv_ftk_info, so the
    // exception names that view.
    missingId: {
      id = R.id.rv_ftk;
      RecyclerView rvFtk = ViewBindings.findChildViewById(rootView, id);
      if (rvFtk == null) {
        break missingId;
      }

      id = R.id.tv_ftk_info;
      TextView tvFtkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFtkInfo == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentFtkBinding((ConstraintLayout) rootView, rvFtk, tvFtkInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
