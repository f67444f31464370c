/*
 * Gson fills this record from JSON keys written in uppercase. It holds up to three contacts in
 * parallel slots, where the same digit links one owner name, one relationship and one phone
 * number.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

/**
 * The fields have no defaults, so a JSON key that is missing can leave a non-null String holding
 * null once Gson has filled it.
 */
data class Telefon(
    @SerializedName("SAHIBI_ADSOYAD1")
    val sahibiAdSoyad1: String,
    @SerializedName("SAHIBI_ADSOYAD2")
    val sahibiAdSoyad2: String,
    @SerializedName("SAHIBI_ADSOYAD3")
    val sahibiAdSoyad3: String,
    @SerializedName("SAHIBI_YAKINLIK1")
    val sahibiYakinlik1: String,
    @SerializedName("SAHIBI_YAKINLIK2")
    val sahibiYakinlik2: String,
    @SerializedName("SAHIBI_YAKINLIK3")
    val sahibiYakinlik3: String,
    @SerializedName("TELEFON1")
    val telefon1: String,
    @SerializedName("TELEFON2")
    val telefon2: String,
    @SerializedName("TELEFON3")
    val telefon3: String
)
