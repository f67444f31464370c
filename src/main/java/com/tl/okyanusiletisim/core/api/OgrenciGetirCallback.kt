/*
 * Reads the "Ogrenci" array of the response into Ogrenci objects through ApiRequests.getObjectList
 * and reports them to the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.model.Ogrenci

internal class OgrenciGetirCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<Ogrenci>?) -> Unit
): Function1<JsonObject?, Unit> {
    override fun invoke(response: JsonObject?) {
        val objectList =
            ApiRequests.getObjectList(response, "Ogrenci", Array<Ogrenci>::class.java,
                context,errMsg)
        // A -1 result maps to an empty array. Any other result that is not an Array<Ogrenci>
        // reaches the listener as null.
        if (objectList == -1) {
            responseListener.invoke(emptyArray())
        } else {
            responseListener.invoke(objectList as? Array<Ogrenci>)
        }
    }
}
