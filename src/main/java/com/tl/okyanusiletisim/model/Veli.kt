/*
 * Holds four strings that Gson fills from the uppercase JSON keys named in each property's
 * annotation.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

data class Veli(
    @SerializedName("AD")
    val ad: String,
    @SerializedName("OGR_TCKIMLIKNO")
    val ogr_tcKimlikno: String,
    @SerializedName("SOYAD")
    val soyad: String,
    @SerializedName("TCKIMLIKNO")
    val tcKimlikNo: String
)
