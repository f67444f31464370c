/*
 * Binds one calendar entry into a Groupie row: date and description, then an icon tint and a short
 * type label chosen by the entry's tur. For users other than VELI, tapping an appointment row
 * opens a dialog to record attendance. The dialog calls ApiRequests.randevuGeldi and, on a
 * non-null reply, updates the entry's durum and rebinds the row. Only appointments dated before
 * today can change status; later ones show a warning.
 */
package com.tl.okyanusiletisim.core.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.TakvimEtkinlik
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * A row for one calendar entry. The delete button click is passed to onDeleteClickHandler.
 * kullanicitip is compared against UserType.VELI to decide whether appointment status can be
 * edited.
 */
class EtkinlikItem(
    val etkinlik: TakvimEtkinlik,
    val kullanicitip: Int,
    val onDeleteClickHandler: (Item, View) -> Unit
) :
    Item() {

    /**
     * Runs on every bind, including rebinds after notifyChanged, so the tap and delete listeners
     * are reset here each time.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.etkinlik_date).text = etkinlik.tarih
        viewHolder.itemView.findViewById<TextView>(R.id.etkinlik_name).text = etkinlik.aciklama
        AppUtils.writeLog("VIU_EtkinlikItem", "etkinlik tip $etkinlik")
        // The row view may be recycled from an appointment row: only the branch below sets a tap.
        viewHolder.itemView.setOnClickListener(null)
        // Only these two tur values set the icon tint and type label.
        when (etkinlik.tur) {
            "ETKINLIK" -> {
                // Etkinlik rows take their tint from ApplicationUtils.GetColorByEtkinlik, which is
                // given the description text.
                viewHolder.itemView.findViewById<ImageView>(R.id.imgEtkinlipType).setColorFilter(
                    ApplicationUtils.GetColorByEtkinlik(viewHolder.itemView.context, etkinlik.aciklama)
                )
                viewHolder.itemView.findViewById<TextView>(R.id.tvEtkinlikType).setText("ETK")
            }
            "RANDEVU" -> {
                // durum true reads as GELDI, so a description Kontrol on an attended appointment
                // shows as Kontrol (GELDI).
                val state = if (etkinlik.durum) "GELDI" else "GELMEDI"
                viewHolder.itemView.findViewById<TextView>(R.id.etkinlik_name).text =
                    "${etkinlik.aciklama} ($state)"
                viewHolder.itemView.findViewById<ImageView>(R.id.imgEtkinlipType).setColorFilter(
                    ResourcesCompat.getColor(viewHolder.itemView.resources, R.color.RandevuColor, null)
                )
                viewHolder.itemView.findViewById<TextView>(R.id.tvEtkinlikType).setText("RND")
                // VELI users get no tap handler; with the listener cleared above, their
                // appointment rows ignore taps.
                if (kullanicitip != UserType.VELI) {
                    viewHolder.itemView.setOnClickListener {
                        // The date part of tarih (its first 10 characters) must match yyyy-MM-dd,
                        // otherwise parse throws; a time after it is ignored, as on the calendar.
                        val date = LocalDate.parse(
                            this.etkinlik.tarih.take(10),
                            DateTimeFormatter.ofPattern("yyyy-MM-dd")
                        )
                        // isAfter is strict: an appointment dated today is not in the past, so it
                        // falls to the warning branch.
                        if (CalendarDay.today().isAfter(CalendarDay.from(date))) {
                            // List order matters: index 0 is Geldi and is sent to randevuGeldi as
                            // true, index 1 as false.
                            viewHolder.itemView.context?.let { it1 ->
                                MaterialDialog(it1).title(text = "Durum Seçiniz")
                                    .listItems(
                                        items = listOf(
                                            "Geldi",
                                            "Gelmedi"
                                        )
                                    ) { _, index, _ ->

                                        ApiRequests.randevuGeldi(
                                            etkinlik.id,
                                            index == 0,
                                            viewHolder.itemView.context
                                        ) {
                                            // A null reply counts as failure: no dialog is shown,
                                            // and durum and the row stay unchanged.
                                            it?.also {
                                                ApplicationUtils.ShowDialog(
                                                    viewHolder.itemView.context,
                                                    "Başarılı",
                                                    "Kayıt başarılı.",
                                                    "Tamam"
                                                )
                                                // Store the chosen status locally so the rebind
                                                // below prints GELDI or GELMEDI without reloading.
                                                etkinlik.durum = index == 0
                                                // notifyChanged asks Groupie to rebind this item,
                                                // which reruns bind with the new durum.
                                                notifyChanged()
                                            }
                                        }
                                    }.show()
                            }
                        } else {
                            // For dates of today or later only a warning is shown and no request
                            // is sent.
                            viewHolder.itemView.context?.let { it1 ->
                                MaterialDialog(it1).title(
                                    text = "Uyarı"
                                ).message(
                                    text = "Yalnızca geçmiş tarihe ait randevuların durumunu güncelleyebilirsiniz."
                                ).show()
                            }
                        }
                    }
                }
            }
        }
        // Set for every row type; the handler receives this item and the row view.
        viewHolder.itemView.findViewById<ImageButton>(R.id.etkinlik_delete).setOnClickListener {
            onDeleteClickHandler(
                this,
                viewHolder.itemView
            )
        }
    }

    /**
     * cardview_etkinlik must contain every view id looked up in bind, or bind throws.
     */
    override fun getLayout(): Int {
        return R.layout.cardview_etkinlik
    }
}
