/*
 * Decides from a server reply whether a TechPass user exists and reports a flag plus either the
 * user's name or an error text. A null reply gives false with no text.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject

internal class TechPassKullaniciMiCallback(
    private val responseListener: (Boolean, String?) -> Unit
) : (JsonObject?) -> Unit {

    override fun invoke(response: JsonObject?) {
        if (response == null) {
            responseListener(false, null)
            return
        }

        // The reply is converted to org.json so that getString throws JSONException when AD is
        // absent, which is handled below.
        val jObj = JSONObject(response.toString())
        try {
            val res = jObj.getString("AD")
            // An empty name, or one containing the text "null", counts as no user.
            if (res.isNotEmpty() && !res.contains("null")) {
                responseListener(true, res)
            } else {
                responseListener(false, NOT_USER)
            }
        } catch (ex: JSONException) {
            AppUtils.writeEx("VIU_ApiRequests", "techPassKullaniciMi() json Ex:", ex)
            responseListener(false, NOT_USER)
        }
    }
}

/**
 * Text sent with a false result when the reply holds no usable name.
 */
private const val NOT_USER = "Techpass kullanıcısı bulunamadı!"
