/*
 * Reports success whenever any reply arrives, whatever its content; a null reply means failure.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject

internal class RandevuSilCallback(private val responseListener: (Boolean) -> Unit) :
    (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        responseListener(response != null)
    }
}
