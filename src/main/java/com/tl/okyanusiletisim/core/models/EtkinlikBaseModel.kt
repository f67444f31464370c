/*
 * Defines the shared ID, name and date fields for event-like records, plus two type-tag string
 * constants.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null and is open, so subclasses can override them while reusing the
 * JSON keys.
 */
open class EtkinlikBaseModel (
    @SerializedName("ID_ETKINLIK")
    open var id:String? = null,
    @SerializedName("AD")
    open var name:String? = null,
    @SerializedName("TARIH")
    open var date: String? = null


){
    companion object{
        const val TUR_ETKINLIK = "ETKINLIK"
        const val TUR_RANDEVU= "RANDEVU"
    }
}
