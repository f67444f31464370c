package com.tl.okyanusiletisim.core.chat

import android.view.View

import com.stfalcon.chatkit.messages.MessageHolders

/**
 * Incoming text bubble: text, time and the sender's avatar.
 */
class CustomInComingTextMessageViewHolder(itemView: View) : MessageHolders.IncomingTextMessageViewHolder<Message>(itemView)
