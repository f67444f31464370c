/*
 * Sube row nesting SubeGrup rows; construction throws NullPointerException if sube.name is null.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import com.tl.okyanusiletisim.core.models.Sube
import java.util.ArrayList

data class EtkinlikSubeViewModel(
    var sube: Sube,
    var subeGrupList: ArrayList<EtkinlikSubeGrupViewModel>?
) : EtkinlikBaseViewModel(sube.name!!) {

}
