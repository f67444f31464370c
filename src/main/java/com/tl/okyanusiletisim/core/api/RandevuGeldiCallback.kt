/*
 * Any non-null reply gives true without its body being read. A null reply gives null, never false.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject

internal class RandevuGeldiCallback(private val responseListener: (Boolean?) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(jobj: JsonObject?) {
        if (jobj != null)
            responseListener(true)
        else
            responseListener(null)
    }
}
