/*
 * Shows a list of appointments (Randevu) as cards and lets the user cancel them. Each bind fills
 * in the date and lesson time range, a description whose wording depends on the selected user
 * type, and a fixed "RND" type label colored with RandevuColor. Cancelling goes through a
 * confirmation dialog and then the randevuSil request. Only when the server answers true does it
 * call the delete listener, show a success dialog, remove the entry from the list and refresh the
 * whole list.
 */
package com.tl.okyanusiletisim.ogretmen.adapters.etkinlik

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.Randevu
import com.tl.okyanusiletisim.ogretmen.interfaces.ItemClickListener

/**
 * etkinlikList is the caller's own mutable list, not a copy, so a successful cancel removes the
 * entry from it as well. deleteButtonClickListener is told about each cancelled Randevu before the
 * entry leaves the list.
 */
class RandevuAlAdapter(
    var etkinlikList: MutableList<Randevu>,
    var deleteButtonClickListener: ItemClickListener<Any?>
) :
    RecyclerView.Adapter<RandevuAlAdapter.EtkinlikViewHolder>() {
    var editButtonClickListener: ItemClickListener<*>? = null
    private var tCalendar: MaterialCalendarView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): EtkinlikViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.cardview_etkinlik, viewGroup, false)
        return EtkinlikViewHolder(v)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        personViewHolder: EtkinlikViewHolder,
        pos: Int
    ) {
        // dersSaat is force-unwrapped, so a Randevu without one throws when its row is bound. The
        // text joins the date, start and end: a date D with a 09:00 to 09:40 lesson reads "D
        // 09:00-09:40".
        val randevu = etkinlikList[pos]
        personViewHolder.etkinlikDate.text =
            etkinlikList[pos].date + " " + randevu.dersSaat!!.dersBaslangicSaat + "-" + randevu.dersSaat!!.dersBitisSaat
        // The default wording names both parties, as "<kimIcın> için <kimIle> ile, <name>". The
        // block below overwrites it for teacher user types.
        personViewHolder.etkinlikName.text =
            "${randevu.kimIcın} için " + randevu.kimIle + " ile, " + randevu.name

        // For OGRETMEN and OKUL_ONCESI_OGRETMEN the other party is the student's parent, so kimIle
        // is dropped and the text becomes "<kimIcın> velisi ile, <name>". If no user type is
        // selected, the force-unwrap throws here.
        when (SessionManager.getSelectedUserType(personViewHolder.itemView.context)!!
            .idKullanicitipi) {
            UserType.OGRETMEN, UserType.OKUL_ONCESI_OGRETMEN -> {
                personViewHolder.etkinlikName.text =
                    "${randevu.kimIcın} velisi ile, " + randevu.name
            }
            else -> {

            }
        }

        // Visibility is set on every bind because holders are reused. For appointments the delete
        // button is always shown and the edit button always hidden.
        personViewHolder.deleteButton.visibility = View.VISIBLE
        // Both branches show "RND". From Lollipop on, the type icon is tinted with RandevuColor.
        // Older versions color the label text instead and leave the icon as drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            personViewHolder.editButton.visibility = View.GONE
            personViewHolder.imgEtkinlikType.setColorFilter(
                ResourcesCompat.getColor(
                    personViewHolder.itemView.resources,
                    R.color.RandevuColor,
                    null
                )
            )
            personViewHolder.tvEtkinlikType.text = "RND"
        } else {
            personViewHolder.editButton.visibility = View.GONE
            personViewHolder.tvEtkinlikType.setTextColor(
                ResourcesCompat.getColor(
                    personViewHolder.itemView.resources,
                    R.color.RandevuColor,
                    null
                )
            )
            personViewHolder.tvEtkinlikType.text = "RND"
        }
        // The request is sent only after the user confirms with "Evet" (onClick true), and it uses
        // the randevu captured at bind time. A null result from randevuSil does nothing at all. A
        // false result shows an error dialog and leaves the list unchanged.
        personViewHolder.deleteButton.setOnClickListener {
            if (etkinlikList.size > 0) {
                AppUtils.showDialog(
                    personViewHolder.itemView.context,
                    "Uyarı",
                    "Seçili etkinliği iptal etmek istediğinizden emin misiniz ?",
                    true,
                    "Evet",
                    { onClick ->
                        if (onClick) {
                            ApiRequests.randevuSil(
                                randevu.id.toString(),
                                personViewHolder.itemView.context
                            ) { aBoolean ->
                                if (aBoolean != null) {
                                    if (aBoolean) {
                                        // This is called before the entry is removed, so the
                                        // listener receives the Randevu while it is still in
                                        // etkinlikList.
                                        deleteButtonClickListener.OnClick(randevu)
                                        AppUtils.showDialog(
                                            personViewHolder.itemView.context,
                                            "Bilgi",
                                            "Randevu başarıyla iptal edildi",
                                            false,
                                            "Tamam"
                                        )
                                        // The entry is removed only after the server confirms, by
                                        // itself rather than by the row's position, which an earlier
                                        // removal may have shifted. The full refresh then rebinds
                                        // every row, so the remaining rows pick up their positions.
                                        etkinlikList.remove(randevu)
                                        this.notifyDataSetChanged()
                                    } else {
                                        AppUtils.showDialog(
                                            personViewHolder.itemView.context,
                                            "Hata",
                                            "Randevu İptal Edilirken Beklenmedik Bir hata oluştu!",
                                            false,
                                            "Tamam"
                                        )
                                    }
                                }
                            }
                        }
                    })
            }
        }
    }

    override fun getItemCount(): Int {
        return etkinlikList.size
    }

    /**
     * Looks up the six card views once per inflated view, so binding does not search the view tree
     * again.
     */
    class EtkinlikViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var etkinlikName: TextView
        var etkinlikDate: TextView
        var editButton: ImageButton
        var deleteButton: ImageButton
        var imgEtkinlikType: ImageView
        var tvEtkinlikType: TextView

        init {
            etkinlikName = itemView.findViewById(R.id.etkinlik_name)
            etkinlikDate = itemView.findViewById(R.id.etkinlik_date)
            editButton = itemView.findViewById(R.id.etkinlik_edit)
            deleteButton = itemView.findViewById(R.id.etkinlik_delete)
            imgEtkinlikType = itemView.findViewById(R.id.imgEtkinlipType)
            tvEtkinlikType = itemView.findViewById(R.id.tvEtkinlikType)
        }
    }
}
