/*
 * Gson model of one dated slot with start and end times and a full-day flag, nested in
 * TopluEtkinlik's date list.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class TarihListe(
        @SerializedName("TARIH")
        var date: String,
        @SerializedName("BASSAAT")
        var basssat: String,
        @SerializedName("BITSAAT")
        var bitsaat: String,
        @SerializedName("TAMGUN")
        var isTamgun: Boolean) {
}
