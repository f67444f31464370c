/*
 * Reads the BilgiNot list from a JSON response and passes only its first Not to the listener, or
 * null when the result cannot be cast to a Not array.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Not

internal class BilgiNotEkleCallback(
    private val responseListener: (result: Not?) -> Unit,
    private val context: Context?
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        val result = ApiRequests.getObjectList(
            json,
            "BilgiNot",
            Array<Not>::class.java,
            context,
            null
        ) as? Array<Not>?
        responseListener.invoke(result?.get(0))
    }
}
