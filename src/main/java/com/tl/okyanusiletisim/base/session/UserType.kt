/*
 * Gson-mapped user type with an id, a name and a menu; SessionManager's contains checks use
 * data-class equality, so all three fields must match.
 */
package com.tl.okyanusiletisim.base.session

import com.google.gson.annotations.SerializedName
import com.tl.okyanusiletisim.core.models.NavigationMenuItem

data class UserType(
    @SerializedName("ID_KULLANICITIPI") var idKullanicitipi: Int,
    @SerializedName("AD") val ad: String,
    @SerializedName("MENU") var menu: List<NavigationMenuItem>
){
    override fun toString(): String {
        return "$ad"
    }
    /**
     * These are plain val properties, not const, holding ids to compare with idKullanicitipi.
     */
    companion object {
        val NONE = -1;
        val ADMIN = 1;
        val OGRETMEN = 3;
        val OGRENCI = 4;
        val VELI = 5;
        val REHBERLIK = 27;
        val MUDUR = 53;
        val MUDUR_YARDIMCISI = 54;
        val OKUL_ONCESI_OGRETMEN = 87;
    }
}
