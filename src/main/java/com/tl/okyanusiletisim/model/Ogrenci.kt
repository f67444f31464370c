/*
 * Holds one student record that Gson fills from JSON keys such as OGRAD and TCKIMLIKNO, including
 * nested phone and guardian lists; every field is nullable and defaults to null.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

data class Ogrenci(
    @SerializedName("OGRAD")
    val ad: String? = null,
    @SerializedName("OGRSOYAD")
    val soyad: String? = null,
    @SerializedName("SINIFAD")
    val sinifAd: String? = null,
    @SerializedName("SIRA")
    val sira: Int? = null,
    @SerializedName("SUBEAD")
    val subeAd: String? = null,
    @SerializedName("TCKIMLIKNO")
    val tckimlikno: String? = null,
    @SerializedName("TELEFON")
    val telefon: List<Telefon>? = null,
    @SerializedName("VELI")
    val veli: List<Veli>? = null,
    @SerializedName("ID_SINIF")
    val idSinif: Int? = null,
    @SerializedName("ID_SUBE")
    val idSube: Int? = null
) {
    /**
     * Joins first and last name with a single space; a null part appears as the text "null".
     */
    override fun toString(): String {
        return "${ad} ${soyad}"
    }
}
