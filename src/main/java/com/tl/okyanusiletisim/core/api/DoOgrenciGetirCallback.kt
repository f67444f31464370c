/*
 * Reads the "SinifOgrenci" array of the response into DoOgrenci objects through
 * ApiRequests.getObjectList, passing the caller's context and errMsg, and reports them to the
 * listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.model.DoOgrenci

/**
 * Öğretmen öğrenci listesi yanıtını işler (doOgrenciGetir)
 */
internal class DoOgrenciGetirCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<DoOgrenci>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        val list =
            ApiRequests.getObjectList(
                json,
                "SinifOgrenci",
                Array<DoOgrenci>::class.java,
                context,
                errMsg
            )
        // A -1 result maps to an empty array. Any other result that is not an Array<DoOgrenci>
        // reaches the listener as null.
        if (list == -1) {
            responseListener(arrayOf<DoOgrenci>())
        } else
            responseListener(list as? Array<DoOgrenci>)
    }
}
