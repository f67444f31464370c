/*
 * Extends the outgoing image message holder. After the base bind, it decorates the messageTime
 * TextView according to message.status. READED, SENT and SENDING each put a tick drawable at the
 * end of the time text. NOTSENT appends " !" and colours that mark red. A null status leaves the
 * view as the base bind left it.
 */
package com.tl.okyanusiletisim.core.chat

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.stfalcon.chatkit.messages.MessageHolders
import com.tl.okyanusiletisim.R

class CustomOutComingImageMessageViewHolder(itemView: View) : MessageHolders.OutcomingImageMessageViewHolder<Message>(itemView) {
    /**
     * holds a time
     */
    private val messageStatus: TextView = itemView.findViewById(R.id.messageTime)

    /**
     * Binds the data
     *
     * @param message message to bind
     */
    override fun onBind(message: Message) {
        // Must run first so the time text exists before it is read back and decorated.
        super.onBind(message)
        if (message.status != null) {
            when (message.status) {
                MESSAGE_STATUS.READED -> {
                    // Re-setting the text as a plain String drops any red span left on a recycled
                    // holder by an earlier NOTSENT bind.
                    messageStatus.text = messageStatus.text.toString()
                    messageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            itemView.context.resources.getDrawable(R.drawable.blue_tick), null)
                }
                MESSAGE_STATUS.SENT -> {
                    messageStatus.text = messageStatus.text.toString()
                    messageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            itemView.context.resources.getDrawable(R.drawable.gray_tick), null)
                }
                MESSAGE_STATUS.SENDING -> {
                    messageStatus.text = messageStatus.text.toString()
                    messageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            itemView.context.resources.getDrawable(R.drawable.gray_tick_single), null)
                }
                MESSAGE_STATUS.NOTSENT -> {
                    // Append a red exclamation mark to the time
                    messageStatus.text =  messageStatus.text.toString() + " !";
                    println("msg " + messageStatus.text + " " + messageStatus.text.length)
                    val timeWithMark =
                            SpannableString(messageStatus.text)
                    // With text "10:30 !" (length 7), the span covers indices 6 to 7, so only the
                    // "!" turns red.
                    timeWithMark.setSpan(
                            ForegroundColorSpan(Color.RED),
                            (messageStatus.text.length -1),
                            messageStatus.text.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    messageStatus.setText(timeWithMark, TextView.BufferType.SPANNABLE)
                }
                // Needed because the when over a nullable status must cover null to be exhaustive.
                // The outer check already keeps null out.
                null -> {}
            }
        }
    }

}
