/*
 * Reads an attendance reply and gives one Yoklama per user of the last element in the Yoklama
 * array, with first name, last name, TC number and whether that student came. Earlier elements are
 * ignored. The listener gets the list, an empty array when Yoklama or that element's user list is
 * empty, or null when the reply is null or parsing throws.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.models.Yoklama
import com.tl.okyanusiletisim.model.Ogrenci

internal class YoklamaListeCallback(private val responseListener: (yoklamaArray: Array<Yoklama>?) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        response?.let {
            val yoklamaList = ArrayList<Yoklama>()
            try {
                // A missing Yoklama key gives null here, and the size() call below throws, so the
                // listener gets null rather than an empty array.
                val yoklamaJsonArray = it.getAsJsonArray("Yoklama")
                if (yoklamaJsonArray.size() > 0) {
                    // Only the last session is used; with three elements, index 2 is read.
                    val lastYoklama = yoklamaJsonArray[yoklamaJsonArray.size() - 1]
                    val klJsonArray = lastYoklama.asJsonObject.getAsJsonArray("KULLANICILISTE")
                    for (i in 0 until klJsonArray.size()) {
                        val ad = klJsonArray[i].asJsonObject["AD"].asString
                        val soyad = klJsonArray[i].asJsonObject["SOYAD"].asString
                        val tcKNo = klJsonArray[i].asJsonObject["TCKIMLIKNO"].asString
                        val durum = klJsonArray[i].asJsonObject["GELDI"].asBoolean
                        // Only the student and presence are set; the id, date, note and hours keep
                        // the defaults that Yoklama declares.
                        val y = Yoklama(ogrenci = Ogrenci(ad, soyad, tckimlikno = tcKNo), isGeldi = durum)
                        yoklamaList.add(y)
                    }
                }
                if (yoklamaList.isEmpty()) responseListener(emptyArray<Yoklama>()) else responseListener(yoklamaList.toTypedArray())
            } catch (e: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "yoklamaListe() onResponse() ex:", e)
                responseListener(null)
            }
        } ?: responseListener(null)
    }
}
