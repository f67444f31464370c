/*
 * Adapts a person to ChatKit's IUser so chat views can read an id, display name and optional
 * avatar, and implements Serializable so it can be passed through Java serialization.
 */
package com.tl.okyanusiletisim.core.models

import com.stfalcon.chatkit.commons.models.IUser
import java.io.Serializable

data class ChatPerson(
    private val id: String,
    val tcNo: String,
    val ad: String,
    val soyad: String,
    private val avatar: String?
) : IUser, Serializable {
    override fun getId(): String = id

    /**
     * Only the first name is returned here; toString adds the surname.
     */
    override fun getName(): String = ad

    override fun getAvatar(): String? = avatar

    override fun toString(): String {
        return "$ad $soyad"
    }
}
