/*
 * Pairs a phone number with its owner; list widgets display the owner's name.
 */
package com.tl.okyanusiletisim.model

data class VeliTelefon(
    var ogrenci: Ogrenci? = null,
    val sahibiAdSoyad: String,
    var sahibiYakinlik: String? = null,
    val telefon: String
) {
    /**
     * Only the owner's name is returned, so adapters and spinners using toString show neither the
     * number nor the relation.
     */
    override fun toString(): String {
        return sahibiAdSoyad
    }
}
