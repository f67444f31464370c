/*
 * Gson model of one calendar event read from JSON. Only renk is nullable, and durum is the only
 * var, so it alone can change after parsing.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class TakvimEtkinlik(
        @SerializedName("TUR") val tur: String,
        @SerializedName("ACIKLAMA") val aciklama: String,
        @SerializedName("TARIH") val tarih: String,
        @SerializedName("RENK") val renk: String?,
        @SerializedName("YETKI") val yetki: Boolean,
        @SerializedName("DURUM") var durum: Boolean,
        @SerializedName("ID") val id: String
)
