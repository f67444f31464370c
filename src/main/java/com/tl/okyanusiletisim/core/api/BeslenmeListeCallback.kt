/*
 * Converts a nutrition-list JSON response into Beslenme records for the listener: only the users
 * of the last BeslenmeList entry are read, one record per user with an Ogrenci built from AD,
 * SOYAD and TCKIMLIKNO. A null response or any exception while reading gives null, and finding no
 * users gives an empty array.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.models.Beslenme
import com.tl.okyanusiletisim.model.Ogrenci

internal class BeslenmeListeCallback(
    private val responseListener: (result: Array<Beslenme>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(respJson: JsonObject?) {
        if (respJson != null) {
            val list = mutableListOf<Beslenme>()
            try {
                val beslenmeJsonArray = respJson.getAsJsonArray("BeslenmeList")

                if (beslenmeJsonArray.size() > 0) {
                    // Earlier entries are ignored: with three entries in BeslenmeList, only the
                    // one at index 2 supplies users.
                    val lastBeslenme = beslenmeJsonArray.get(beslenmeJsonArray.size() - 1) as JsonObject
                    val kullaniciList = lastBeslenme.getAsJsonArray("KULLANICILISTE")

                    for (i in 0 until kullaniciList.size()) {
                        val ad = (kullaniciList.get(i) as JsonObject).get("AD").asString
                        val soyad = (kullaniciList.get(i) as JsonObject).get("SOYAD").asString
                        val tckimlikno =
                            (kullaniciList.get(i) as JsonObject).get("TCKIMLIKNO").asString
                        // A non-numeric ID_BESLENMETUR throws here and, through the catch below,
                        // discards every record already built, so the listener gets null.
                        val tur = (kullaniciList.get(i) as JsonObject).get("ID_BESLENMETUR").asString
                            .toInt()
                        val aciklama =
                            (kullaniciList.get(i) as JsonObject).get("ACIKLAMA").asString
                        list.add(
                            Beslenme(
                                ogrenci = Ogrenci(
                                    ad = ad,
                                    soyad = soyad,
                                    tckimlikno = tckimlikno
                                ),
                                beslenmeTur = tur,
                                beslenmeAciklama = aciklama
                            )
                        )
                    }
                }
                if (list.isEmpty()) {
                    responseListener.invoke(emptyArray())
                } else {
                    responseListener.invoke(list.toTypedArray())
                }
            } catch (ex: Exception) {
                // Missing keys or non-object elements also land here, because the casts and
                // lookups above throw instead of skipping the entry.
                AppUtils.writeEx("VIU_ApiRequests", "beslenmeListe() onResponse() ex:", ex)
                responseListener.invoke(null)
            }
        } else {
            responseListener.invoke(null)
        }
    }
}
