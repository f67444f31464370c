/*
 * Reads the "Ogretmen" array of the response into Ogretmen objects through
 * ApiRequests.getObjectList and reports them to the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Ogretmen

internal class OgrenciOgretmenGetirCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<Ogretmen>?) -> Unit
) : Function1<JsonObject?, Unit> {
    override fun invoke(response: JsonObject?) {
        val objectList =
            ApiRequests.getObjectList(response, "Ogretmen", Array<Ogretmen>::class.java,
                context,errMsg)
        // A -1 result maps to an empty array. Any other result that is not an Array<Ogretmen>
        // reaches the listener as null.
        if (objectList == -1) {
            responseListener.invoke(emptyArray())
        } else {
            responseListener.invoke(objectList as? Array<Ogretmen>)
        }
    }
}
