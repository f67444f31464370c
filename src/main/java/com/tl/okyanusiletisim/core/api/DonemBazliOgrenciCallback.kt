/*
 * Reads the "Ogrenci" array of the response into DonemBazliOgrenci objects through
 * ApiRequests.getObjectList, passing the caller's context and errMsg, and reports them to the
 * listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.DonemBazliOgrenci

/**
 * Dönem bazlı öğrenci listesi yanıtını işler (donemBazliOgrenci)
 */
internal class DonemBazliOgrenciCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<DonemBazliOgrenci>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        val list =
            ApiRequests.getObjectList(
                json,
                "Ogrenci",
                Array<DonemBazliOgrenci>::class.java,
                context,
                errMsg
            )
        // A -1 result maps to an empty array. Any other result that is not an
        // Array<DonemBazliOgrenci> reaches the listener as null.
        if (list == -1) {
            responseListener(arrayOf<DonemBazliOgrenci>())
        } else
            responseListener(list as? Array<DonemBazliOgrenci>)
    }
}
