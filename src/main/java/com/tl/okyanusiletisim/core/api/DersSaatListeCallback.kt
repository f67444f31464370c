/*
 * Builds DersSaat entries by hand from the "DersSaat" array of the response, without
 * ApiRequests.getObjectList, and reports them to the listener. Any parse failure or a null
 * response gives null.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.models.DersSaat

/**
 * Ders saati listesi yanıtını işler (dersSaatListe)
 */
internal class DersSaatListeCallback(
    private val responseListener: (Array<DersSaat>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        if (json != null) {
            var list = ArrayList<DersSaat>()
            try {
                var dersSaatJsonArray = json.getAsJsonArray("DersSaat")
                // The !! makes a missing DersSaat array throw into the catch, so the listener gets
                // null rather than an empty array.
                var count = dersSaatJsonArray!!.size()
                var dersSaatJson: JsonObject?

                for (i in 0 until count) {
                    dersSaatJson = dersSaatJsonArray.get(i) as JsonObject

                    // DERSSAAT is read as a string and parsed to Int, so "3" becomes 3. A
                    // non-numeric value aborts the whole list.
                    val ders = dersSaatJson["DERSSAAT"].asString.toInt()
                    val bassaat = dersSaatJson["BASSAAT"].asString
                    val bitsaat = dersSaatJson["BITSAAT"].asString

                    val ds = DersSaat(ders, bassaat, bitsaat)
                    list.add(ds)
                }
                // An empty DersSaat array yields an empty array, kept apart from the null failure
                // case.
                if (list.isEmpty())
                    responseListener(arrayOf<DersSaat>())
                else
                    responseListener(list.toTypedArray())
            } catch (ex: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "dersSaatListe() onResponse() ex:", ex)
                responseListener(null)
            }
        } else {
            responseListener(null)
        }
    }
}
