/*
 * Maps the rows that ApiRequests.getObjectList reads from the "BeslenmeList" array into Beslenme
 * objects, pairing each row's own ids and date with per-user fields, and passes the built array to
 * the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Beslenme
import com.tl.okyanusiletisim.core.models.BeslenmeDurumResponse
import com.tl.okyanusiletisim.model.Ogrenci

/**
 * Turns each BeslenmeList entry that has a KULLANICILISTE element into one Beslenme, taking student
 * and type details from only the first KULLANICILISTE element.
 */
internal class BeslenmeDurumListCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<Beslenme>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        val list = ApiRequests.getObjectList(response, "BeslenmeList", Array<BeslenmeDurumResponse>::class.java, context, errMsg)

        // A -1 result gives an empty array without building anything.
        if (list == -1) {
            responseListener.invoke(arrayOf())
        } else {
            val beslenmeList = list as? Array<BeslenmeDurumResponse>
            if (beslenmeList != null) {
                val beslenmeArrayList = ArrayList<Beslenme>()
                for (beslenme in beslenmeList) {
                    // An entry without a KULLANICILISTE element is left out.
                    if (beslenme.KULLANICILISTE.isEmpty()) continue
                    // Only AD, SOYAD and TCKIMLIKNO are filled. The three middle constructor
                    // arguments are left null.
                    val ogrenci = Ogrenci(
                        beslenme.KULLANICILISTE[0].AD,
                        beslenme.KULLANICILISTE[0].SOYAD,
                        null, null, null,
                        beslenme.KULLANICILISTE[0].TCKIMLIKNO
                    )
                    // ID_BESLENME, ID_SINIF and TARIH come from the row, while ID_BESLENMETUR and
                    // ACIKLAMA come from its first user. A row that lists three users still yields
                    // one Beslenme.
                    beslenmeArrayList.add(
                        Beslenme(
                            beslenme.ID_BESLENME,
                            beslenme.ID_SINIF,
                            ogrenci,
                            beslenme.KULLANICILISTE[0].ID_BESLENMETUR,
                            beslenme.KULLANICILISTE[0].ACIKLAMA,
                            beslenme.TARIH
                        )
                    )
                }
                // If every row was skipped, the listener gets an empty array, not null.
                responseListener.invoke(beslenmeArrayList.toTypedArray())
            } else {
                // Reached when the result is neither -1 nor an Array<BeslenmeDurumResponse>.
                responseListener.invoke(null)
            }
        }
    }
}
