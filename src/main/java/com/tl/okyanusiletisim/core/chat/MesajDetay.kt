/*
 * Serializable bundle of a ChatMessage, two string ids and three ChatPerson lists, carried as one
 * value.
 */
package com.tl.okyanusiletisim.core.chat

import com.tl.okyanusiletisim.core.models.ChatPerson
import java.io.Serializable

data class MesajDetay(
        val id: String,
        val kim: List<ChatPerson>,
        val kime: List<ChatPerson>,
        val kimicin: List<ChatPerson>,
        val mesaj: ChatMessage,
        val mesaj_id: String
) : Serializable
