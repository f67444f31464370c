/*
 * Gson fills guid and id_bilginot from GUID and ID_BILGINOT; the unannotated idMedyaTur matches a
 * key by its own name.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class Dokuman(
    @SerializedName("GUID")
    val guid: String,
    @SerializedName("ID_BILGINOT")
    val id_bilginot: String,
    var idMedyaTur: Int
)
