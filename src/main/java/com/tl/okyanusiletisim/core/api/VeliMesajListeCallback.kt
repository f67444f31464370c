/*
 * Builds the parent's conversation list from the MesajListe reply, with one MesajListe per
 * element. Each holds its KIME and KIMICIN people, the AD names of its user types and lessons, the
 * unread count and the last message. Every inner array is copied in order, and any of them may be
 * empty. A null reply or any exception while parsing gives null to the listener after logging,
 * while no elements give an empty array.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.models.ChatPerson
import com.tl.okyanusiletisim.core.models.MesajListe
import com.tl.okyanusiletisim.core.models.Sonmesaj

internal class VeliMesajListeCallback(private val responseListener: (list: Array<MesajListe>?) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        response?.let {
            try {
                val mesajListeleri = ArrayList<MesajListe>()
                val mesajListeJsonArray = it.getAsJsonArray("MesajListe")
                for (i in 0 until mesajListeJsonArray.size()) {
                    val gonderilenler = ArrayList<ChatPerson>()
                    val gelenler = ArrayList<ChatPerson>()
                    val gelenKullaniciTipleri = ArrayList<String>()
                    val dersler = ArrayList<String>()
                    // This value is kept when SONMESAJ is empty, so a conversation with no
                    // messages shows "-" as its date.
                    var sonMesaj = Sonmesaj("", "-", "")
                    // The count is read directly as a Long. A missing key leaves a null element,
                    // the call throws, and the whole list fails.
                    val okunmamisMesajSayisi: Long = mesajListeJsonArray[i].asJsonObject["OKUNMAYANMESAJSAYISI"].asLong

                    // A missing KIME, KIMICIN, KULLANICITIPI, DERSLER or SONMESAJ array is null,
                    // and its size() call throws, so each of these keys must be present in every
                    // element.
                    val gonderilenlerJsonArray = mesajListeJsonArray[i].asJsonObject.getAsJsonArray("KIME")
                    for (j in 0 until gonderilenlerJsonArray.size()) {
                        val tcKimlikNo = gonderilenlerJsonArray[j].asJsonObject["TCKIMLIKNO"].asString.toString()
                        val ad = gonderilenlerJsonArray[j].asJsonObject["AD"].asString.toString()
                        val soyad = gonderilenlerJsonArray[j].asJsonObject["SOYAD"].asString.toString()
                        // Only the TC number and names come from the reply; "-1" fills the other
                        // two ChatPerson arguments.
                        val cp = ChatPerson("-1", tcKimlikNo, ad, soyad, "-1")
                        gonderilenler.add(cp)
                    }

                    val gelenlerJsonArray = mesajListeJsonArray[i].asJsonObject.getAsJsonArray("KIMICIN")
                    for (j in 0 until gelenlerJsonArray.size()) {
                        val tcKimlikNo = gelenlerJsonArray[j].asJsonObject["TCKIMLIKNO"].asString.toString()
                        val ad = gelenlerJsonArray[j].asJsonObject["AD"].asString.toString()
                        val soyad = gelenlerJsonArray[j].asJsonObject["SOYAD"].asString.toString()
                        val cp = ChatPerson("-1", tcKimlikNo, ad, soyad, "-1")
                        gelenler.add(cp)
                    }

                    val gonderentipleriJsonArray = mesajListeJsonArray[i].asJsonObject.getAsJsonArray("KULLANICITIPI")
                    for (j in 0 until gonderentipleriJsonArray.size()) {
                        // Only AD is read from each user type and lesson entry; their other fields
                        // are ignored.
                        val kt = gonderentipleriJsonArray[j].asJsonObject["AD"].asString.toString()
                        gelenKullaniciTipleri.add(kt)
                    }

                    val derslerJsonArray = mesajListeJsonArray[i].asJsonObject.getAsJsonArray("DERSLER")
                    for (j in 0 until derslerJsonArray.size()) {
                        val ders = derslerJsonArray[j].asJsonObject["AD"].asString.toString()
                        dersler.add(ders)
                    }

                    val sonMesajJsonArray = mesajListeJsonArray[i].asJsonObject.getAsJsonArray("SONMESAJ")
                    // Each pass replaces sonMesaj, so the last element of SONMESAJ wins.
                    for (j in 0 until sonMesajJsonArray.size()) {
                        val ad = sonMesajJsonArray[j].asJsonObject["AD"].asString.toString()
                        val tarih = sonMesajJsonArray[j].asJsonObject["KYE_TARIH"].asString.toString()
                        val saat = sonMesajJsonArray[j].asJsonObject["KYE_SAAT"].asString.toString()
                        sonMesaj = Sonmesaj(ad, tarih, saat)
                    }

                    // The last argument is null, so no class is attached here, unlike the teacher
                    // list.
                    val mesajListe = MesajListe(gonderilenler, gelenler, okunmamisMesajSayisi, sonMesaj, gelenKullaniciTipleri, dersler, null)
                    mesajListeleri.add(mesajListe)
                }
                // An empty array here means there are no conversations, while null means the reply
                // was missing or could not be parsed.
                if (mesajListeleri.isEmpty()) responseListener(emptyArray<MesajListe>()) else responseListener(mesajListeleri.toTypedArray())
            } catch (e: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "veliMesajListe() onResponse() ex:", e)
                responseListener(null)
            }
        } ?: responseListener(null)
    }
}
