/*
 * Turns a JSON response into a Bildirim array via ApiRequests.getObjectList, reading the Bildirim
 * key and passing context and errMsg through.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Bildirim

internal class BildirimListeCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (result: Array<Bildirim>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        val result = ApiRequests.getObjectList(
            json, "Bildirim",
            Array<Bildirim>::class.java, context, errMsg
        )
        // An Int result of -1 is passed on as an empty array, and any other result that is not a
        // Bildirim array becomes null.
        if (result as? Int == -1) {
            responseListener.invoke(emptyArray())
        } else {
            responseListener.invoke(result as? Array<Bildirim>)
        }
    }
}
