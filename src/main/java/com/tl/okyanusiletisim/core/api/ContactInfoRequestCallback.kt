/*
 * Reads the Ogrenci list from a response as DonemBazliOgrenciResponse items and reshapes each into
 * a DonemBazliOgrenci carrying the student's TC number, names and three phone slots, each with
 * owner name and relation.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.DonemBazliOgrenci
import com.tl.okyanusiletisim.core.models.DonemBazliOgrenciResponse

internal class ContactInfoRequestCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (result: Array<DonemBazliOgrenci>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        val result = ApiRequests.getObjectList(
            json,
            "Ogrenci",
            Array<DonemBazliOgrenciResponse>::class.java,
            context,
            errMsg
        )
        // The mapping runs before the -1 check below; when result is the Int -1 this cast gives
        // null, so nothing is mapped.
        val responses = result as? Array<DonemBazliOgrenciResponse>?
        val mappedResult = responses?.map { ogrenci ->
            DonemBazliOgrenci(
                -1, "",
                ogrenci.TCKIMLIKNO,
                ogrenci.OGRAD,
                ogrenci.OGRSOYAD,
                -1, "",
                DonemBazliOgrenci.Veli(ogrenci.TCKIMLIKNO, "", ""),
                DonemBazliOgrenci.Telefon(
                    ogrenci.TELEFON1,
                    ogrenci.SAHIBI_ADSOYAD1,
                    ogrenci.SAHIBI_YAKINLIK1,
                    ogrenci.TELEFON2,
                    ogrenci.SAHIBI_ADSOYAD2,
                    ogrenci.SAHIBI_YAKINLIK2,
                    ogrenci.TELEFON3,
                    ogrenci.SAHIBI_ADSOYAD3,
                    ogrenci.SAHIBI_YAKINLIK3
                )
            )
        }?.toTypedArray()
        if (result as? Int == -1) {
            responseListener.invoke(emptyArray())
        } else {
            responseListener.invoke(mappedResult)
        }
    }
}
