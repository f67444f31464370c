/*
 * Reads the "OgretmenSinif" array of the response into DoSinif objects through
 * ApiRequests.getObjectList, passing the caller's context and errMsg, and reports them to the
 * listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.model.DoSinif

/**
 * Öğretmen sınıfı listesi yanıtını işler (doSinifGetir)
 */
internal class DoSinifGetirCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<DoSinif>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        val list =
            ApiRequests.getObjectList(
                json,
                "OgretmenSinif",
                Array<DoSinif>::class.java,
                context,
                errMsg
            )
        // A -1 result maps to an empty array. Any other result that is not an Array<DoSinif>
        // reaches the listener as null.
        if (list == -1) {
            responseListener(arrayOf<DoSinif>())
        } else
            responseListener(list as? Array<DoSinif>)
    }
}
