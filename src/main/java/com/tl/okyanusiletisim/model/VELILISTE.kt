/*
 * Holds one entry that Gson reads from the keys AD, SOYAD and TCKIMLIKNO.
 */
package com.tl.okyanusiletisim.model

data class VELILISTE(
    @com.google.gson.annotations.SerializedName("AD") val aD: String,
    @com.google.gson.annotations.SerializedName("SOYAD") val sOYAD: String,
    @com.google.gson.annotations.SerializedName("TCKIMLIKNO") val tCKIMLIKNO: String
)
