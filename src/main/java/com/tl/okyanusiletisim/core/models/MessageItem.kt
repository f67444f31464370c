/*
 * Holds one record that Gson builds from JSON, with each @SerializedName annotation binding an
 * upper-case JSON key to the Kotlin property below it.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover all ten properties; okunmayanmesajsayisi is the
 * only var, so it alone can change after parsing.
 */
data class MessageItem(
    @SerializedName("KIMICIN_TCKIMLIKNO")
    val kimIcinTcKimlikNo: String,
    @SerializedName("KIM_TCKIMLIKNO")
    val kimTcKimlikNo: String,
    @SerializedName("KIME_TCKIMLIKNO")
    val kimeTcKimlikNo: String,
    @SerializedName("KIMICIN")
    val kimIcin: String,
    @SerializedName("KIM")
    val kim: String,
    @SerializedName("KIME")
    val kime: String,
    @SerializedName("ACIKLAMA")
    val aciklama: String,
    @SerializedName("OKUNMAMISMESAJSAYISI")
    var okunmayanmesajsayisi: Int,
    @SerializedName("SONMESAJ")
    val sonMesaj: String,
    @SerializedName("SONMESAJTARIH")
    val sonMesajTarih: String
){

}
