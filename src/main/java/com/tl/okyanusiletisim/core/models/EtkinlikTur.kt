/*
 * Maps an event type's ID and name from JSON.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class EtkinlikTur (
    @SerializedName("ID_ETKINLIKTUR")
    var id_etkinlikTur:String,
    @SerializedName("AD")
    var ad:String
){
    /**
     * Returning only the name makes views that render items through toString show it directly.
     */
    override fun toString(): String {
        return ad
    }
}
