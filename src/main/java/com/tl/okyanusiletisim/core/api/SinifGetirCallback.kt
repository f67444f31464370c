/*
 * Passes the "Sinif" list from a server reply to the listener, using ApiRequests.getObjectList
 * with this context and error message.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Sinif

internal class SinifGetirCallback(
    private val context: Context?,
    private val errMsg: String,
    private val responseListener: (Array<Sinif>?) -> Unit
) : (JsonObject?) -> Unit {

    override fun invoke(response: JsonObject?) {
        val res = ApiRequests.getObjectList(response, "Sinif", Array<Sinif>::class.java, context, errMsg)

        // A -1 result becomes an empty array. Any other result that is not a Sinif array reaches
        // the listener as null through the safe cast.
        if (res == -1)
            responseListener(emptyArray())
        else
            responseListener(res as? Array<Sinif>)
    }
}
