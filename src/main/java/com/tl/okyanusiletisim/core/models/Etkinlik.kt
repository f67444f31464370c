/*
 * Holds one Gson-mapped event record: it reuses the base model's ID, name and date, and adds an
 * all-day flag, start and end times, and an optional student list.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * ogrenciList has no SerializedName, so Gson reads it from the JSON key named exactly ogrenciList.
 */
data class Etkinlik (
    override var id: String?,
    override var name:String?,
    override var date: String?,
    @SerializedName("TAMGUN")
    var isTamgun:Boolean,
    @SerializedName("BASSAAT")
    var basssat: String?,
    @SerializedName("BITSAAT")
    var bitsaat: String?,
    var ogrenciList:List<String>? = null
):EtkinlikBaseModel(id, name, date), Serializable{



}
