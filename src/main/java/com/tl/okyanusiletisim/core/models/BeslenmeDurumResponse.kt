/*
 * Plain data holder for one record tied to a class id and a date, with a nested list of per-person
 * entries, each carrying an integer type id and a note.
 */
package com.tl.okyanusiletisim.core.models

data class BeslenmeDurumResponse(
    val ID_BESLENME: String,
    val ID_SINIF: String,
    val TARIH: String,
    val KULLANICILISTE: ArrayList<KULLANICI_LISTE>
) {
    /**
     * A plain class rather than a data class, so entries get no generated equals, hashCode or
     * toString.
     */
    class KULLANICI_LISTE(
        val TCKIMLIKNO: String,
        val AD: String,
        val SOYAD: String,
        val ID_BESLENMETUR: Int,
        val ACIKLAMA: String
    )
}
