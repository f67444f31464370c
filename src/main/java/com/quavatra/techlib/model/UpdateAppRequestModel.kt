/*
 * Holds an ANAHTAR string and an integer ID, and turns them into a Gson JsonObject in which both
 * values are strings.
 */
package com.quavatra.techlib.model

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

@Keep
data class UpdateAppRequestModel(
    val ANAHTAR :String,
    val ID :Int
) {
    fun toParamsJson(): JsonObject {
        val map = hashMapOf("ANAHTAR" to ANAHTAR, "ID" to ID.toString())
        return JsonParser().parse(Gson().toJson(map)) as JsonObject
    }
}
