/*
 * Binds the header_yoklama layout, a TableLayout with two text views. inflate creates the tree and
 * calls bind, which finds both views by id. FragmentYoklama2Binding also calls bind on its
 * included header, so a failure here also surfaces while binding that fragment.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class HeaderYoklamaBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView tvGeldiYoklamaTable;

  @NonNull
  public final TextView tvGelmediYoklamaTable;

  private HeaderYoklamaBinding(@NonNull TableLayout rootView,
      @NonNull TextView tvGeldiYoklamaTable, @NonNull TextView tvGelmediYoklamaTable) {
    this.rootView = rootView;
    this.tvGeldiYoklamaTable = tvGeldiYoklamaTable;
    this.tvGelmediYoklamaTable = tvGelmediYoklamaTable;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderYoklamaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderYoklamaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root. A true attachToParent then
    // adds the view to parent, which must not be null.
    View root = inflater.inflate(R.layout.header_yoklama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderYoklamaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // tv_geldi_yoklamaTable is checked before tv_gelmedi_yoklamaTable, so when both are missing
    // the error names the first.
    missingId: {
      id = R.id.tv_geldi_yoklamaTable;
      TextView tvGeldiYoklamaTable = ViewBindings.findChildViewById(rootView, id);
      if (tvGeldiYoklamaTable == null) {
        break missingId;
      }

      id = R.id.tv_gelmedi_yoklamaTable;
      TextView tvGelmediYoklamaTable = ViewBindings.findChildViewById(rootView, id);
      if (tvGelmediYoklamaTable == null) {
        break missingId;
      }

      return new HeaderYoklamaBinding((TableLayout) rootView, tvGeldiYoklamaTable,
          tvGelmediYoklamaTable);
    }
    // id is still set to the lookup that failed when control leaves the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
