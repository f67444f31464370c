/*
 * Reads the "AramaSebep" array of a JSON response through ApiRequests.getObjectList, passing on
 * the caller's context and errMsg, and reports the result to the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.model.AramaSebep

internal class AramaSebepListeleCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<AramaSebep>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        val list = ApiRequests.getObjectList(response, "AramaSebep", Array<AramaSebep>::class.java, context, errMsg)

        // A -1 result is reported as an empty array. The safe cast below turns any result that is
        // not an Array<AramaSebep> into null.
        if (list == -1) {
            responseListener.invoke(arrayOf())
        } else {
            responseListener.invoke(list as? Array<AramaSebep>)
        }
    }
}
