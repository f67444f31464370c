/*
 * Defines the request body for a group message, which Gson writes out under uppercase keys.
 */
package com.tl.okyanusiletisim.model

/**
 * The text in icerik goes out under the key AD. The recipients are nested twice, as
 * KULLANICILISTE, then KULLANICILIST, then the array.
 */
data class TopluMesajGonderRequest(
    @com.google.gson.annotations.SerializedName("OTURUM")
    val oturum: String,
    @com.google.gson.annotations.SerializedName("TCKIMLIKNO")
    val tcKimlikNo: String,
    @com.google.gson.annotations.SerializedName("AD")
    val icerik: String,
    @com.google.gson.annotations.SerializedName("SINIFLIST")
    val sinifList: SinifList,
    @com.google.gson.annotations.SerializedName("KULLANICILISTE")
    val kullaniciList: TopluMesajOgrenci,
    @com.google.gson.annotations.SerializedName("ID_MEDYATUR")
    val idMedyaTur: Int
)
