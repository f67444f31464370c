/*
 * Builds the teacher's conversation list from the MesajListeOgretmen reply. Each class element
 * holds a KULLANICILISTE array, and every user in it becomes one MesajListe with the class, one
 * recipient, one on-behalf-of person, the unread count and the last message. Results are flattened
 * across classes, so two classes with three users each give six entries. A null reply or any
 * exception while parsing gives null to the listener; no users at all give an empty array.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.models.ChatPerson
import com.tl.okyanusiletisim.core.models.MesajListe
import com.tl.okyanusiletisim.core.models.Sinif
import com.tl.okyanusiletisim.core.models.Sonmesaj

internal class OgretmenMesajListeCallback(private val responseListener: (Array<MesajListe>?) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(jobj: JsonObject?) {
        if (jobj != null) {
            try {
                val messageList = arrayListOf<MesajListe>()

                val jarrmessagelist = jobj.getAsJsonArray("MesajListeOgretmen")
                for (index in 0 until jarrmessagelist.size()) {
                    val jarrKullaniciListe = ((jarrmessagelist.get(index) as JsonObject)).getAsJsonArray("KULLANICILISTE")
                    for (j in 0 until jarrKullaniciListe.size()) {
                        val listMessageKime = arrayListOf<ChatPerson>()
                        val listMessageKimeicin = arrayListOf<ChatPerson>()

                        // The class id and name come from the outer class element, and only
                        // OGRENCI_SINIF_AD comes from the user element. All rows of one class
                        // therefore share the first two values.
                        val sinif =
                                Sinif(
                                        idSinif = (jarrmessagelist.get(index) as JsonObject).get("ID_SINIF").asString.toString(),
                                        sinifName = (jarrmessagelist.get(index) as JsonObject).get("AD").asString.toString(),
                                        ogrenciSinifAd = (jarrKullaniciListe.get(j) as JsonObject).get("OGRENCI_SINIF_AD").asString.toString()
                                )

                        // This value is kept when SONMESAJ is empty, so a conversation with no
                        // messages has "-" as its date and empty text and time.
                        var sonMesaj = Sonmesaj(icerik = "", kyeTarih = "-", kyeSaat = "")
                        // The count arrives as a string and is parsed to Int, then widened to Long
                        // for MesajListe. A non-numeric value throws, and the whole list becomes
                        // null.
                        val okunmayanMesajSayisi = Integer.parseInt((jarrKullaniciListe.get(j) as JsonObject).get("OKUNMAYANMESAJSAYISI").asString.toString())
                        // Only the TC number, first name and last name come from the reply; "-1"
                        // fills the first and last ChatPerson arguments.
                        listMessageKime.add(ChatPerson("-1", (jarrKullaniciListe.get(j) as JsonObject).get("TCKIMLIKNO_KIME").asString.toString(), (jarrKullaniciListe.get(j) as JsonObject).get("KIMEAD").asString.toString(), (jarrKullaniciListe.get(j) as JsonObject).get("KIMESOYAD").asString.toString(), "-1"))
                        listMessageKimeicin.add(ChatPerson("-1", (jarrKullaniciListe.get(j) as JsonObject).get("TCKIMLIKNO_KIMICIN").asString.toString(), (jarrKullaniciListe.get(j) as JsonObject).get("KIMICINAD").asString.toString(), (jarrKullaniciListe.get(j) as JsonObject).get("KIMICINSOYAD").asString.toString(), "-1"))

                        val jarrSonmesaj = (jarrKullaniciListe.get(j) as JsonObject).getAsJsonArray("SONMESAJ")
                        // Each pass overwrites sonMesaj, so only the last element of SONMESAJ is
                        // kept; with two entries, the second wins.
                        for (sonmesajIndex in 0 until jarrSonmesaj.size()) {
                            sonMesaj = Sonmesaj(icerik = (jarrSonmesaj.get(sonmesajIndex) as JsonObject).get("AD").asString.toString(), kyeTarih = (jarrSonmesaj.get(sonmesajIndex) as JsonObject).get("KYE_TARIH").asString.toString(), kyeSaat = (jarrSonmesaj.get(sonmesajIndex) as JsonObject).get("KYE_SAAT").asString.toString())
                        }
                        // User types and lessons are not in this response; both lists start
                        // empty.
                        messageList.add(MesajListe(kime = listMessageKime, kimicin = listMessageKimeicin, okunmayanmesajsayisi = okunmayanMesajSayisi.toLong(), sonmesaj = sonMesaj, kullaniciTip = arrayListOf(), dersler = arrayListOf(), sinif = sinif))
                    }
                }

                if (messageList.isEmpty()) {
                    responseListener(arrayOf())
                } else {
                    responseListener(messageList.toTypedArray())
                }
            } catch (ex: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "getOgretmenMesajListe() onResponse() ex:", ex)
                responseListener(null)
            }
        } else {
            responseListener(null)
        }
    }
}
