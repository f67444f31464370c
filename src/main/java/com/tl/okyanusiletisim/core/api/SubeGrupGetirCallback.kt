/*
 * Passes the "SubeGrup" list from a server reply to the listener, using ApiRequests.getObjectList
 * with this context and error message.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.SubeGrup

internal class SubeGrupGetirCallback(
    private val context: Context?,
    private val errMsg: String,
    private val responseListener: (Array<SubeGrup>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        val res = ApiRequests.getObjectList(response, "SubeGrup", Array<SubeGrup>::class.java, context, errMsg)
        // A -1 result becomes an empty array. Anything else that is not a SubeGrup array becomes
        // null.
        if (res == -1)
            responseListener(emptyArray())
        else
            responseListener(res as? Array<SubeGrup>)
    }
}
