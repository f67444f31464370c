/*
 * Serializable IDialog model read by CustomDialogViewHolder. Besides the chatkit fields, it
 * carries public fields that choose the row layout. A non-null kimIcin marks a header row, and
 * type 1 selects the kullaniciTipi and dersler subtitle over kimIcinChatUser. lastMessage is
 * nullable, so getLastMessage can return null.
 */
package com.tl.okyanusiletisim.core.chat

import com.stfalcon.chatkit.commons.models.IDialog
import com.tl.okyanusiletisim.core.models.ChatPerson

import java.io.Serializable

class Dialog constructor(
        private val id: String,
        private val dialogName: String,
        private val dialogPhoto: String,
        private val users: ArrayList<ChatPerson>,
        private var lastMessage: Message?,
        private var unreadCount: Int,
        var kimIcin: String?,
        var kime: String,
        var kimIcinChatUser: ChatPerson,
        var MessageAuthor: ChatPerson,
        var MessageContact: ChatPerson,
        var kullaniciTipi:String,
        var dersler: String,
        var type: Int
):  IDialog<Message>, Serializable {

    override fun getId(): String {
        return id
    }

    override fun getDialogPhoto(): String {
        return dialogPhoto
    }

    override fun getDialogName(): String {
        return dialogName
    }

    /**
     * The return type narrows to ArrayList<ChatPerson>, and the backing list is returned without
     * copying.
     */
    override fun getUsers(): ArrayList<ChatPerson> {
        return users
    }

    override fun getLastMessage(): Message? {
        return lastMessage
    }

    override fun setLastMessage(lastMessage: Message) {
        this.lastMessage = lastMessage
    }

    override fun getUnreadCount(): Int {
        return unreadCount
    }

    /**
     * The only way to change unreadCount after construction; the chatkit interface itself does not
     * require it.
     */
    fun setUnreadCount(unreadCount: Int) {
        this.unreadCount = unreadCount
    }
}
