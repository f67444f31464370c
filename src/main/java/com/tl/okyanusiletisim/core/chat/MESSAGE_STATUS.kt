/*
 * Delivery states that the outgoing image holder turns into tick icons or a red mark.
 */
package com.tl.okyanusiletisim.core.chat

enum class MESSAGE_STATUS {
    READED, SENT, SENDING, NOTSENT
}
