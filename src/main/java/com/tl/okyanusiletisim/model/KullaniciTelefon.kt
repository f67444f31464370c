package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps one phone string mapped from the JSON key TELEFON; toString returns it unchanged.
 */
data class KullaniciTelefon(
    @SerializedName("TELEFON")
    val telefon: String
) {
        override fun toString(): String {
            return telefon
        }
}
