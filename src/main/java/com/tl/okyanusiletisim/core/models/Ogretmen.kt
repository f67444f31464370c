/*
 * Gson maps the JSON keys TCKIMLIKNO, AD and SOYAD onto these three strings.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class Ogretmen(
        @SerializedName("TCKIMLIKNO")
        var tcNo: String,
        @SerializedName("AD")
        var ogrtAd: String,
        @SerializedName("SOYAD")
        var ogrtSoyad: String
){
        /**
         * Joins ogrtAd and ogrtSoyad with one space, leaving tcNo out.
         */
        override fun toString(): String {
                return "$ogrtAd $ogrtSoyad"
        }
}
