/*
 * Reads the "Kademe" array of the response into Kademe objects through ApiRequests.getObjectList,
 * passing the caller's context and errMsg, and reports them to the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Kademe

/**
 * Kademe listesi yanıtını işler (kademeGetir)
 */
internal class KademeGetirCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<Kademe>?) -> Unit
) : (JsonObject?) -> Unit {

    override fun invoke(json: JsonObject?) {
        val list =
            ApiRequests.getObjectList(
                json,
                "Kademe",
                Array<Kademe>::class.java,
                context,
                errMsg
            )
        // A -1 result maps to an empty array. Any other result that is not an Array<Kademe>
        // reaches the listener as null.
        if (list == -1) {
            responseListener(arrayOf())
        } else
            responseListener(list as? Array<Kademe>)
    }
}
