/*
 * Binds the layout_videoplayer layout, whose root is an AspectRatioFrameLayout. It holds a
 * PlayerView plus views under the same btn_download, iv_image, lyt_progress, progressbar and
 * tv_percent ids that layout_imageview uses. inflate creates the view tree and calls bind. bind
 * fetches the six required children and builds a holder whose fields never change, or throws
 * NullPointerException naming the first absent id.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.tl.okyanusiletisim.R;

public final class LayoutVideoplayerBinding implements ViewBinding {
  @NonNull
  private final AspectRatioFrameLayout rootView;

  @NonNull
  public final RelativeLayout btnDownload;

  /**
   * This class only holds the reference to the PlayerView and never configures it.
   */
  @NonNull
  public final PlayerView fullscreenContentVideoplayer;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout lytProgress;

  @NonNull
  public final LinearProgressIndicator progressbar;

  @NonNull
  public final TextView tvPercent;

  private LayoutVideoplayerBinding(@NonNull AspectRatioFrameLayout rootView,
      @NonNull RelativeLayout btnDownload, @NonNull PlayerView fullscreenContentVideoplayer,
      @NonNull ImageView ivImage, @NonNull RelativeLayout lytProgress,
      @NonNull LinearProgressIndicator progressbar, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.fullscreenContentVideoplayer = fullscreenContentVideoplayer;
    this.ivImage = ivImage;
    this.lytProgress = lytProgress;
    this.progressbar = progressbar;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false sizes the root's layout params without attaching
    // it. addView below attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_videoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoplayerBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById returns a generic View subtype that is cast to the declared variable type.
    // So a view of the wrong class under an id, such as a non-PlayerView under
    // fullscreen_content_videoplayer, fails with ClassCastException rather than the missing-id
    // exception.
    missingId: {
      id = R.id.btn_download;
      RelativeLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.fullscreen_content_videoplayer;
      PlayerView fullscreenContentVideoplayer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContentVideoplayer == null) {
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

      // The cast requires the layout's root element to be an AspectRatioFrameLayout.
      return new LayoutVideoplayerBinding((AspectRatioFrameLayout) rootView, btnDownload,
          fullscreenContentVideoplayer, ivImage, lytProgress, progressbar, tvPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
