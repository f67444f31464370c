/*
 * Maps a JSON response into a DURUM boolean flag, a GUID string, a HATAKODU integer and a MESAJ
 * text.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

data class TegsoftAramaSonuc(
    @SerializedName("DURUM")
    val durum: Boolean,
    @SerializedName("GUID")
    val guid: String,
    @SerializedName("HATAKODU")
    val hatakodu: Int,
    @SerializedName("MESAJ")
    val mesaj: String,
)
