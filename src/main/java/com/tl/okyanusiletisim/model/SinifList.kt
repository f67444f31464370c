/*
 * Wraps the JSON array SINIFLIST as a list of class name strings.
 */
package com.tl.okyanusiletisim.model

import com.google.gson.annotations.SerializedName

data class SinifList(
    @SerializedName("SINIFLIST")
    val sinifList: List<String>
)
