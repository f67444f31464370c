/*
 * Process-wide state that screens set and read to pass data: selected dates, two Etkinlik slots,
 * loaded lists and a Randevu grid. Lists start empty and the rest start null.
 */
package com.tl.okyanusiletisim.core.utils

import com.tl.okyanusiletisim.core.models.Beslenme
import com.tl.okyanusiletisim.core.models.Etkinlik
import com.tl.okyanusiletisim.core.models.Randevu
import com.tl.okyanusiletisim.core.models.Yoklama

object Common {
    var beslenmeDate: String? = null
    var yoklamaDate: String? = null

    var selectedEtkinlik : Etkinlik? = null
    var preaperedEtkinlik : Etkinlik? = null

    var beslenmeList = ArrayList<Beslenme>()
    var yoklamaList = ArrayList<Yoklama>()

    var randevuList : Array<Array<Randevu>>? = null
}
