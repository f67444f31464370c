/*
 * Sinif row nesting student rows; construction throws NullPointerException if sinifName is null.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import com.tl.okyanusiletisim.core.models.Sinif
import java.util.ArrayList

data class EtkinlikSinifViewModel(
    var sinif: Sinif,
    var ogrenciList: ArrayList<EtkinlikOgrenciViewModel>?
) : EtkinlikBaseViewModel(sinif.sinifName!!) {

}
