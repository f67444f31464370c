/*
 * Parses the teacher's saved appointment hours into Randevu objects, keeping only the lesson-hour
 * number and the weekday of each element. The listener gets the array, an empty array when
 * RandevuOgretmenSaat has no elements, or null when the reply is null or parsing fails.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.models.Gun
import com.tl.okyanusiletisim.core.models.Randevu

/**
 * Every entry becomes a Randevu with isSelected false. DERSSAAT and GUN arrive as numeric
 * strings.
 */
internal class OgretmenSaatListeCallback(private val responseListener: (Array<Randevu>?) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(jobj: JsonObject?) {
        if (jobj != null) {
            val randevular = arrayListOf<Randevu>()
            try {
                // A missing key makes this cast fail, and a non-numeric string makes toInt throw.
                // Either one turns the whole result into null, not only the bad entry.
                for (item in jobj["RandevuOgretmenSaat"] as JsonArray) {

                    val randevuOgretmenSaat = item as JsonObject
                    val derssaat = randevuOgretmenSaat["DERSSAAT"].asString.toInt()
                    val gun = randevuOgretmenSaat["GUN"].asString.toInt()
                    val randevu = Randevu(dersSaatID = derssaat, gun = Gun(gun), isSelected = false)

                    randevular.add(randevu)
                }

                if (randevular.isEmpty()) {
                    responseListener(arrayOf())
                } else {
                    responseListener(randevular.toTypedArray())
                }
            } catch (ex: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "ogretmenSaatListe() onResponse() ex:", ex)
                responseListener(null)
            }
        } else {
            responseListener(null)
        }
    }
}
