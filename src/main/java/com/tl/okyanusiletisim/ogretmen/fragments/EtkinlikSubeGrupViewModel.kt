/*
 * SubeGrup row nesting EtkinlikSinifViewModel rows; construction throws NullPointerException if
 * its name is null.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import com.tl.okyanusiletisim.core.models.SubeGrup
import java.util.ArrayList

data class EtkinlikSubeGrupViewModel(
    var subeGrup: SubeGrup,
    var sinifList: ArrayList<EtkinlikSinifViewModel>?
) : EtkinlikBaseViewModel(subeGrup.name!!) {

}
