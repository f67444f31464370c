/*
 * Binds the layout_imageview layout: a FrameLayout root with a PhotoView, an ImageView, two
 * RelativeLayouts, a LinearProgressIndicator and a TextView. inflate creates the views and
 * delegates to bind. bind finds the six required children by id and passes them to the private
 * constructor. If a child is missing, bind throws a NullPointerException naming its id instead of
 * leaving a null field.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.tl.okyanusiletisim.R;

public final class LayoutImageviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout btnDownload;

  @NonNull
  public final PhotoView fullscreenContent;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout lytProgress;

  @NonNull
  public final LinearProgressIndicator progressbar;

  @NonNull
  public final TextView tvPercent;

  private LayoutImageviewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout btnDownload, @NonNull PhotoView fullscreenContent,
      @NonNull ImageView ivImage, @NonNull RelativeLayout lytProgress,
      @NonNull LinearProgressIndicator progressbar, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.fullscreenContent = fullscreenContent;
    this.ivImage = ivImage;
    this.lytProgress = lytProgress;
    this.progressbar = progressbar;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. The view joins the parent through
    // addView when attachToParent is true, and that call throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.layout_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching the root's descendants, so the failure path can
    // report which view was absent. For example, a layout that lacks tv_percent fails only after
    // the five earlier views have been found.
    missingId: {
      id = R.id.btn_download;
      RelativeLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.fullscreen_content;
      PhotoView fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.lyt_progress;
      RelativeLayout lytProgress = ViewBindings.findChildViewById(rootView, id);
      if (lytProgress == null) {
        break missingId;
      }

      id = R.id.progressbar;
      LinearProgressIndicator progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; the children may sit at any depth
      // below it.
      return new LayoutImageviewBinding((FrameLayout) rootView, btnDownload, fullscreenContent,
          ivImage, lytProgress, progressbar, tvPercent);
    }
    // Resources.getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
