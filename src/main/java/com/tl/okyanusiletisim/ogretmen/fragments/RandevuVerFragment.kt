/*
 * Builds a list of classes for the teacher and, from a chosen student, parent and staff member,
 * opens an appointment calendar. onViewCreated attaches the shared groupAdapter to the
 * RecyclerView, then asks ApiRequests.danismanSinifGetir for classes. The callback rebuilds the
 * adapter with one Section per class: a header row, then one row per student–parent pair. Tapping
 * a row opens a MaterialDialog listing the class's rANDEVUKULLANICI entries. Picking one packs the
 * parent, student and chosen user into a Bundle and pushes RandevuVerCalendarFragment through
 * MainActivity.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.main.MainActivity
import com.tl.okyanusiletisim.databinding.FragmentOgretmenRandevuverBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class RandevuVerFragment : BaseFragment<FragmentOgretmenRandevuverBinding>() {
    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentOgretmenRandevuverBinding {
        return FragmentOgretmenRandevuverBinding.inflate(layoutInflater)
    }

    override fun getTitle() = "Randevu"

    /**
     * Kept as a field so the API callback can clear and refill the same adapter the RecyclerView
     * already holds; clearing first stops a repeated callback from stacking duplicate sections.
     */
    val groupAdapter = GroupAdapter<GroupieViewHolder>()
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        binding.rvRandevuver.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(baseActivity)
            adapter = groupAdapter
        }
        ApiRequests.danismanSinifGetir(baseActivity) { danSinifGet ->
            groupAdapter.clear()
            // The adapter is cleared before this check, so when the host activity is gone the list
            // is left empty and nothing is rebuilt.
            if (baseActivity == null)
                return@danismanSinifGetir
            // A null response leaves the list empty after the clear above.
            danSinifGet?.let {
                if (baseActivity != null)
                    for (sinif in danSinifGet) {
                        groupAdapter.apply {
                            add(Section().apply {
                                // Header text is branch then class, e.g. sUBE "A" and sINIF "9"
                                // give "A - 9".
                                setHeader(DanismanOgretmenSinifHeaderItem("${sinif.sUBE} - ${sinif.sINIF}"))
                                // Every student of the class adds rows into this class's Section,
                                // under its header.
                                for (ogrenci in sinif.oGRENCILISTE) {
                                    // An exception while walking one student's parents is printed
                                    // and skipped. Rows already added for that student stay, and
                                    // the loop moves on to the next student.
                                    try {
                                        // One row per parent of each student
                                        for (veli in ogrenci.vELILISTE) {
                                            // Row label is student then parent in brackets. A
                                            // student with two parents yields two rows, each
                                            // remembering its own veli for the dialog below.
                                            add(
                                                DanismanOgretmenSinifItem(
                                                    "${ogrenci.aD} ${ogrenci.sOYAD} (${veli.aD} ${veli.sOYAD})",
                                                    OnItemClickListener { item, view ->

                                                        val materialDialog = MaterialDialog(requireActivity())
                                                            .title(text = "Yönetici Seçiniz")
                                                            .listItems(
                                                                items = sinif.rANDEVUKULLANICI.map {
                                                                    "${it.aD} ${it.sOYAD} (${it.kULLANICITIPI})"
                                                                },
                                                                selection = { dialog, position, text ->
                                                                    if (baseActivity != null) {
                                                                        // position indexes rANDEVUKULLANICI directly, which
                                                                        // works because the dialog items were mapped from
                                                                        // that same list in the same order.
                                                                        val randevukullanici =
                                                                            sinif.rANDEVUKULLANICI[position]
                                                                        println("item clicked $item")
                                                                        // These string keys are the arguments handed to
                                                                        // RandevuVerCalendarFragment, so renaming one here
                                                                        // means renaming it where that fragment reads it.
                                                                        val bundle = Bundle()
                                                                        bundle.putString(
                                                                            "VELIADSOYAD",
                                                                            "${veli.aD} ${veli.sOYAD}"
                                                                        )
                                                                        bundle.putString(
                                                                            "OGRADSOYAD",
                                                                            "${ogrenci.aD} ${ogrenci.sOYAD}"
                                                                        )
                                                                        bundle.putString(
                                                                            "KIMEADSOYAD",
                                                                            "${randevukullanici.aD} ${randevukullanici.sOYAD} (${randevukullanici.kULLANICITIPI})"
                                                                        )
                                                                        // KIMICIN carries the student's ID number, and KIME
                                                                        // carries the chosen staff member's. Parent and
                                                                        // names travel only as display text.
                                                                        bundle.putString(
                                                                            "TCKIMLIKNO_KIMICIN",
                                                                            ogrenci.tCKIMLIKNO
                                                                        )
                                                                        bundle.putString(
                                                                            "TCKIMLIKNO_KIME",
                                                                            randevukullanici.tCKIMLIKNO
                                                                        )

                                                                        (baseActivity as MainActivity).setFragmentToContainer(
                                                                            RandevuVerCalendarFragment().apply {
                                                                                // Arguments are set before the fragment is handed to
                                                                                // the container. The cast above needs the host
                                                                                // activity to be a MainActivity, otherwise it throws
                                                                                // ClassCastException.
                                                                                arguments = bundle
                                                                            },
                                                                            true
                                                                        )
                                                                    }
                                                                    dialog.dismiss()
                                                                }
                                                            )
                                                            .negativeButton(text = "Vazgeç")
                                                        // A selection dismisses the dialog even when no
                                                        // navigation happened. "Vazgeç" closes it without
                                                        // touching the Bundle.
                                                        materialDialog.show()
                                                    }))
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                        }
                    }
            }
        }
    }

    /**
     * Header row for one class section; it only shows the text it was built with.
     */
    class DanismanOgretmenSinifHeaderItem(val sinifAdi: String) : Item() {
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            // The view is looked up on every bind, so the layout must contain tv_randevuversinif.
            viewHolder.itemView.findViewById<TextView>(R.id.tv_randevuversinif).text = sinifAdi
        }

        override fun getLayout(): Int {
            return R.layout.listitem_randevuver_ogrenci_header
        }

    }

    /**
     * Student–parent row that holds its display label and a listener supplied by the fragment.
     */
    class DanismanOgretmenSinifItem(
        val ogrenci: String,
        val itemClickListener: com.xwray.groupie.OnItemClickListener
    ) :
        Item() {
        override fun getLayout(): Int {
            return R.layout.listitem_randevuver_ogrenci
        }

        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            val view = viewHolder.itemView
            view.findViewById<TextView>(R.id.tv_randevuverogrenci).text = ogrenci
            // The click handler is re-set on every bind, so a recycled view always reports the
            // item it currently shows.
            view.setOnClickListener {
                // Passes this item and its view, which the fragment's listener uses only for
                // logging before opening the dialog.
                itemClickListener.onItemClick(this, view)
            }
        }

    }

}
