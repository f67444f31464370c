/*
 * Reads the "AktifDonem" array of a JSON response through ApiRequests.getObjectList, with a null
 * error message, and hands the result to the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.AktifDonem

internal class AktifDonemGetirCallback(
    private val context: Context?,
    private val responseListener: (Array<AktifDonem>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        val list = ApiRequests.getObjectList(response, "AktifDonem", Array<AktifDonem>::class.java, context, null)

        // A -1 result becomes an empty array. Any other result that is not an Array<AktifDonem>
        // becomes null through the safe cast.
        if (list == -1) {
            responseListener.invoke(arrayOf())
        } else {
            responseListener.invoke(list as? Array<AktifDonem>)
        }
    }
}
