package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Yoklama
import com.tl.okyanusiletisim.core.models.YoklamaDurumResponse
import com.tl.okyanusiletisim.model.Ogrenci

internal class OgrenciYoklamaListeSaatlikCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<Yoklama>?) -> Unit
): Function1<JsonObject?, Unit> {
    override fun invoke(response: JsonObject?) {
        // The server rows are parsed as YoklamaDurumResponse and then converted to Yoklama before
        // reaching the caller.
        val objectList =
            ApiRequests.getObjectList(response, "Yoklama", Array<YoklamaDurumResponse>::class.java,
                context,errMsg)
        // A -1 marker gives an empty array. A non-array result reaches the callback as null.
        if (objectList == -1) {
            responseListener.invoke(emptyArray())
        } else {
            (objectList as? Array<YoklamaDurumResponse>)?.let {
                // Each response uses only KULLANICILIST[0] and its YOKLAMALIST[0]. Further users
                // or entries are ignored, and a response with an empty user or attendance list is
                // left out.
                responseListener.invoke(
                    it.filter { r -> r.KULLANICILIST.isNotEmpty() && r.KULLANICILIST[0].YOKLAMALIST.isNotEmpty() }.map { yoklamaDurumResponse ->
                        val ogrenci = Ogrenci(
                            ad = yoklamaDurumResponse.KULLANICILIST[0].AD,
                            soyad = yoklamaDurumResponse.KULLANICILIST[0].SOYAD,
                            tckimlikno = yoklamaDurumResponse.KULLANICILIST[0].TCKIMLIKNO
                        )
                        // ID_YOKLAMA is turned into a string for iD. The date comes from
                        // the outer response, not from the attendance entry.
                        Yoklama(
                            iD  = yoklamaDurumResponse.KULLANICILIST[0].YOKLAMALIST[0].ID_YOKLAMA.toString(),
                            ogrenci = ogrenci,
                            isGeldi = yoklamaDurumResponse.KULLANICILIST[0].YOKLAMALIST[0].GELDI,
                            date = yoklamaDurumResponse.TARIH,
                            aciklama = yoklamaDurumResponse.KULLANICILIST[0].ACIKLAMA,
                            basSaat = yoklamaDurumResponse.KULLANICILIST[0].YOKLAMALIST[0].BASSAAT,
                            bitSaat = yoklamaDurumResponse.KULLANICILIST[0].YOKLAMALIST[0].BITSAAT
                        )
                    }.toTypedArray()
                )
            }?:responseListener.invoke(null)
        }
    }
}
