/*
 * Holds direct references to the views of the listitem_bildirim layout: a sender text, a circular
 * sender image, a message, a date and the root CardView. inflate builds the layout and passes it
 * to bind. bind looks up the four children by id in order and throws a NullPointerException naming
 * the first one not found. cvBildirim is the root object itself, not a separate child.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListitemBildirimBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bildirimGonderen;

  @NonNull
  public final CircleImageView bildirimGonderenresim;

  @NonNull
  public final TextView bildirimMesaj;

  @NonNull
  public final TextView bildirimTarih;

  @NonNull
  public final CardView cvBildirim;

  private ListitemBildirimBinding(@NonNull CardView rootView, @NonNull TextView bildirimGonderen,
      @NonNull CircleImageView bildirimGonderenresim, @NonNull TextView bildirimMesaj,
      @NonNull TextView bildirimTarih, @NonNull CardView cvBildirim) {
    this.rootView = rootView;
    this.bildirimGonderen = bildirimGonderen;
    this.bildirimGonderenresim = bildirimGonderenresim;
    this.bildirimMesaj = bildirimMesaj;
    this.bildirimTarih = bildirimTarih;
    this.cvBildirim = cvBildirim;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBildirimBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBildirimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and adding to it is done separately so the
    // binding always wraps the inflated root. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.listitem_bildirim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBildirimBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource to report.
    int id;
    missingId: {
      // Lookups run in this order, and id keeps the last one tried, so the message after the block
      // names the view that failed.
      id = R.id.bildirim_gonderen;
      TextView bildirimGonderen = ViewBindings.findChildViewById(rootView, id);
      if (bildirimGonderen == null) {
        break missingId;
      }

      id = R.id.bildirim_gonderenresim;
      // The lookup result takes its type from this assignment, so a view with this id but a
      // different class fails with a cast error instead of the missing-view message.
      CircleImageView bildirimGonderenresim = ViewBindings.findChildViewById(rootView, id);
      if (bildirimGonderenresim == null) {
        break missingId;
      }

      id = R.id.bildirim_mesaj;
      TextView bildirimMesaj = ViewBindings.findChildViewById(rootView, id);
      if (bildirimMesaj == null) {
        break missingId;
      }

      id = R.id.bildirim_tarih;
      TextView bildirimTarih = ViewBindings.findChildViewById(rootView, id);
      if (bildirimTarih == null) {
        break missingId;
      }

      // This cast runs only after all four children were found, so a missing child is reported
      // before a wrong root type would be.
      CardView cvBildirim = (CardView) rootView;

      return new ListitemBildirimBinding((CardView) rootView, bildirimGonderen,
          bildirimGonderenresim, bildirimMesaj, bildirimTarih, cvBildirim);
    }
    // Reached only by a break, with id still set to the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
