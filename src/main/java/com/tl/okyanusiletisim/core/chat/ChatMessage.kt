/*
 * Serializable data holder for one message: icerik, kye_tarih and kye_saat strings, okundu flag,
 * idMedyaTur and a nullable guid.
 */
package com.tl.okyanusiletisim.core.chat

import java.io.Serializable

data class ChatMessage(
    val icerik: String,
    val kye_tarih: String,
    val kye_saat: String,
    val okundu: Boolean,
    val idMedyaTur: Int,
    val guid: String?,
) : Serializable
