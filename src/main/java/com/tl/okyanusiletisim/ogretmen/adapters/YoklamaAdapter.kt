/*
 * Lists students for attendance, one card per Yoklama item, showing the student's full name and a
 * came/didn't-come pair of radio buttons. Binding reads each item's isGeldi flag, and taps on the
 * buttons write the choice back into that same item, so the list itself holds the result. Cards
 * alternate background colors by position.
 */
package com.tl.okyanusiletisim.ogretmen.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.models.Yoklama

/**
 * The list is read at bind time, and button taps change its items in place. The adapter keeps no
 * copy of the attendance state.
 */
class YoklamaAdapter(var yoklamaList: List<Yoklama>) :
    RecyclerView.Adapter<YoklamaAdapter.YoklamaViewHolder>() {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): YoklamaViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.cardview_yoklama, viewGroup, false)
        return YoklamaViewHolder(v)
    }

    override fun onBindViewHolder(
        personViewHolder: YoklamaViewHolder,
        pos: Int
    ) {
        // An exception during binding is printed and swallowed, so the row keeps whatever its
        // reused views last showed.
        try {
            personViewHolder.txtOgrenciIsim.text =
                yoklamaList[pos].ogrenci.ad + " " + yoklamaList[pos].ogrenci.soyad
            // Both buttons are set on every bind, in both branches, because holders are reused.
            // Otherwise a card reused from a student marked present would keep its old checked
            // button.
            if (yoklamaList[pos].isGeldi) {
                personViewHolder.rbGelmedi.setChecked(false)
                personViewHolder.rbGeldi.setChecked(true)
            } else {
                personViewHolder.rbGeldi.setChecked(false)
                personViewHolder.rbGelmedi.setChecked(true)
            }

            // Even positions take the secondary color and odd ones the primary, so rows 0, 1 and 2
            // show secondary, primary and secondary.
            if (pos % 2 == 0) {
                personViewHolder.cv.setBackgroundColor(
                    ResourcesCompat.getColor(
                        personViewHolder.itemView.resources,
                        R.color.cardivewItemSecondaryBackground,
                        null
                    )
                )
            } else {
                personViewHolder.cv.setBackgroundColor(
                    ResourcesCompat.getColor(
                        personViewHolder.itemView.resources,
                        R.color.cardivewItemPrimaryBackground,
                        null
                    )
                )
            }
            // Each tap unchecks the opposite button itself, so exactly one of the pair stays
            // checked. It then stores the choice in the item at pos, the position captured when
            // this row was bound.
            personViewHolder.rbGeldi.setOnClickListener {
                personViewHolder.rbGelmedi.isChecked = false
                yoklamaList.get(pos).isGeldi = true
            }

            personViewHolder.rbGelmedi.setOnClickListener {
                personViewHolder.rbGeldi.isChecked = false
                yoklamaList.get(pos).isGeldi = false
            }
            // These no-op listeners are installed after the setChecked calls above, so they react
            // to nothing here. They only replace any change listener the buttons had before.
            personViewHolder.rbGeldi.setOnCheckedChangeListener { buttonView, isChecked -> }
            personViewHolder.rbGelmedi.setOnCheckedChangeListener { buttonView, isChecked ->
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        System.out.println("size : " + yoklamaList.size)
        return yoklamaList.size
    }

    /**
     * Looks up the card, the name text and the two radio buttons once per inflated view.
     */
    class YoklamaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cv: CardView
        var txtOgrenciIsim: TextView
        var rbGeldi: RadioButton
        var rbGelmedi: RadioButton

        init {
            cv = itemView.findViewById(R.id.cv_yoklama)
            txtOgrenciIsim = itemView.findViewById(R.id.txtOgrIsım_yoklama)
            rbGeldi = itemView.findViewById(R.id.rbGeldi_yoklama)
            rbGelmedi = itemView.findViewById(R.id.rbGelmedi_yoklama)
        }
    }
}
