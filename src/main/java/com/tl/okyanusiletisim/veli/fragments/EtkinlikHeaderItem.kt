/*
 * Shows one list header row whose text is the given headerText, in the appointment-class header
 * layout.
 */
package com.tl.okyanusiletisim.veli.fragments

import android.widget.TextView
import com.tl.okyanusiletisim.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class EtkinlikHeaderItem(val headerText: String) : Item() {
    override fun getLayout(): Int {
        return R.layout.listitem_randevuver_ogrenci_header
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.tv_randevuversinif).text = headerText
    }
}
