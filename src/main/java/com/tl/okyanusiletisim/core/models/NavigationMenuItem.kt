/*
 * Holds one menu entry that Gson parses from the ID_MENU, KOD and AD keys, and picks a FontAwesome
 * icon for the entry from its code.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName
import com.mikepenz.fontawesome_typeface_library.FontAwesome

/**
 * All three properties are var, so an item's code, and with it the icon GetIcon returns, can
 * change after parsing.
 */
data class NavigationMenuItem(
    @SerializedName("ID_MENU")
    var menuId: Int,
    @SerializedName("KOD")
    var menuCode: String,
    @SerializedName("AD")
    var menuName: String
) {
    /**
     * Compares menuCode as an exact string, so leading zeros matter: "2" falls through to
     * faw_home, while "002" gets faw_calendar.
     */
    fun GetIcon(): FontAwesome.Icon
    {
        // Several codes share one icon; for example, 004, 005, 008, 009 and 033 all give
        // faw_comment. Branch order does not matter because every listed code is distinct.
        return when (menuCode) {
            "028" -> {
                FontAwesome.Icon.faw_phone
            }
            "1001" -> {
                FontAwesome.Icon.faw_qrcode
            }
            "002" -> {
                FontAwesome.Icon.faw_calendar
            }
            "003" -> {
                FontAwesome.Icon.faw_clipboard_list
            }
            "004" -> {
                FontAwesome.Icon.faw_comment
            }
            "005" -> {
                FontAwesome.Icon.faw_comment
            }
            "006" -> {
                FontAwesome.Icon.faw_utensils
            }
            "007" -> {
                FontAwesome.Icon.faw_table
            }
            "008" -> {
                FontAwesome.Icon.faw_comment
            }
            "009" -> {
                FontAwesome.Icon.faw_comment
            }
            "010" -> {
                FontAwesome.Icon.faw_utensils
            }
            "011" -> {
                FontAwesome.Icon.faw_clipboard_check
            }
            "012" -> {
                FontAwesome.Icon.faw_table
            }
            "013" -> {
                FontAwesome.Icon.faw_folder_open
            }
            "014" -> {
                FontAwesome.Icon.faw_utensils
            }
            "015" -> {
                FontAwesome.Icon.faw_users_cog
            }
            "016" -> {
                FontAwesome.Icon.faw_users
            }
            "031" -> {
                FontAwesome.Icon.faw_phone
            }
            "032" -> {
                FontAwesome.Icon.faw_qrcode
            }
            "033" -> {
                FontAwesome.Icon.faw_comment
            }
            "034" -> {
                FontAwesome.Icon.faw_phone
            }
            "035" -> {
                FontAwesome.Icon.faw_poll
            }
            else -> {
                // Any code not listed above, such as "017", gets the home icon.
                FontAwesome.Icon.faw_home
            }
        }
    }
}
