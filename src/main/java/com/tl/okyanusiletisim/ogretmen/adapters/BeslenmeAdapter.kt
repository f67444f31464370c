/*
 * Shows one RecyclerView row per Beslenme, with the student's full name, four radio buttons for
 * the beslenmeTur code and a note icon. onBindViewHolder restores the checked button and the icon
 * colour from the item, and the click listeners write the chosen code straight back into the same
 * Beslenme object, so the list itself holds the edits. The note icon opens showNoteDialog.
 * Confirming there stores the text through SaveAciklama and rebinds every row, so the icon colour
 * follows the new note. selectRadioButton keeps the four buttons exclusive by comparing view ids.
 */
package com.tl.okyanusiletisim.ogretmen.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.models.Beslenme
import com.tl.okyanusiletisim.model.Ogrenci

/**
 * beslenmeList is a var whose items are changed in place by the row listeners and the note dialog,
 * so code that reads the list later sees the teacher's choices.
 */
class BeslenmeAdapter(@SuppressLint("NotifyDataSetChanged") var beslenmeList: List<Beslenme>) :
    RecyclerView.Adapter<BeslenmeAdapter.BeslenmeViewHolder>() {


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BeslenmeViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.cardview_beslenme, viewGroup, false)
        return BeslenmeViewHolder(view)
    }

    @SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(beslenmeViewHolder: BeslenmeViewHolder, position: Int) {
        // The first and last names are joined with one space; a null part is printed as "null" by
        // Kotlin's toString.
        beslenmeViewHolder.txtOgrenciIsim.text =
            beslenmeList[position].ogrenci.ad.toString() + " " + beslenmeList[position].ogrenci.soyad.toString()
        // Codes 1–4 map to rbYedi, rbAzyedi, rbYemedi and rbGelmedi. Any other value unchecks all
        // four, so a recycled row does not keep the previous student's choice.
        if (beslenmeList[position].beslenmeTur==1){
            selectRadioButton(beslenmeViewHolder.rbYedi, beslenmeViewHolder);
        } else if (beslenmeList[position].beslenmeTur==2){
            selectRadioButton(beslenmeViewHolder.rbAzyedi, beslenmeViewHolder);
        } else if (beslenmeList[position].beslenmeTur==3){
            selectRadioButton(beslenmeViewHolder.rbYemedi, beslenmeViewHolder);
        } else if (beslenmeList[position].beslenmeTur==4){
            selectRadioButton(beslenmeViewHolder.rbGelmedi, beslenmeViewHolder);
        } else {
            selectRadioButton(beslenmeViewHolder.cv, beslenmeViewHolder);
        }
        val beslenmeAciklama = beslenmeList[position].beslenmeAciklama
        // Both branches set the icon because rows are recycled: a non-empty note gives the green
        // icon, while a null or empty note gives the grey one.
        if(beslenmeAciklama!=null && beslenmeAciklama.length>0){
            beslenmeViewHolder.btnNotekle.setImageResource(R.drawable.message_green)

        }
        else beslenmeViewHolder.btnNotekle.setImageResource(R.drawable.message_grey)
        // Rows alternate colours by position, so row 0 gets the secondary colour and row 1 the
        // primary one.
        if (position % 2 == 0) {
            beslenmeViewHolder.cv.setBackgroundColor(
                ResourcesCompat.getColor(
                    beslenmeViewHolder.itemView.resources, R.color.cardivewItemSecondaryBackground, null
                )
            );
        } else {
            beslenmeViewHolder.cv.setBackgroundColor(
                ResourcesCompat.getColor(
                    beslenmeViewHolder.itemView.resources, R.color.cardivewItemPrimaryBackground, null
                )
            );
        }
        // Each listener checks its own button, then stores its code in the item at the position
        // captured at bind time.
        beslenmeViewHolder.rbYedi.setOnClickListener {
            selectRadioButton(beslenmeViewHolder.rbYedi, beslenmeViewHolder)
            // These codes must match the mapping used when binding, so a rebind shows the same
            // button again.
            beslenmeList[position].beslenmeTur=1;

        }
        beslenmeViewHolder.rbAzyedi.setOnClickListener {
            selectRadioButton(beslenmeViewHolder.rbAzyedi, beslenmeViewHolder)
            beslenmeList[position].beslenmeTur=2;

        }
        beslenmeViewHolder.rbYemedi.setOnClickListener {
            selectRadioButton(beslenmeViewHolder.rbYemedi, beslenmeViewHolder)
            beslenmeList[position].beslenmeTur=3;

        }
        beslenmeViewHolder.rbGelmedi.setOnClickListener {
            selectRadioButton(beslenmeViewHolder.rbGelmedi, beslenmeViewHolder)
            beslenmeList[position].beslenmeTur=4;

        }
        // The dialog edits the bound Beslenme object directly, not a copy held by the row.
        beslenmeViewHolder.btnNotekle.setOnClickListener(View.OnClickListener {
            showNoteDialog(beslenmeViewHolder.itemView,beslenmeList[position],beslenmeList[position].ogrenci);
        })
    }

    /**
     * Builds the dialog from custom_dialog, fills it with the current note and titles it with the
     * student's first name. Only the confirm button changes beslenme; cancel leaves it as it was.
     */
    fun showNoteDialog(v: View, beslenme: Beslenme, ogrenci: Ogrenci) {
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(v.context)
        val inflater: LayoutInflater = v.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The parent is null because the AlertDialog provides the container for the custom view.
        val dialogView: View = inflater.inflate(R.layout.custom_dialog, null)
        dialogBuilder.setView(dialogView)
        val et = dialogView.findViewById<EditText>(R.id.etNote_customdialog)
        et.setText(beslenme.beslenmeAciklama);
        dialogBuilder.setTitle(ogrenci.ad)
        dialogBuilder.setMessage("Not giriniz")
        dialogBuilder.setPositiveButton("Onayla") { dialog, id ->
            SaveAciklama(beslenme,  et.getText().toString())
            dialog.dismiss()
        }
        dialogBuilder.setNegativeButton("İptal") { dialog, id ->
            dialog.dismiss()
        }
        dialogBuilder.create().show()
    }

    /**
     * Stores the note even when it is empty, which turns the icon grey again on the next bind.
     * notifyDataSetChanged rebinds every row so the icon reflects the change.
     */
    private fun SaveAciklama(beslenme: Beslenme, note:String):Unit{
        beslenme.beslenmeAciklama=note;
        notifyDataSetChanged()
    }
    /**
     * Matching is by id, so the view passed in need not be one of the four buttons. Any view whose
     * id matches none of them leaves all four unchecked.
     */
    fun selectRadioButton(view: View, beslenmeViewHolder: BeslenmeViewHolder) {
        val radioButtons = arrayOf<RadioButton>(
            beslenmeViewHolder.rbYedi,
            beslenmeViewHolder.rbAzyedi,
            beslenmeViewHolder.rbYemedi, beslenmeViewHolder.rbGelmedi
        )
        for (radioButton in radioButtons) {
            radioButton.isChecked = radioButton.id == view.id
        }

    }

    /**
     * Returns the list size and also prints it to standard output on every call.
     */
    override fun getItemCount(): Int {
        val stringBuilder: StringBuilder = java.lang.StringBuilder();
        stringBuilder.append("size : ").append(beslenmeList.size);
        println(stringBuilder);
        return beslenmeList.size;
    }

    /**
     * Looks up the row's views once per inflated row, so binding can reuse them.
     */
    class BeslenmeViewHolder   (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cv: CardView = itemView.findViewById(R.id.cv_beslenme)
        var txtOgrenciIsim:TextView=itemView.findViewById(R.id.txtOgrIsım_beslenme)
        var rbYedi:RadioButton=itemView.findViewById(R.id.rbYedi_beslenme);
        var rbAzyedi:RadioButton=itemView.findViewById(R.id.rbAzYedi_beslenme);
        var rbYemedi:RadioButton=itemView.findViewById(R.id.rbYemedi_beslenme);
        var rbGelmedi:RadioButton=itemView.findViewById(R.id.rbGelmedi_beslenme);
        var btnNotekle: ImageView =itemView.findViewById(R.id.btnNotekle_beslenme);

    }
}
