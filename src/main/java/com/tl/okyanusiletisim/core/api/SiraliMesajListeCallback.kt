/*
 * Forwards the "MesajSiraliListe" list from a server reply to the listener through
 * ApiRequests.getObjectList.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.MessageItem

internal class SiraliMesajListeCallback(
    private val responseListener: (Array<MessageItem>?) -> Unit,
    private val context: Context,
    private val errMsg: String
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        // There is no -1 check here, so any result that is not a MessageItem array, including -1,
        // reaches the listener as null.
        responseListener(
            ApiRequests.getObjectList(
                response,
                "MesajSiraliListe",
                Array<MessageItem>::class.java,
                context,
                errMsg
            ) as? Array<MessageItem>
        )
    }
}
