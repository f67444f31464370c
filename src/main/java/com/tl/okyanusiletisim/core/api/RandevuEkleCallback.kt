/*
 * Maps an add-appointment reply to true or false. ApiRequests.getObjectList reads the Randevu key,
 * and only a non-empty Randevu array counts as success.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Randevu

internal class RandevuEkleCallback(private val context: Context?, private val responseListener: (Boolean?) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(jobj: JsonObject?) {
        val list = ApiRequests.getObjectList(jobj, "Randevu", Array<Randevu>::class.java, context, null)
        // isArrayOf checks the runtime element type, so any other return value of getObjectList
        // gives false rather than a cast failure.
        val randevuList = if (list is Array<*> && list.isArrayOf<Randevu>()) {
            list as Array<Randevu>
        } else {
            null
        }

        if (randevuList != null && randevuList.isNotEmpty())
            responseListener(true)
        else
            responseListener(false)
    }
}
