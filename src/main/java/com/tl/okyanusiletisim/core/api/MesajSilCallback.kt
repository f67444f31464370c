/*
 * Counts any non-null response as a successful delete and a null response as failure, without
 * reading the JSON.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject

internal class MesajSilCallback(
    private val responseListener:  (Boolean) -> Unit
) : Function1<JsonObject?, Unit> {
    override fun invoke(response: JsonObject?) {
        if(response!=null) {
            responseListener.invoke(true)
        } else {
            responseListener.invoke(false)
        }
    }
}
