/*
 * Click callback passing the clicked Groupie Item, of any type, and its View.
 */
package com.tl.okyanusiletisim.ogretmen.interfaces

import android.view.View
import com.xwray.groupie.Item

interface EtkinlikItemClickListener {

    fun onItemClick(item: Item<*>, view: View)

}
