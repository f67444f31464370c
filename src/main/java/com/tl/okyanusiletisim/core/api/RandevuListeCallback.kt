/*
 * Turns a server JSON reply into an array of Randevu objects and hands it to the given listener.
 * Each element of the "Randevu" array is read field by field and nested into Gun, DersSaat and two
 * Person values. The numeric fields GUN and DERSSAAT arrive as strings and are parsed with toInt.
 * A null reply, or any exception while reading, gives the listener null, so a failure can be told
 * apart from an empty list.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.models.DersSaat
import com.tl.okyanusiletisim.core.models.Gun
import com.tl.okyanusiletisim.core.models.Person
import com.tl.okyanusiletisim.core.models.Randevu

internal class RandevuListeCallback(private val responseListener: (Array<Randevu>?) -> Unit) :
    (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        if (response == null) {
            responseListener(null)
            return
        }

        try {
            val list = ArrayList<Randevu>()
            // If the key is missing or does not hold an array, an exception follows and the catch
            // below reports null.
            val array = response.getAsJsonArray("Randevu")
            val size = array.size()
            // One missing field or a non-numeric GUN or DERSSAAT in any element throws, which
            // drops the whole list rather than only that entry.
            for (i in 0 until size) {
                // the remaining Randevu fields keep their default values
                val rand = Randevu(
                    (array[i] as JsonObject)["ID_RANDEVU"].asString,
                    (array[i] as JsonObject)["AD"].asString,
                    (array[i] as JsonObject)["TARIH"].asString,
                    gun = Gun((array[i] as JsonObject)["GUN"].asString.toInt()),
                    dersSaat = DersSaat(
                        (array[i] as JsonObject)["DERSSAAT"].asString.toInt(),
                        (array[i] as JsonObject)["BASSAAT"].asString,
                        (array[i] as JsonObject)["BITSAAT"].asString
                    ),
                    kimIcın = Person(
                        (array[i] as JsonObject)["KIMICIN_AD"].asString,
                        (array[i] as JsonObject)["KIMICIN_SOYAD"].asString
                    ),
                    kimIle = Person(
                        (array[i] as JsonObject)["KIME_AD"].asString,
                        (array[i] as JsonObject)["KIME_SOYAD"].asString
                    )
                )
                list.add(rand)
            }

            // A reply with zero entries yields an empty array, never null.
            if (list.isEmpty()) {
                responseListener(emptyArray())
            } else {
                responseListener(list.toTypedArray())
            }

        } catch (ex: Exception) {
            // Every parse failure is logged and then reported to the listener as null.
            AppUtils.writeEx("VIU_ApiRequests", "getRandevuList() onResponse() ex:", ex)
            responseListener(null)
        }
    }
}
