/*
 * Holds one user row that Gson fills from upper-case JSON keys; subePhone carries no
 * @SerializedName.
 */
package com.tl.okyanusiletisim.core.utils

import com.google.gson.annotations.SerializedName

/**
 * User class with needed params
 */
data class UserByFilter(
    @SerializedName("TCKIMLIKNO")
    var tcNo: String? = null,
    @SerializedName("AD")
    var name: String? = null,
    @SerializedName("SOYAD")
    var surname: String? = null,
    @SerializedName("ID_KULLANICITIPI")
    var userTypeId: Int? = null,
    @SerializedName("KULLANICITIPI")
    var userTypeName: String? = null,
    @SerializedName("TELEFON")
    var phone: String? = null,
    var subePhone: String? = null
) {
    /**
     * Returns the display name; a null part prints as the text "null", so a name with no surname
     * gives "<name> null".
     */
    override fun toString(): String {
        return "$name $surname"
    }
}
