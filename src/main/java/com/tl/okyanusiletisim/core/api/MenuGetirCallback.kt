/*
 * Reads the "Menu" array of the response into NavigationMenuItem objects through
 * ApiRequests.getObjectList and reports them to the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.NavigationMenuItem

internal class MenuGetirCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<NavigationMenuItem>?) -> Unit) :
    Function1<JsonObject?, Unit> {
    override fun invoke(response: JsonObject?) {
        val objectList =
            ApiRequests.getObjectList(response, "Menu", Array<NavigationMenuItem>::class.java,
                context,errMsg)
        // A -1 result maps to an empty array. Any other result that is not an
        // Array<NavigationMenuItem> reaches the listener as null.
        if (objectList == -1) {
            responseListener.invoke(emptyArray())
        } else {
            responseListener.invoke(objectList as? Array<NavigationMenuItem>)
        }
    }
}
