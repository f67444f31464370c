/*
 * Root of the tree, holding the Sube rows under which SubeGrup, Sinif and student rows nest.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import java.util.ArrayList

data class EtkinlikViewModel(
    var subeList: ArrayList<EtkinlikSubeViewModel>?
) {

}
