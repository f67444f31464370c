/*
 * Reads the "KullaniciTip" array of the response into UserType objects through
 * ApiRequests.getObjectList and reports them to the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.base.session.UserType

/**
 * Tüm kullanıcı tipleri yanıtını işler (kullaniciTipiGetirTum)
 */
internal class KullaniciTipiGetirTumCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<UserType>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        val list =
            ApiRequests.getObjectList(json, "KullaniciTip", Array<UserType>::class.java, context, errMsg)
        // A -1 result maps to an empty array. Any other result that is not an Array<UserType>
        // reaches the listener as null.
        if (list == -1) {
            responseListener(arrayOf())
        } else {
            responseListener(list as? Array<UserType>)
        }
    }

}
