/*
 * Gson model for a JSON record of ten strings; each SerializedName maps an upper-case key to its
 * property.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a missing key can leave a non-null String null.
 */
data class AramaVeli(

    @SerializedName("ARAMADURUM")
    val aRAMADURUM: String,
    @SerializedName("ARAMASEBEP")
    val aRAMASEBEP: String,
    @SerializedName("ARANAN_ADSOYAD")
    val aRANANADSOYAD: String,
    @SerializedName("KIMICIN_ADSOYAD")
    val kimIcinAdSoyad: String,
    @SerializedName("ARANAN_TELEFON")
    val aRANANTELEFON: String,
    @SerializedName("ARAYAN_ADSOYAD")
    val aRAYANADSOYAD: String,
    @SerializedName("ARAYAN_TCKIMLIKNO")
    val aRAYANTCKIMLIKNO: String,
    @SerializedName("KYE_TARIH")
    val kYETARIH: String,
    @SerializedName("SAAT")
    val sAAT: String,
    @SerializedName("TARIH")
    val tARIH: String
)
