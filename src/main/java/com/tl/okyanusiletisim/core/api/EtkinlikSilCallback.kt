/*
 * Reports true for any non-null response without inspecting its JSON content, and false only when
 * the response is null.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject

/**
 * Etkinlik silme yanıtını işler (etkinlikSil)
 */
internal class EtkinlikSilCallback(
    private val responseListener: (Boolean) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        if (json != null) {
            responseListener(true)
        } else {
            responseListener(false)
        }
    }
}
