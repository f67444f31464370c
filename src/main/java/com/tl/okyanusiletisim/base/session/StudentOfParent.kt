/*
 * Gson-mapped student record linked to a parent; toString shows ad then soyad.
 */
package com.tl.okyanusiletisim.base.session

import com.google.gson.annotations.SerializedName

data class StudentOfParent(
    @SerializedName("AD") val ad: String,
    @SerializedName("TCKIMLIKNO") val tckimlikno: String,
    @SerializedName("SOYAD") val soyad: String
) {
    override fun toString(): String {
        return "$ad $soyad"
    }
}
