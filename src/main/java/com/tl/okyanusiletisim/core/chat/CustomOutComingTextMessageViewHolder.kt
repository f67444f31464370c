package com.tl.okyanusiletisim.core.chat

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.stfalcon.chatkit.messages.MessageHolders
import com.tl.okyanusiletisim.R

/**
 * Outgoing text bubble: text and time, then the status tick after the time (a red "!" when not
 * sent), as the outgoing image holder shows them.
 */
class CustomOutComingTextMessageViewHolder(itemView: View) : MessageHolders.OutcomingTextMessageViewHolder<Message>(itemView) {
    private val messageStatus: TextView = itemView.findViewById(R.id.messageTime)

    override fun onBind(message: Message) {
        super.onBind(message)
        val tick = when (message.status) {
            MESSAGE_STATUS.READED -> R.drawable.blue_tick
            MESSAGE_STATUS.SENT -> R.drawable.gray_tick
            MESSAGE_STATUS.SENDING -> R.drawable.gray_tick_single
            else -> 0
        }
        // Holders are reused, so the icon is set (or cleared) on every bind.
        messageStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, tick, 0)
        if (message.status == MESSAGE_STATUS.NOTSENT) {
            val withMark = SpannableString(messageStatus.text.toString() + " !")
            withMark.setSpan(ForegroundColorSpan(Color.RED), withMark.length - 1, withMark.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            messageStatus.setText(withMark, TextView.BufferType.SPANNABLE)
        }
    }
}
