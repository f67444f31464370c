/*
 * Gson model holding one string read from the JSON key DONEM.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class AktifDonem(
    @SerializedName("DONEM")
    val donem: String
)
