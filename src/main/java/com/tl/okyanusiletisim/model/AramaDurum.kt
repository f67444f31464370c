/*
 * Gson maps the JSON keys AD and ID_ARAMADURUM onto this status; toString returns only ad.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

data class AramaDurum(
    @SerializedName("AD")
    val ad: String,
    @SerializedName("ID_ARAMADURUM")
    val idaramadurum: Int
) {
    override fun toString(): String {
        return ad
    }
}
