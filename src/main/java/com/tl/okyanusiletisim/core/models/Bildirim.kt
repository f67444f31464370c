/*
 * Immutable message record whose upper-case wire keys are mapped onto camel-case Kotlin properties
 * by Gson's @SerializedName, so renaming a property leaves its JSON key unchanged.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality and hashing compare all nine String fields, including both MESAJ and
 * MESAJTAM.
 */
data class Bildirim(
    @SerializedName("GONDERENAD")
    val gonderenad: String,

    @SerializedName("GONDERENSOYAD")
    val gonderensoyad: String,

    @SerializedName("TARIH")
    val tarih: String,

    @SerializedName("SAAT")
    val saat: String,

    @SerializedName("MESAJ")
    val mesaj: String,

    @SerializedName("MESAJTAM")
    val mesajTam: String,

    @SerializedName("RESIM_URL")
    val resimURL: String,

    @SerializedName("LINK_ETIKET")
    val linkEtiket: String,

    @SerializedName("LINK")
    val link: String
)
