/*
 * Parses the "MesajDetay" array of a response by hand into MesajDetay objects, one per element.
 * Each has three ChatPerson lists built from KIM, KIME and KIMICIN and a single ChatMessage taken
 * from MESAJ. Any exception while parsing discards everything built so far and hands null to the
 * listener, as does a null response.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.chat.ChatMessage
import com.tl.okyanusiletisim.core.chat.MesajDetay
import com.tl.okyanusiletisim.core.models.ChatPerson

internal class MesajDetayCallback(
    private val responseListener: (Array<MesajDetay>?) -> Unit
) : Function1<JsonObject?, Unit> {
    override fun invoke(response: JsonObject?) {
        if (response != null) {
            try {
                // A missing MesajDetay member leaves mesajDet null, and the size() call below
                // throws into the catch.
                val mesajDet = response.getAsJsonArray("MesajDetay")
                val mList = mutableListOf<MesajDetay>()
                for (x in 0 until mesajDet.size()) {
                    val kimlerList = mutableListOf<ChatPerson>()
                    val kimlereList = mutableListOf<ChatPerson>()
                    val kimIcinList = mutableListOf<ChatPerson>()
                    // Placeholder message kept when MESAJ is empty, with -1 in the idMedyatip
                    // position.
                    var mesaj =
                        ChatMessage("", "", "", false, -1, "")
                    // Every element must have ID_BILGINOT, KIM, KIME, KIMICIN and MESAJ. A missing
                    // member makes its access throw, and the whole response fails.
                    val bilgiNotId =
                        (mesajDet[x] as JsonObject)["ID_BILGINOT"].asString.toString()
                    val kimlerArray = (mesajDet[x] as JsonObject).getAsJsonArray("KIM")
                    for (i in 0 until kimlerArray.size()) {
                        val tckn = (kimlerArray[i] as JsonObject)["TCKIMLIKNO"].asString.toString()
                        val ad = (kimlerArray[i] as JsonObject)["AD"].asString.toString()
                        val soyad = (kimlerArray[i] as JsonObject)["SOYAD"].asString.toString()
                        // TCKIMLIKNO fills both of the first two ChatPerson arguments, with "-1"
                        // as the last. The KIME and KIMICIN people below are built the same way.
                        kimlerList.add(ChatPerson(tckn, tckn, ad, soyad, "-1"))
                    }
                    val kimeArray = (mesajDet[x] as JsonObject).getAsJsonArray("KIME")
                    for (i in 0 until kimeArray.size()) {
                        val tckn = (kimeArray[i] as JsonObject)["TCKIMLIKNO"].asString.toString()
                        val ad = (kimeArray[i] as JsonObject)["AD"].asString.toString()
                        val soyad = (kimeArray[i] as JsonObject)["SOYAD"].asString.toString()
                        kimlereList.add(ChatPerson(tckn, tckn, ad, soyad, "-1"))
                    }
                    val kimIcin = (mesajDet[x] as JsonObject).getAsJsonArray("KIMICIN")
                    for (i in 0 until kimIcin.size()) {
                        val tckn = (kimIcin[i] as JsonObject)["TCKIMLIKNO"].asString.toString()
                        val ad = (kimIcin[i] as JsonObject)["AD"].asString.toString()
                        val soyad = (kimIcin[i] as JsonObject)["SOYAD"].asString.toString()
                        kimIcinList.add(ChatPerson(tckn, tckn, ad, soyad, "-1"))
                    }
                    val mesajlar = (mesajDet[x] as JsonObject).getAsJsonArray("MESAJ")
                    // Declared outside the loop; a non-media message sets it back to empty.
                    var kullaniciToken = ""
                    // Each pass overwrites mesaj, so only the last entry of MESAJ survives. With
                    // entries of types 1 and 3 in that order, the kept message is the type 3 one
                    // with its GUID.
                    for (i in 0 until mesajlar.size()) {
                        val icerik = (mesajlar[i] as JsonObject)["AD"].asString.toString()
                        val kyeTarih = (mesajlar[i] as JsonObject)["KYE_TARIH"].asString.toString()
                        val kyeSaat = (mesajlar[i] as JsonObject)["KYE_SAAT"].asString.toString()
                        val okundu = (mesajlar[i] as JsonObject)["OKUNDU"].asBoolean
                        // ID_MEDYATUR is read as a string and parsed, so a non-numeric value
                        // throws and fails the whole response.
                        val idMedyatip =
                            ((mesajlar[i] as JsonObject)["ID_MEDYATUR"].asString.toString()).toInt()
                        // Media messages (types 2, 3, 4) carry a GUID
                        if (idMedyatip == 2 || idMedyatip == 3 || idMedyatip == 4) {
                            kullaniciToken = (mesajlar[i] as JsonObject)["GUID"].asString.toString()
                        } else {
                            kullaniciToken = ""
                        }
                        mesaj = ChatMessage(icerik, kyeTarih, kyeSaat, okundu, idMedyatip, kullaniciToken)
                    }
                    // first() throws on an empty KIM array, which the catch turns into a null
                    // result for the whole response.
                    mList.add(
                        MesajDetay(
                            kimlerList.first().id,
                            kimlerList,
                            kimlereList,
                            kimIcinList,
                            mesaj,
                            bilgiNotId
                        )
                    )
                }
                // An empty MesajDetay array yields an empty array, kept apart from the null
                // failure case.
                if (mList.isEmpty()) {
                    responseListener.invoke(emptyArray())
                } else {
                    responseListener.invoke(mList.toTypedArray())
                }
            } catch (e: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "mesajDetay() onResponse() ex:", e)
                responseListener.invoke(null)
            }
        } else {
            responseListener.invoke(null)
        }
    }
}
