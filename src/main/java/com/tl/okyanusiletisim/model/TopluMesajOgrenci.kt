/*
 * Wraps the recipient list so Gson nests it under KULLANICILIST.
 */
package com.tl.okyanusiletisim.model

data class TopluMesajOgrenci(
    @com.google.gson.annotations.SerializedName("KULLANICILIST")
    val kullaniciList: List<TopluMesajOgrenciElement>
)
