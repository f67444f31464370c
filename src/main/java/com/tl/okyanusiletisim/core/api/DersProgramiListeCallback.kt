/*
 * Delivers the LISTE array of a response to the listener as DersProgrami objects by way of
 * ApiRequests.getObjectList.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.DersProgrami

internal class DersProgramiListeCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (result: Array<DersProgrami>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        val result = ApiRequests.getObjectList(
            json,
            "LISTE",
            Array<DersProgrami>::class.java,
            context, errMsg
        )
        // An Int -1 result maps to an empty array, while a result that is not a DersProgrami array
        // reaches the listener as null.
        if (result as? Int == -1) {
            responseListener.invoke(emptyArray())
        } else {
            responseListener.invoke(result as? Array<DersProgrami>)
        }
    }
}
