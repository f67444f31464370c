/*
 * Shows one RecyclerView row per DersSaat, with its start and end time and seven day checkboxes.
 * randevuList[position] holds that row's Randevu entries, indexed in the same order as
 * cbDaySelection. Binding copies each entry's isSelected into its checkbox, and click listeners
 * write the checkbox state back, so randevuList collects the selections. The two lists must stay
 * aligned: randevuList needs a row for every DersSaat, and each row needs at least seven entries.
 */
package com.tl.okyanusiletisim.ogretmen.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.models.DersSaat
import com.tl.okyanusiletisim.core.models.Randevu

/**
 * Both lists are mutable vars, and the click listeners change randevuList entries in place.
 */
class RandevuAdapter  (
    var dersSaatList: ArrayList<DersSaat>,
    var randevuList: Array<Array<Randevu>>
    ) :
    RecyclerView.Adapter<RandevuAdapter.RandevuViewHolder>() {
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RandevuViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.cardivew_randevu, viewGroup, false)
        return RandevuViewHolder(view)
    }

    override fun onBindViewHolder(randevuViewHolder: RandevuViewHolder, position: Int) {
        // trimIndent drops the leading and trailing blank lines and the shared indent, so "08:30"
        // and "09:10" become "08:30\n09:10".
        randevuViewHolder.tvDerssaat.text = ("\n" +
                "            ${dersSaatList[position].dersBaslangicSaat}" +
                "\n            ${dersSaatList[position].dersBitisSaat}" +
                "\n            ").trimIndent()
        // Colours alternate by position: even rows get the secondary colour and odd rows the
        // primary one.
        if (position % 2 == 0) {
            randevuViewHolder.cv.setBackgroundColor(
                ResourcesCompat.getColor(
                    randevuViewHolder.itemView.resources, R.color.cardivewItemSecondaryBackground, null
                )
            );
        } else {
            randevuViewHolder.cv.setBackgroundColor(
                ResourcesCompat.getColor(
                    randevuViewHolder.itemView.resources, R.color.cardivewItemPrimaryBackground, null
                )
            );
        }
        println("ss : ${position}")
        // This reads indexes 0 to 6, so every row of randevuList must hold at least seven Randevu
        // entries.
        for (i in 0 until 7) {
            Log.e("aaaaA:A:A: cb${i}","saat :${randevuList[position][i].dersSaatID} ${ randevuList[position][i].isSelected}")
        }
        for (i in 0 until randevuViewHolder.cbDaySelection.size) {
           // isSelected must be non-null here, because !! throws otherwise. Both branches set the
           // checkbox because a recycled row may still show an old state.
           if (randevuList[position][i].isSelected!!) {
               Log.e("aaaaA:A:A: d",randevuList[position][i].dersSaatID.toString())

               randevuViewHolder.cbDaySelection[i].isChecked = true
            } else
                randevuViewHolder.cbDaySelection[i].isChecked = false
        }

        for (i in 0 until randevuViewHolder.cbDaySelection.size) {
            // The click has already toggled the checkbox, so isChecked is the new state, and it is
            // stored for day i at the position captured at bind time.
            randevuViewHolder.cbDaySelection[i].setOnClickListener {
                if (randevuViewHolder.cbDaySelection[i].isChecked) {
                    randevuList[position][i].isSelected = true;
                    println("is checked")
                } else {
                    randevuList[position][i].isSelected = false;
                }
            }

        }
    }

    /**
     * The row count comes only from dersSaatList, so randevuList must have at least that many
     * rows.
     */
    override fun getItemCount(): Int {
        return dersSaatList.size;
    }

    class RandevuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var cv: CardView = itemView.findViewById(R.id.cv_randevu);
        var tvDerssaat: TextView =itemView.findViewById(R.id.tv_saat_randevu);
        /**
         * The order of this list sets the day index i used into randevuList[position].
         */
        var cbDaySelection: ArrayList<CheckBox> = arrayListOf(
            itemView.findViewById(R.id.cb_pazartesi_randevu),
            itemView.findViewById(R.id.cb_sali_randevu),
            itemView.findViewById(R.id.cb_carsamba_randevu),
            itemView.findViewById(R.id.cb_persembe_randevu),
            itemView.findViewById(R.id.cb_cuma_randevu),
            itemView.findViewById(R.id.cb_cumartesi_randevu),
            itemView.findViewById(R.id.cb_pazar_randevu)
        )
    }
    }
