/*
 * Turns a pair of JSON body and error text into a pair of Gson-parsed DijitalOptikResponse and
 * error text for the listener.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.ogretmen.fragments.digitaloptical.DijitalOptikResponse

/**
 * Dijital optik değerlendirme yanıtını işler (dijitalOptikDegerlendir)
 */
internal class DijitalOptikDegerlendirCallback(
    private val responseListener: (Pair<DijitalOptikResponse?, String?>) -> Unit
) : (Pair<JsonObject?, String?>?) -> Unit {
    override fun invoke(result: Pair<JsonObject?, String?>?) {
        // Null or blank error text, and a null pair, all take the parse branch. With a null body
        // Gson returns null, so the listener may get (null, null).
        if (result?.second == null || result.second.isNullOrBlank()) {
            responseListener(
                Pair(
                    Gson().fromJson(result?.first, DijitalOptikResponse::class.java),
                    null
                )
            )
        } else {
            responseListener(
                Pair(
                    null,
                    result.second
                )
            )
        }
    }
}
