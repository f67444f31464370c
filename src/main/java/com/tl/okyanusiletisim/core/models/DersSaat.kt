/*
 * Gson fills an Int id and two nullable strings from DERSSAAT, BASSAAT and BITSAAT, and toString
 * joins the two strings with a hyphen.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class DersSaat(
    @SerializedName("DERSSAAT") var dersSaatID: Int,
    @SerializedName("BASSAAT") var dersBaslangicSaat: String?,
    @SerializedName("BITSAAT") var dersBitisSaat: String?
) {
    override fun toString(): String {
        // A null side prints as the text null, so a missing end gives A-null.
        return "$dersBaslangicSaat-$dersBitisSaat"
    }
}
