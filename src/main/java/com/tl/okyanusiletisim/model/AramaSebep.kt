/*
 * Gson maps a name and identifier from the JSON keys AD and ID_ARAMASEBEP.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

data class AramaSebep(
    @SerializedName("AD")
    val ad: String,
    @SerializedName("ID_ARAMASEBEP")
    val idAramaSebep: String
) {
    override fun toString(): String {
        return "AramaSebep(ad=$ad, idAramaSebep=$idAramaSebep)"
    }
}
