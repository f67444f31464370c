/*
 * Holds a TC identity number and a full name, with no @SerializedName mapping.
 */
package com.tl.okyanusiletisim.model

data class DoOgrenci(
    val TCKIMLIKNO: String,
    val ADSOYAD: String
) {
        override fun toString(): String {
            return ADSOYAD
        }
}
