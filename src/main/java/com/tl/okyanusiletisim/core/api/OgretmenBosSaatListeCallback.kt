/*
 * Turns a teacher's free-hours reply into Randevu objects, one per day element of the
 * OgretmenBosSaat array, each holding that day's DersSaat periods plus its GUN number and TARIH
 * date. The listener gets a filled array, an empty array when no day has a usable period, or null.
 * Null comes when the reply is null, or when any step throws (a missing key, a non-object element,
 * or a non-numeric DERSSAAT or GUN), after the exception is logged.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.models.DersSaat
import com.tl.okyanusiletisim.core.models.Gun
import com.tl.okyanusiletisim.core.models.Randevu

internal class OgretmenBosSaatListeCallback(private val responseListener: (Array<Randevu>?) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(jobj: JsonObject?) {
        if (jobj != null) {
            try {
                val bosSaatList = arrayListOf<Randevu>()

                val jarrOgretmenBosSaat = jobj.getAsJsonArray("OgretmenBosSaat")
                for (i in 0 until jarrOgretmenBosSaat.size()) {
                    val baslangicBitisDersSaatList = arrayListOf<DersSaat>()
                    val jobjBosSaat = jarrOgretmenBosSaat.get(i) as JsonObject
                    val jarrDersSaat = jobjBosSaat.getAsJsonArray("DERSSAAT")
                    for (j in 0 until jarrDersSaat.size()) {
                        val baslangicSaat = (jarrDersSaat.get(j) as JsonObject).get("BASSAAT").asString.toString()
                        val bitisSaat = (jarrDersSaat.get(j) as JsonObject).get("BITSAAT").asString.toString()
                        // A period with an empty start or end time is skipped before its DERSSAAT
                        // is parsed, so such a period never causes a parse failure.
                        if (baslangicSaat.isNotEmpty() && bitisSaat.isNotEmpty()) {
                            val dersSaat = Integer.parseInt((jarrDersSaat.get(j) as JsonObject).get("DERSSAAT").asString.toString())
                            baslangicBitisDersSaatList.add(DersSaat(dersSaat, baslangicSaat, bitisSaat))
                        }
                    }

                    // A day whose periods were all skipped is dropped, so no Randevu ever has an
                    // empty period list.
                    if (baslangicBitisDersSaatList.isNotEmpty()) {
                        bosSaatList.add(
                            Randevu(
                                dersSaatList = baslangicBitisDersSaatList,
                                gun = Gun(
                                    Integer.parseInt((jarrOgretmenBosSaat.get(i) as JsonObject).get("GUN").asString.toString())
                                ),
                                date = (jarrOgretmenBosSaat.get(i) as JsonObject).get("TARIH").asString.toString()
                            )
                        )
                    }
                }

                if (bosSaatList.isEmpty()) {
                    responseListener(arrayOf())
                } else {
                    responseListener(bosSaatList.toTypedArray())
                }
            } catch (ex: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "getOgretmenBosSaatList() onResponse() ex:", ex)
                responseListener(null)
            }
        } else {
            responseListener(null)
        }
    }
}
