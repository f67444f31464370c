/*
 * Gson-mapped user entry holding name, surname, user type and TCKIMLIKNO, each declared as a
 * non-null String.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

data class RANDEVUKULLANICI(
    @SerializedName("AD")
    val aD: String,
    @SerializedName("KULLANICITIPI")
    val kULLANICITIPI: String,
    @SerializedName("SOYAD")
    val sOYAD: String,
    @SerializedName("TCKIMLIKNO")
    val tCKIMLIKNO: String
)
