/*
 * Groups a class id, the class and branch names, a student list and a user list, all read by Gson
 * from upper-case JSON keys.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

data class RandevuSinif(
    @SerializedName("ID_SINIF")
    val iDSINIF: Int,
    @SerializedName("OGRENCILISTE")
    val oGRENCILISTE: List<OGRENCILISTEX>,
    @SerializedName("RANDEVU_KULLANICI")
    val rANDEVUKULLANICI: List<RANDEVUKULLANICI>,
    @SerializedName("SINIF")
    val sINIF: String,
    @SerializedName("SUBE")
    val sUBE: String,
)
