/*
 * Gson maps a student's name, surname, identity number and the nested VELILISTE array into a typed
 * list.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

data class OGRENCILISTEX(
    @SerializedName("AD")
    val aD: String,
    @SerializedName("SOYAD")
    val sOYAD: String,
    @SerializedName("TCKIMLIKNO")
    val tCKIMLIKNO: String,
    @SerializedName("VELILISTE")
    val vELILISTE: List<VELILISTE>
) {
    override fun toString(): String {
        // The list is embedded through its own toString, so this output depends on how VELILISTE
        // renders.
        return "OGRENCILISTEX(aD=$aD, sOYAD=$sOYAD, tCKIMLIKNO=$tCKIMLIKNO, vELILISTE=$vELILISTE)"
    }
}
