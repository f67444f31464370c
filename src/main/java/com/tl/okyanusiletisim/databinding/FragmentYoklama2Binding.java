/*
 * Binds the fragment_yoklama2 layout to typed fields. inflate builds the view tree from that
 * layout and hands it to bind, which looks up eleven child views by id in a fixed order and passes
 * them, with the root, to the private constructor. The nested header is wrapped by
 * HeaderYoklamaBinding.bind, so its two text views are checked as well. Once built, the object
 * only holds references and does no further lookups. If any required view is missing, bind throws
 * instead of returning a partial binding.
 */
package com.tl.okyanusiletisim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tl.okyanusiletisim.R;

public final class FragmentYoklama2Binding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to ScrollView, so a root of any other type
   * fails with a ClassCastException rather than a missing-id error.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnYoklamaSave;

  /**
   * Holds a binding for the included header rather than a plain View, which gives direct access to
   * that header's own text view fields.
   */
  @NonNull
  public final HeaderYoklamaBinding headeryoklama;

  @NonNull
  public final ImageView imageViewDersprogramYoklama;

  @NonNull
  public final ImageView imageViewTarihYoklama;

  @NonNull
  public final EditText inpDateYoklama;

  @NonNull
  public final RecyclerView rvYoklama;

  @NonNull
  public final Spinner spinnerDersprogramYoklama;

  @NonNull
  public final TextView textView5434;

  @NonNull
  public final TextView txtOgrenciInfYoklama;

  @NonNull
  public final TextView txtprocessInfYoklama;

  @NonNull
  public final RelativeLayout yoklamaListPanel;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentYoklama2Binding(@NonNull ScrollView rootView, @NonNull Button btnYoklamaSave,
      @NonNull HeaderYoklamaBinding headeryoklama, @NonNull ImageView imageViewDersprogramYoklama,
      @NonNull ImageView imageViewTarihYoklama, @NonNull EditText inpDateYoklama,
      @NonNull RecyclerView rvYoklama, @NonNull Spinner spinnerDersprogramYoklama,
      @NonNull TextView textView5434, @NonNull TextView txtOgrenciInfYoklama,
      @NonNull TextView txtprocessInfYoklama, @NonNull RelativeLayout yoklamaListPanel) {
    this.rootView = rootView;
    this.btnYoklamaSave = btnYoklamaSave;
    this.headeryoklama = headeryoklama;
    this.imageViewDersprogramYoklama = imageViewDersprogramYoklama;
    this.imageViewTarihYoklama = imageViewTarihYoklama;
    this.inpDateYoklama = inpDateYoklama;
    this.rvYoklama = rvYoklama;
    this.spinnerDersprogramYoklama = spinnerDersprogramYoklama;
    this.textView5434 = textView5434;
    this.txtOgrenciInfYoklama = txtOgrenciInfYoklama;
    this.txtprocessInfYoklama = txtprocessInfYoklama;
    this.yoklamaListPanel = yoklamaListPanel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYoklama2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYoklama2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters.
    // Attaching is done by hand below so that bind always receives this layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_yoklama2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYoklama2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Each lookup sets id first and leaves the block on a null result, so the code after the block
    // reports exactly the first missing view. If both rv_yoklama and textView5434 are missing,
    // only rv_yoklama is named, because it is checked earlier.
    missingId: {
      id = R.id.btn_yoklama_save;
      Button btnYoklamaSave = ViewBindings.findChildViewById(rootView, id);
      if (btnYoklamaSave == null) {
        break missingId;
      }

      id = R.id.headeryoklama;
      View headeryoklama = ViewBindings.findChildViewById(rootView, id);
      if (headeryoklama == null) {
        break missingId;
      }
      // Delegating to the header's own bind means that a missing tv_geldi_yoklamaTable or
      // tv_gelmedi_yoklamaTable inside the header throws from there, naming that inner id.
      HeaderYoklamaBinding binding_headeryoklama = HeaderYoklamaBinding.bind(headeryoklama);

      id = R.id.imageViewDersprogram_yoklama;
      ImageView imageViewDersprogramYoklama = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDersprogramYoklama == null) {
        break missingId;
      }

      id = R.id.imageViewTarih_yoklama;
      ImageView imageViewTarihYoklama = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTarihYoklama == null) {
        break missingId;
      }

      id = R.id.inp_date_yoklama;
      EditText inpDateYoklama = ViewBindings.findChildViewById(rootView, id);
      if (inpDateYoklama == null) {
        break missingId;
      }

      id = R.id.rv_yoklama;
      RecyclerView rvYoklama = ViewBindings.findChildViewById(rootView, id);
      if (rvYoklama == null) {
        break missingId;
      }

      id = R.id.spinnerDersprogram_yoklama;
      Spinner spinnerDersprogramYoklama = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDersprogramYoklama == null) {
        break missingId;
      }

      id = R.id.textView5434;
      TextView textView5434 = ViewBindings.findChildViewById(rootView, id);
      if (textView5434 == null) {
        break missingId;
      }

      id = R.id.txtOgrenciInf_yoklama;
      TextView txtOgrenciInfYoklama = ViewBindings.findChildViewById(rootView, id);
      if (txtOgrenciInfYoklama == null) {
        break missingId;
      }

      id = R.id.txtprocessInf_yoklama;
      TextView txtprocessInfYoklama = ViewBindings.findChildViewById(rootView, id);
      if (txtprocessInfYoklama == null) {
        break missingId;
      }

      id = R.id.yoklamaListPanel;
      RelativeLayout yoklamaListPanel = ViewBindings.findChildViewById(rootView, id);
      if (yoklamaListPanel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new FragmentYoklama2Binding((ScrollView) rootView, btnYoklamaSave,
          binding_headeryoklama, imageViewDersprogramYoklama, imageViewTarihYoklama, inpDateYoklama,
          rvYoklama, spinnerDersprogramYoklama, textView5434, txtOgrenciInfYoklama,
          txtprocessInfYoklama, yoklamaListPanel);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
