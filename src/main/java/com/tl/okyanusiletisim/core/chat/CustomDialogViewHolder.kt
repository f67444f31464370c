/*
 * Binds a Dialog into a dialogs-list row in one of two modes. When kimIcin is non-null, the row
 * becomes a section header. Only headerTitleView shows, every base holder view is hidden, the
 * click listener is cleared and super.onBind is skipped. Otherwise the header is hidden and a "->
 * " subtitle is built in kimIcınTextView. All base views are then made visible again and the base
 * class binds the rest. Holders are recycled, so each branch resets the visibility of every view
 * that the other branch changes.
 */
package com.tl.okyanusiletisim.core.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import com.tl.okyanusiletisim.R

class CustomDialogViewHolder(itemView: View) : DialogsListAdapter.DialogViewHolder<Dialog>(itemView) {
    private val headerTitleView: TextView = itemView.findViewById(R.id.dialogTitle)
    private val kimIcınTextView: TextView = itemView.findViewById(R.id.dialogKimIcın)

    @SuppressLint("SetTextI18n")
    override fun onBind(dialog: Dialog) {

        if (dialog.kimIcin != null) {
            // Header row: only the title is shown and it is not clickable
            headerTitleView.visibility = View.VISIBLE
            headerTitleView.text = dialog.kimIcin
            kimIcınTextView.text = ""
            kimIcınTextView.visibility = View.GONE

            this.tvName.visibility = View.GONE
            this.ivAvatar.visibility = View.GONE
            this.tvLastMessage.visibility = View.GONE

            this.tvBubble.visibility = View.GONE
            this.divider.visibility = View.GONE
            this.tvDate.visibility = View.GONE
            // Header rows get no click handling because the listener is nulled and the base bind
            // is never reached.
            this.onDialogClickListener = null
        } else {
            headerTitleView.visibility = View.GONE
            headerTitleView.text = ""
            // When type is 1, the subtitle shows kullaniciTipi and dersler as plain text. Any
            // other type shows kimIcinChatUser, with dersler in red if present.
            if(dialog.type ==1){
                kimIcınTextView.text = "-> " + dialog.kullaniciTipi + " " +  dialog.dersler
            }else {
                // Plain subtitle first. It is replaced at the setText below only when dersler has
                // non-whitespace text, so blank dersler gives just "-> " plus the user.
                kimIcınTextView.text = "-> " + dialog.kimIcinChatUser
                if (!dialog.dersler.isBlank()) {
                    // Lessons are appended in red
                    val builder = SpannableStringBuilder()
                    // For dersler "Math" the final text is "-> " + user + " (Math)", with only
                    // "(Math)" coloured.
                    builder.append("-> " + dialog.kimIcinChatUser + " ")
                    val derslerText = "(" + dialog.dersler + ")"
                    val derslerSpan =
                        SpannableString("(" + dialog.dersler + ")")
                    // The span covers the whole bracketed part. For "Math", "(Math)" gets indices
                    // 0 to 6. derslerText has the same text, so the lengths match.
                    derslerSpan.setSpan(
                        ForegroundColorSpan(Color.RED),
                        0,
                        derslerText.length,
                        0
                    )
                    builder.append(derslerSpan)
                    kimIcınTextView.setText(builder, TextView.BufferType.SPANNABLE)
                }
            }
            // Restores views that an earlier header bind of this recycled holder may have hidden.
            this.kimIcınTextView.visibility = View.VISIBLE
            this.tvName.visibility = View.VISIBLE
            this.tvLastMessage.visibility = View.VISIBLE
            this.ivAvatar.visibility = View.VISIBLE
            this.tvBubble.visibility = View.VISIBLE
            this.divider.visibility = View.VISIBLE
            this.tvDate.visibility = View.VISIBLE

            // Runs last, after the custom views are set, so the base holder binds its own name,
            // avatar, date and last-message views.
            super.onBind(dialog)
        }
    }
}
