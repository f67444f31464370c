/*
 * Gson model of a group: its ID and name, plus its classes and owning branch.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class SubeGrup(
        @SerializedName(value = "ID_KADEME3")
        var subeGrupID: String? = null,
        @field:SerializedName(value = "GRUP")
        var name: String? = null,
        var sinifList: ArrayList<Sinif>? = null,
        var sube: Sube? = null,
) {
    /**
     * Renders as the name alone, and throws if name is null.
     */
    override fun toString(): String = name!!
}
