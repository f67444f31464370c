/*
 * Passes the "EtkinlikListeToplu" list from a server reply to the listener as TopluEtkinlik
 * objects, through ApiRequests.getObjectList.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.TopluEtkinlik

internal class TopluEtkinlikEkleCallback(
    private val context: Context?,
    private val errMsg: String,
    private val responseListener: (Array<TopluEtkinlik>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        val res = ApiRequests.getObjectList(response, "EtkinlikListeToplu", Array<TopluEtkinlik>::class.java, context, errMsg)
        // A -1 result becomes an empty array. Anything else that is not a TopluEtkinlik array
        // becomes null.
        if (res == -1)
            responseListener(emptyArray())
        else
            responseListener(res as? Array<TopluEtkinlik>)
    }
}
