/*
 * Reports true for any non-null logout response and false for null. Nothing is called when the
 * listener itself is null.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject

internal class LogoutCallback(private val responseListener: ((Boolean) -> Unit)?) :
    Function1<JsonObject?, Unit> {
    override fun invoke(response: JsonObject?) {
        if (response != null) {
            responseListener?.invoke(true)
        } else {
            responseListener?.invoke(false)
        }
    }
}
