/*
 * Response model holding TARIH and a KULLANICILIST: each KULLANICI_LIST entry carries TCKIMLIKNO,
 * AD, SOYAD, ID_SINIF, ACIKLAMA and a YOKLAMALIST, whose entries pair a DERSSAAT with BASSAAT,
 * BITSAAT and a GELDI flag.
 */
package com.tl.okyanusiletisim.core.models

data class YoklamaDurumResponse(
    val TARIH: String,
    val KULLANICILIST: ArrayList<KULLANICI_LIST>
) {
    class KULLANICI_LIST(
        val TCKIMLIKNO: String,
        val AD: String,
        val SOYAD: String,
        val ID_SINIF: Int,
        val ACIKLAMA: String,
        val YOKLAMALIST: ArrayList<YOKLAMA_LIST>
    )

    class YOKLAMA_LIST(
        val ID_YOKLAMA: Int,
        val DERSSAAT: Int,
        val BASSAAT: String,
        val BITSAAT: String,
        val GELDI: Boolean
    )
}
