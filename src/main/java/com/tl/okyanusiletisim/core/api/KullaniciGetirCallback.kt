/*
 * Reads the "Kullanici" array of the response into UserByFilter objects through
 * ApiRequests.getObjectList and reports them to the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.utils.UserByFilter

/**
 * Kullanıcı getirme yanıtını işler (kullaniciGetir)
 */
internal class KullaniciGetirCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<UserByFilter>?) -> Unit
) : (JsonObject?) -> Unit {

    override fun invoke(json: JsonObject?) {
        val kullanicilar =
            ApiRequests.getObjectList(json, "Kullanici", Array<UserByFilter>::class.java, context, errMsg)
        // A -1 result maps to an empty array. Any other result that is not an Array<UserByFilter>
        // reaches the listener as null.
        if (kullanicilar == -1) {
            responseListener(arrayOf<UserByFilter>())
        } else
            responseListener(kullanicilar as? Array<UserByFilter>)
    }
}
