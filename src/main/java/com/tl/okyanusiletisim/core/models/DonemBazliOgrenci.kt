/*
 * Models one DonemBazliOgrenci record with a required nested Veli, an optional Telefon holding
 * three numbered slots, and TelefonItem for carrying a single slot together with its owning
 * record.
 */
package com.tl.okyanusiletisim.core.models

data class DonemBazliOgrenci(
    var ID_SUBE: Int,
    var SUBEAD: String,
    var TCKIMLIKNO: String,
    var OGRAD: String,
    var OGRSOYAD: String,
    var ID_KADEME: Int,
    var SINIFAD: String,
    var VELI: Veli,
    var TELEFON: Telefon?
) {
    /**
     * The string form uses only OGRAD and OGRSOYAD, joined by a space.
     */
    override fun toString(): String {
        return "$OGRAD $OGRSOYAD"
    }

    data class Veli(
        var OGR_TCKIMLIKNO: String,
        var VELITCKIMLIKNO: String,
        var VELIADSOYAD: String
    )

    /**
     * In each of the three slots, only the TELEFON number may be null, while its name and relation
     * strings are required.
     */
    data class Telefon(
        var TELEFON1: String?,
        var SAHIBI_ADSOYAD1: String,
        var SAHIBI_YAKINLIK1: String,

        var TELEFON2: String?,
        var SAHIBI_ADSOYAD2: String,
        var SAHIBI_YAKINLIK2: String,

        var TELEFON3: String?,
        var SAHIBI_ADSOYAD3: String,
        var SAHIBI_YAKINLIK3: String
    )

    /**
     * Pairs one slot's values with a reference back to its DonemBazliOgrenci.
     */
    data class TelefonItem(
        var ogrenci: DonemBazliOgrenci,
        var TELEFON: String?,
        var SAHIBI_ADSOYAD: String,
        var SAHIBI_YAKINLIK: String
    )
}
