/*
 * Gson maps a result name and an Int id from the keys AD and ID_ARAMASONUC.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

data class AramaSonuc(
    @SerializedName("AD")
    val ad: String,
    @SerializedName("ID_ARAMASONUC")
    val idAramaSonuc: Int
) {
    override fun toString(): String {
        // There is no separator between the two parts, so ad "X" with id 3 gives "X3".
        return ad + idAramaSonuc
    }
}
