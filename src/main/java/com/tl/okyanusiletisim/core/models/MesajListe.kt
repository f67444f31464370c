/*
 * Groups a chat list entry's data: two person lists, an unread count, string lists, and an
 * optional last message and class.
 */
package com.tl.okyanusiletisim.core.models

import java.util.ArrayList

data class MesajListe(
    val kime: List<ChatPerson>,
    val kimicin: List<ChatPerson>,
    val okunmayanmesajsayisi: Long,
    val sonmesaj: Sonmesaj?,
    val kullaniciTip: ArrayList<String>,
    val dersler: ArrayList<String>,
    val sinif: Sinif?
)
