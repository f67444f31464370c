/*
 * Passes the "Sube" list from a server reply to the listener, using ApiRequests.getObjectList with
 * this context and error message.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Sube

internal class SubeGetirCallback(
    private val context: Context?,
    private val errMsg: String,
    private val responseListener: (Array<Sube>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        val res = ApiRequests.getObjectList(response, "Sube", Array<Sube>::class.java, context, errMsg)
        // A -1 result becomes an empty array. Anything else that is not a Sube array becomes null.
        if (res == -1)
            responseListener(emptyArray())
        else
            responseListener(res as? Array<Sube>)
    }
}
