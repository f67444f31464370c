/*
 * Passes the Sinif list of a JSON response to the listener as RandevuSinif objects, parsed through
 * ApiRequests.getObjectList with the given context and errMsg.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.model.RandevuSinif

internal class DanismanSinifGetirCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (result: Array<RandevuSinif>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        val result = ApiRequests.getObjectList(
            json,
            "Sinif",
            Array<RandevuSinif>::class.java,
            context, errMsg
        )
        // An Int -1 from getObjectList becomes an empty array, and anything that cannot be cast to
        // the array becomes null.
        if (result as? Int == -1) {
            responseListener.invoke(emptyArray())
        } else {
            responseListener.invoke(result as? Array<RandevuSinif>)
        }
    }
}
