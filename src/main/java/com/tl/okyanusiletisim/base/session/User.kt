/*
 * Gson-mapped account record read from upper-case JSON keys; SessionManager uses userType for type
 * selection and tcKimlikNo and oturum for switching and logout.
 */
package com.tl.okyanusiletisim.base.session

import com.google.gson.annotations.SerializedName
import com.tl.okyanusiletisim.core.models.NavigationMenuItem

/**
 * menuItems has no SerializedName, so Gson maps it by its own name; unlike the other fields it is
 * mutable.
 */
data class User(
    @SerializedName("AD") val ad: String,
    @SerializedName("SOYAD") val soyad: String,
    @SerializedName("TCKIMLIKNO") val tcKimlikNo: String,
    @SerializedName("OTURUM") val oturum: String,
    @SerializedName("FOTOGRAF") val fotograf: String,
    @SerializedName("KARTNO") val kartno: String,
    @SerializedName("KULLANICITIPI") val userType: List<UserType>?,
    @SerializedName("VELIOGRENCI") val veliogrenci: List<StudentOfParent>,
    var menuItems: List<NavigationMenuItem>

) {
    override fun toString(): String {
        return "$ad $soyad"
    }
}
