/*
 * IDialog implementation that simply stores its constructor values. Each getter returns its field,
 * and setLastMessage replaces the last message. getUsers hands back chatPersonList typed as
 * List<IUser>, which compiles only because ChatPerson is an IUser.
 */
package com.tl.okyanusiletisim.core.chat

import com.stfalcon.chatkit.commons.models.IDialog
import com.stfalcon.chatkit.commons.models.IUser
import com.tl.okyanusiletisim.core.models.ChatPerson

class DefaultDialog(
        private var id: String,
        private var name: String,
        private var photo: String,
        private var chatPersonList: ArrayList<ChatPerson>,
        private var lastMessage: Message,
        private var unreadCount: Int
) : IDialog<Message> {

    override fun getDialogPhoto(): String {
        return photo;
    }

    override fun getUnreadCount(): Int {
        return unreadCount;

    }
    override fun setLastMessage(message: Message) {
        lastMessage = message;
    }


    override fun getId(): String {
        return id
    }

    override fun getUsers(): List<IUser> {
        // Returns the stored list itself, so callers share and can observe later changes to it.
        return chatPersonList
    }

    override fun getLastMessage(): Message {
        return lastMessage
    }

    override fun getDialogName(): String {
        return name
    }


}
