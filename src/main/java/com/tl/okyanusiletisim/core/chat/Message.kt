/*
 * Holds one chat message in the shape ChatKit's message list expects. IMessage supplies the id,
 * text, date and sender, and MessageContentType.Image exposes an optional picture URL. Id and
 * sender are fixed at construction. Text, date and image can be replaced later through setters,
 * while status and voice are public mutable properties.
 */
package com.tl.okyanusiletisim.core.chat

import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.MessageContentType
import com.tl.okyanusiletisim.core.models.ChatPerson
import java.io.Serializable
import java.util.Date

class Message : IMessage, MessageContentType.Image, MessageContentType, Serializable {

    private val id: String
    private var text: String?
    private var createdAt: Date?
    private val user: ChatPerson
    private var image: Image? = null
    private var doc: Doc? = null
    /**
     * Can be null, because the constructor takes a nullable status and passes it through
     * unchanged.
     */
    var status: MESSAGE_STATUS?
    var voice: Voice? = null
    var idMedyaTur = 1

    class Voice(val url: String, val duration: Int)

    class Doc(internal val drawable: Int)

    class Image(internal val url: String)

    @JvmOverloads
    constructor(id: String, chatPerson: ChatPerson, text: String?, createdAt: Date?, status: MESSAGE_STATUS?) {
        this.id = id
        user = chatPerson
        this.text = text
        this.createdAt = createdAt
        this.status = status
    }


    override fun getId(): String {
        return id
    }

    override fun getText(): String? {
        return text
    }

    override fun getCreatedAt(): Date? {
        return createdAt
    }

    override fun getUser(): ChatPerson {
        return user
    }

    /**
     * Returns null until setImage has been called; after that it returns that Image's url.
     */
    override fun getImageUrl(): String? {
        return if (image == null) null else image!!.url
    }

    fun setText(text: String) {
        this.text = text
    }

    fun setCreatedAt(createdAt: Date?) {
        this.createdAt = createdAt
    }

    fun setImage(image: Image) {
        this.image = image
    }


}
