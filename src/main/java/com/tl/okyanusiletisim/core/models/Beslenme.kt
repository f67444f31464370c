/*
 * Mutable record pairing an Ogrenci with an Int code and optional strings; the companion defines
 * four codes.
 */
package com.tl.okyanusiletisim.core.models

import com.tl.okyanusiletisim.model.Ogrenci

data class Beslenme(
    var id: String? = null,
    var idSinif: String? = null,
    var ogrenci: Ogrenci,
    var beslenmeTur: Int,
    var beslenmeAciklama: String? = null,
    var date: String? = null
) {
    /**
     * The constructor accepts any Int for beslenmeTur, not only these four values.
     */
    companion object {
        const val YEDI = 1
        const val AZ_YEDİ = 2
        const val YEMEDI = 3
        const val GELMEDI = 4
    }
}
