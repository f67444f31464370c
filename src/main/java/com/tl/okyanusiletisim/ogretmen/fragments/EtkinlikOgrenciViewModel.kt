/*
 * Student row for selection, titled by the student's toString and tracking a checked flag.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import com.tl.okyanusiletisim.model.Ogrenci

data class EtkinlikOgrenciViewModel(
    var ogrenci: Ogrenci,
    var isChecked: Boolean = false
) : EtkinlikBaseViewModel(ogrenci.toString()) {

}
