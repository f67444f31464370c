/*
 * Reads the KullaniciTelefon list out of a response through ApiRequests.getObjectList and hands
 * the listener either an array, an empty array or null.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.model.KullaniciTelefon

internal class PersonelTelefonListeleCallback(private val context: Context?, private val errMsg: String, private val responseListener: (Array<KullaniciTelefon>?) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(jobj: JsonObject?) {
        // Passes errMsg on, so any message shown on failure comes from getObjectList.
        val list = ApiRequests.getObjectList(jobj, "KullaniciTelefon", Array<KullaniciTelefon>::class.java, context, errMsg)

        // -1 marks an empty result
        val result =
                if (list == -1)
                    arrayOf<KullaniciTelefon>()
                else if (list is Array<*> && list.isArrayOf<KullaniciTelefon>())
                    // This cast is backed by the isArrayOf check above, which tests the array's
                    // runtime element type.
                    list as Array<KullaniciTelefon>
                else
                    null

        // Null or any other type from getObjectList reaches the listener as null, so a failure
        // stays distinct from an empty list.
        responseListener(result)
    }
}
