/*
 * Reports whether adding an information note to a parent succeeded. The BilgiNot key is read
 * through ApiRequests.getObjectList, and only a non-empty Not array gives true. Any other result,
 * which the safe cast turns into null, gives false.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Not

internal class VeliyeBilgiNotEkleCallback(private val context: Context?, private val responseListener: (b: Boolean) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        val model = ApiRequests.getObjectList(response, "BilgiNot", Array<Not>::class.java, context, null) as? Array<Not>
        if (model.isNullOrEmpty().not()) responseListener(true)
        else responseListener(false)
    }
}
