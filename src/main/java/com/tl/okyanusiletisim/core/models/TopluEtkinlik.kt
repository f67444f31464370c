/*
 * Gson model pairing an event type ID and name with its list of TarihListe date slots.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class TopluEtkinlik(
        @SerializedName("ID_ETKINLIKTUR")
        var id: String,
        @SerializedName("AD")
        var name: String,
        @SerializedName("TARIHLISTE")
        var tarihList: List<TarihListe>
)
