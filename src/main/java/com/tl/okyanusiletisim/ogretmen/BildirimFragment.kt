/*
 * Shows the notification list from the API in a RecyclerView, one Groupie item per notification.
 * onViewCreated first attaches the adapter in bindUi and then requests the list. The API callback
 * rebuilds the adapter and gives each item a listener that decides what a tap does. A tap opens a
 * dialog with a link button if a link label is present, or a text dialog if there is no resimURL.
 * Otherwise it opens a video viewer, an external viewer or a photo viewer, or falls back to a text
 * dialog, depending on phrases found in the short message.
 */
package com.tl.okyanusiletisim.ogretmen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.core.VideoViewerActivity
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.mediaViewer.PhotoViewerActivity
import com.tl.okyanusiletisim.core.models.Bildirim
import com.tl.okyanusiletisim.databinding.FragmentBildirimBinding
import com.tl.okyanusiletisim.ogretmen.interfaces.ItemClickListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class BildirimFragment : BaseFragment<FragmentBildirimBinding>() {

    companion object {
        val TAG = "VIU_BildirimFragment"
    }

    override fun getTitle(): String = "Bildirimler"

    /**
     * Stable IDs come from the Groupie items. The flag must be set before the adapter is attached,
     * because RecyclerView rejects changing it once observers are registered.
     */
    val bildirimAdapter = GroupAdapter<GroupieViewHolder>().apply {
        setHasStableIds(true)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        bindUi()

        // The request is skipped when the fragment is not attached, since the callback relies on
        // baseActivity and requireContext.
        if (activity != null && isAdded) {
            GetBildirimList()
        }
    }

    /**
     * Runs on the RecyclerView from the binding, so it must be called after the view exists. Fixed
     * size is allowed because the list's own dimensions do not depend on its items.
     */
    private fun bindUi() = binding.rvBildirim.apply {
        val llmanager = LinearLayoutManager(requireContext())
        this.setHasFixedSize(true)
        this.isNestedScrollingEnabled = false
        this.layoutManager = llmanager
        this.adapter = bildirimAdapter
    }

    private fun GetBildirimList() {
        ApiRequests.bildirimListe(baseActivity) {
            // If the fragment lost its activity while the request was in flight, the result is
            // dropped.
            if (baseActivity == null) return@bildirimListe

            // Clearing first means a repeated request replaces the rows instead of appending
            // duplicates. A null result leaves the list empty.
            bildirimAdapter.clear()
            it?.let {
                for (bildirim in it) {
                    bildirimAdapter.add(BildirimItem(bildirim, object : ItemClickListener<Bildirim> {
                        override fun OnClick(mBildirim: Bildirim) {
                            // A non-empty link label takes priority, so a notification with both a
                            // link and a resimURL shows the link dialog.
                            if (mBildirim.linkEtiket.length > 0) {
                                MaterialDialog(requireContext())
                                    .title(text = mBildirim.gonderenad + " " + mBildirim.gonderensoyad)
                                    .message(text = mBildirim.mesajTam)
                                    .positiveButton(text = mBildirim.linkEtiket) {
                                        println("linke git ${mBildirim.link}")
                                        // ACTION_VIEW throws when no installed app can handle the
                                        // URI; the exception is logged, and the dialog stays
                                        // dismissed by the button press.
                                        try {
                                            val intents = Intent(Intent.ACTION_VIEW)
                                            intents.data = Uri.parse(mBildirim.link)
                                            this@BildirimFragment.startActivity(intents)
                                        } catch (e: Exception) {
                                            AppUtils.writeEx(TAG, "startActivity() ex: ${e.message}", e)
                                        }
                                    }
                                    .negativeButton(text = "Tamam") {
                                        it.dismiss()
                                    }
                                    .show()
                            } else if (mBildirim.resimURL.length == 0) {
                                // With no media URL the full text is shown, falling back to the
                                // short message when mesajTam is empty.
                                MaterialDialog(requireContext())
                                    .title(text = mBildirim.gonderenad + " " + mBildirim.gonderensoyad)
                                    .message(text = if (mBildirim.mesajTam.length != 0) mBildirim.mesajTam else mBildirim.mesaj)
                                    .positiveButton(text = "Tamam")
                                    .show()
                            } else {
                                // The checks use case-sensitive contains and the first match wins,
                                // so a message containing both "Yeni Video" and "Yeni Resim" opens
                                // the video viewer.
                                if (mBildirim.mesaj.contains("Yeni Video")) {
                                    baseActivity?.let {
                                        it.startActivity(
                                            Intent(
                                                baseActivity,
                                                VideoViewerActivity::class.java
                                            ).putExtra("VIDEO_URL", mBildirim.resimURL)
                                        )
                                    }
                                } else if (mBildirim.mesaj.contains("Yeni PDF")) {
                                    // The URL is handed to whatever external app handles it, and a
                                    // failure is only logged.
                                    try {
                                        val intents = Intent(Intent.ACTION_VIEW)
                                        intents.data = Uri.parse(mBildirim.resimURL)
                                        this@BildirimFragment.startActivity(intents)
                                    } catch (e: Exception) {
                                        AppUtils.writeEx(TAG, "startActivity() ex: ${e.message}", e)
                                    }
                                } else if (mBildirim.mesaj.contains("Yeni Resim")) {
                                    baseActivity?.let {
                                        it.startActivity(
                                            Intent(
                                                baseActivity,
                                                PhotoViewerActivity::class.java
                                            ).putExtra("IMAGE_URL", mBildirim.resimURL)
                                        )
                                    }
                                } else {
                                    // A media URL whose message matches none of the phrases gets
                                    // the same text dialog as the no-media case.
                                    MaterialDialog(requireContext())
                                        .title(text = mBildirim.gonderenad + " " + mBildirim.gonderensoyad)
                                        .message(text = if (mBildirim.mesajTam.length != 0) mBildirim.mesajTam else mBildirim.mesaj)
                                        .positiveButton(text = "Tamam")
                                        .show()
                                }
                            }

                        }
                    }))
                }
            }
        }
    }

    /**
     * Binds one notification row. Views are looked up with findViewById on every bind, and the
     * click is forwarded to the listener supplied by the fragment.
     */
    class BildirimItem(val bildirimItem: Bildirim, val itemListener: ItemClickListener<Bildirim>) : Item() {
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            // The placeholder shows while Glide loads resimURL, whatever kind of media that URL
            // points to.
            Glide.with(viewHolder.itemView.context)
                .load(bildirimItem.resimURL)
                .placeholder(R.drawable.default_user_image)
                .into(viewHolder.itemView.findViewById<ImageView>(R.id.bildirim_gonderenresim))


            viewHolder.itemView.findViewById<TextView>(R.id.bildirim_gonderen).text = "${bildirimItem.gonderenad} ${bildirimItem.gonderensoyad}"
            viewHolder.itemView.findViewById<TextView>(R.id.bildirim_mesaj).text = "${bildirimItem.mesaj}"
            // Date and time are joined with a hyphen into one label.
            viewHolder.itemView.findViewById<TextView>(R.id.bildirim_tarih).text = "${bildirimItem.tarih}-${bildirimItem.saat}"

            // The whole card is the tap target, and the action chosen depends entirely on the
            // listener passed in.
            viewHolder.itemView.findViewById<View>(R.id.cv_bildirim).setOnClickListener {
                itemListener.OnClick(bildirimItem)
            }
        }

        /**
         * Integer half of the span count; for example, with spanCount 4 the item takes 2 spans.
         */
        override fun getSpanSize(spanCount: Int, position: Int) = spanCount / 2

        override fun getLayout() = R.layout.listitem_bildirim
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) = FragmentBildirimBinding.inflate(layoutInflater)
}
