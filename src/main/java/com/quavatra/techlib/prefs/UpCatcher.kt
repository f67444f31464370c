/*
 * Wraps a private SharedPreferences file chosen by name, with Gson turning objects into JSON
 * strings on write and back on read. Every write uses apply, so the change is visible to reads at
 * once and saved to disk asynchronously.
 */
package com.quavatra.techlib.prefs

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.Gson
import com.quavatra.techlib.utils.AppUtils

/**
 * SharedPreferences store; objects are kept as Gson JSON. The last one built is [instance].
 */
@Keep
class UpCatcher(context: Context, prefName: String) {
    private val prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Each construction replaces the shared instance; reading instance before the first one throws
     * UninitializedPropertyAccessException.
     */
    init { instance = this }

    // A value that no longer parses reads as null.
    fun getObject(key: String, classOfT: Class<*>): Any? = prefs.getString(key, null)?.let {
        // A missing key also gives null, since the stored default is null.
        try { gson.fromJson(it, classOfT) } catch (ex: Exception) { AppUtils.writeEx("TL_UpCatcher", "getObject($key) ex:", ex); null } }

    fun putObject(key: String, value: Any) = putString(key, gson.toJson(value))

    fun remove(key: String) = prefs.edit().remove(key).apply()

    /**
     * In SharedPreferences, putting a null string removes the key.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getBool(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBool(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    companion object {
        lateinit var instance: UpCatcher
    }
}
