/*
 * Holds fourteen non-null String properties: three numbered TELEFON slots, each followed by its
 * SAHIBI_ADSOYAD and SAHIBI_YAKINLIK. Only TELEFON1 is var and can change after construction.
 */
package com.tl.okyanusiletisim.core.models

data class DonemBazliOgrenciResponse(
    val TCKIMLIKNO:String,
    val OGRAD:String,
    val OGRSOYAD:String,
    var TELEFON1:String,
    val SAHIBI_ADSOYAD1:String,
    val SAHIBI_YAKINLIK1:String,
    val TELEFON2:String,
    val SAHIBI_ADSOYAD2:String,
    val SAHIBI_YAKINLIK2:String,
    val TELEFON3:String,
    val SAHIBI_ADSOYAD3:String,
    val SAHIBI_YAKINLIK3:String,
    val KAYITDURUM:String,
    val TEL_SUBE:String

)
