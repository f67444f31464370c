/*
 * Holds one recipient pair, written as TCKIMLIKNO_KIME and TCKIMLIKNO_KIMICIN.
 */
package com.tl.okyanusiletisim.model

data class TopluMesajOgrenciElement(
    @com.google.gson.annotations.SerializedName("TCKIMLIKNO_KIME")
    val kime: String,
    @com.google.gson.annotations.SerializedName("TCKIMLIKNO_KIMICIN")
    val kimIcin: String
)
