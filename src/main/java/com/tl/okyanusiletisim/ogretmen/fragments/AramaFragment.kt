/*
 * Builds a call screen where the user picks a branch, then a branch group, then a class, and then
 * sees that class's students, each with up to three guardian phone buttons. Each spinner's
 * selection listener clears the student list and asks ApiRequests for the next level. Filling the
 * next spinner then fires that spinner's own listener, so one branch pick runs all the way down to
 * the student list. The picks are written into callManager: the user's own phone as fromPhone, the
 * branch phone as subePhone, and the guardian's phone, TC number and name when a button is tapped.
 * Student rows are groupie items whose expansion panel holds one inflated button for each
 * non-empty guardian phone.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.florent37.expansionpanel.ExpansionLayout
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.PhoneCallBaseFragment
import com.tl.okyanusiletisim.core.IListItemClickListener
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.Sinif
import com.tl.okyanusiletisim.core.models.Sube
import com.tl.okyanusiletisim.core.models.SubeGrup
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.FragmentAramaBinding
import com.tl.okyanusiletisim.databinding.ListitemOgrenciveliAramaBinding
import com.tl.okyanusiletisim.model.KullaniciTelefon
import com.tl.okyanusiletisim.model.Ogrenci
import com.tl.okyanusiletisim.model.VeliTelefon
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class AramaFragment : PhoneCallBaseFragment<FragmentAramaBinding>() {

    //region members
    private val TAG = "VIU_AramaFragment"

    /**
     * Holds the student rows and is shared by all the listeners. Every selection clears it, and
     * only the ogrenciGetir reply adds rows, so a stale list never stays under a new selection.
     */
    val aramaAdapter = GroupAdapter<GroupieViewHolder>()

    private val title = "Arama"
    //endregion

    //region override methods
    override fun getTitle(): String {
        return title;
    }
    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentAramaBinding {
        return FragmentAramaBinding.inflate(layoutInflater);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AppUtils.writeLog(TAG, "->onActivityCreated()")

        // Fills the caller phone spinner apart from the branch cascade. The two requests touch
        // different spinners, so the order of their replies does not matter.
        GetKullaniciTelefon()

        // Listeners must be attached before the branch adapter is set below, because setting an
        // adapter selects position 0 and that first selection starts the group, class and student
        // cascade.
        LoadSpinners();

        // The RecyclerView is given the shared adapter once, and later changes go only through
        // aramaAdapter.
        val rv = binding.rvArama
        rv.setHasFixedSize(true)
        rv.setLayoutManager(LinearLayoutManager(baseActivity?.applicationContext))
        rv.setAdapter(aramaAdapter)

        // If the reply is null or the fragment has no activity, the branch spinner stays empty and
        // no cascade starts.
        ApiRequests.subeGetir(controller(), baseActivity) { subeArray ->
            if(subeArray != null && baseActivity != null) {
                val spinnerArrayAdapter = ArrayAdapter(
                    baseActivity!!,
                    R.layout.mylistitem,
                    subeArray
                )
                binding.spinnerSubeArama.adapter = spinnerArrayAdapter
            }
        }
    }
    //endregion

    //region methods
    fun GetKullaniciTelefon() {
        // The callback gives up when the fragment has lost its activity. A null array means the
        // user has no phone, so a warning is shown instead of filling the spinner.
        ApiRequests.personelTelefonListele(baseActivity) { telefonArray: Array<KullaniciTelefon>? ->
            if (baseActivity == null) return@personelTelefonListele
            if (telefonArray != null) {
                val spinnerArrayAdapter = ArrayAdapter(
                    baseActivity!!,
                    R.layout.listitem_spinner_arama,
                    telefonArray
                )

                binding.spinnerKullaniciTelefonArama.adapter = spinnerArrayAdapter

                binding.spinnerKullaniciTelefonArama.onItemSelectedListener =
                    object : OnItemSelectedListener {
                        override fun onItemSelected(
                            adapterView: AdapterView<*>,
                            view: View,
                            position: Int,
                            id: Long
                        ) {
                            // The cast expects the adapter to hold KullaniciTelefon. Every pick
                            // overwrites fromPhone, so the last selected number is the one used
                            // for calls.
                            val telefon = adapterView.getItemAtPosition(position) as KullaniciTelefon
                            callManager?.fromPhone = telefon.telefon
                        }

                        override fun onNothingSelected(adapterView: AdapterView<*>) {
                        }
                    }
            } else {
                // This runs only after the baseActivity null check at the top of the callback has
                // passed.
                ApplicationUtils.AlertDialog(baseActivity!!, "Uyarı", "Kullanıcınıza ait telefon numarası bulunmamaktadır.", "Tamam").show()
            }
        }
    }

    /**
     * Wires the three cascade listeners: branch to groups, group to classes, class to students.
     * Each level clears the student list before its request goes out.
     */
    fun LoadSpinners() {
        binding.spinnerSubeArama.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                val sube = adapterView.getItemAtPosition(position) as Sube
                println("secilen sube: " + sube.name)
                // Stores the selected branch's phone on callManager as soon as the branch changes,
                // before any student is picked.
                callManager?.subePhone = sube.telefon

                // adapteri temizle
                aramaAdapter.clear()

                // seçilen şubenin şube gruplarını getir.
                ApiRequests.subeGrupGetir(
                    controller(),
                    sube.idSube!!,
                    baseActivity
                ) { grupArray: Array<SubeGrup>? ->
                    if (grupArray != null) {
                        if (baseActivity == null) return@subeGrupGetir
                        val spinnerArrayAdapterSubeGrup =
                            ArrayAdapter(
                                baseActivity!!,
                                R.layout.mylistitem,
                                grupArray
                            )

                        // Setting this adapter selects the first group, which fires the group
                        // listener below and moves the cascade on to classes.
                        binding.spinnerSubeGrupArama.adapter = spinnerArrayAdapterSubeGrup
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {
            }
        }

        binding.spinnerSubeGrupArama.onItemSelectedListener = object : OnItemSelectedListener
        {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // A safe cast, so a null item only skips the class request instead of throwing.
                val subeGrup = adapterView.getItemAtPosition(position) as? SubeGrup

                // adapteri temizle
                aramaAdapter.clear()

                // The branch is read from the spinner at this moment, not captured, so the group
                // always pairs with the branch shown now.
                val sube = binding.spinnerSubeArama.selectedItem as? Sube
                val idSube = sube?.idSube
                val idSubeGrup = subeGrup?.subeGrupID
                // If the branch or the group has no id, no class request is made. The list stays
                // cleared and the class spinner keeps its earlier adapter.
                if(idSube != null && idSubeGrup != null){
                    AppUtils.writeLog(TAG, "LoadSpinners() spinnerSubeGrup_arama onItemSelected()->sinifGetir()")
                    ApiRequests.sinifGetir(
                        idSube,
                        idSubeGrup,
                        controller(),
                        baseActivity
                    ) { sinifArray: Array<Sinif>? ->
                        if (sinifArray != null) {
                            if (baseActivity == null) return@sinifGetir
                            val spinnerArrayAdapterSinif =
                                ArrayAdapter(
                                    baseActivity!!,
                                    R.layout.mylistitem,
                                    sinifArray
                                )

                            // Setting this adapter selects the first class, which fires the class
                            // listener and loads that class's students.
                            binding.spinnerSinifArama.adapter = spinnerArrayAdapterSinif
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // sınıf seçildiğinde öğrenci listesini getir
        binding.spinnerSinifArama.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // A hard cast, unlike the group listener, so an item that is not a Sinif throws
                // here.
                val sinif = adapterView.getItemAtPosition(position) as Sinif

                //region clear adapter
                aramaAdapter.clear()
                //endregion

                val sube = binding.spinnerSubeArama.selectedItem as Sube?
                if (sube != null) {
                    // Both ids are force-unwrapped, so a branch or class without an id throws
                    // instead of being skipped.
                    GetOgrenciList(sube.idSube!!, sinif.idSinif!!)
                }
                // The list panel is shown even when no branch is selected, and then it is shown
                // empty.
                binding.aramaListPanel.visibility = View.VISIBLE
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

    }

    fun GetOgrenciList(idSube: String, idSinif: String) {
        // Clears again so that a direct call, not only the class listener, starts from an empty
        // list.
        aramaAdapter.clear()
        //sınıfın öğrecilerini getir
        ApiRequests.ogrenciGetir(idSube, idSinif, baseActivity ) { ogrenciArray: Array<Ogrenci>? ->
            if (baseActivity == null) return@ogrenciGetir
            // A reply for a class that is no longer selected (or for a screen already left) is
            // dropped, so it does not mix into the list of the class now chosen.
            if (view == null || (binding.spinnerSinifArama.selectedItem as? Sinif)?.idSinif != idSinif) return@ogrenciGetir
            // A null reply leaves the list empty with no message.
            if(ogrenciArray != null){
                for (ogrenci in ogrenciArray) {
                    // Each row gets its own listener, and the listener is handed the tapped
                    // guardian's VeliTelefon.
                    val newItem = OgrenciAramaItem(ogrenci, object : IListItemClickListener<VeliTelefon> {
                        override fun OnListItemClicked(listItem: VeliTelefon) {
                            // Reason dialog opens only for students with a TC number, but the
                            // to-phone, TC number and name are set on callManager in every case.
                            if(listItem.ogrenci?.tckimlikno != null) {
                                AramaSebebiDialogGoster(listItem.ogrenci!!.tckimlikno!!);
                            }
                            callManager?.toPhone = listItem.telefon
                            callManager?.toTcNo = listItem.ogrenci?.tckimlikno
                            callManager?.toName = listItem.sahibiAdSoyad
                        }
                    })

                    // Rows are appended in the order the server returns the students.
                    aramaAdapter.add(newItem)
                }
            }
        }
    }

    /**
     * Asks PowerManager through the application context whether this app's package is exempt from
     * battery optimizations, so any Context passed in gives the same answer.
     */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val pwrm = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val name = context.applicationContext.packageName

        return pwrm.isIgnoringBatteryOptimizations(name)
    }

    //endregion

    //region inner classes
    class OgrenciAramaItem(val ogrenci: Ogrenci, val listItemClickListener: IListItemClickListener<VeliTelefon>) : Item() {
        /**
         * Belongs to this item alone, and bind and unbind add and remove the row's panel in it.
         */
        private val expansionsCollection = ExpansionLayoutCollection()

        override fun bind(holder: GroupieViewHolder, position: Int) {
            val ctx = holder.itemView.context
            val itemView = holder.itemView
            val expansionLayout =
                holder.itemView.findViewById<ExpansionLayout>(R.id.expansionLayout)
            // The shown name is ad and soyad joined by one space.
            itemView.findViewById<TextView>(R.id.tv_ogrenciad_listitem_arama).text =
                ogrenci.ad + " " + ogrenci.soyad

            //region add veli telefon panelleri
            // Recycled row views keep buttons from their previous binding, so the container is
            // emptied first, also for a student without phones, or rows would pile up.
            itemView.findViewById<LinearLayout>(R.id.ll_expansion_ogrenciveli_container).removeAllViews()
            if (ogrenci.telefon != null && !ogrenci.telefon.isEmpty()) {
                // Only the first phone record is read. Its three numbered slots each become a
                // button when the number is not empty.
                val telefonVeli = ogrenci.telefon[0]
                // An empty slot is skipped. For example, telefon1 empty and telefon2 set gives a
                // single button with slot 2's name and relation.
                if (telefonVeli.telefon1.length > 0) addLayout(
                    ctx,
                    itemView,
                    VeliTelefon(
                        ogrenci,
                        telefonVeli.sahibiAdSoyad1,
                        telefonVeli.sahibiYakinlik1,
                        telefonVeli.telefon1
                    )
                )
                if (telefonVeli.telefon2.length > 0) addLayout(
                    ctx,
                    itemView,
                    VeliTelefon(
                        ogrenci,
                        telefonVeli.sahibiAdSoyad2,
                        telefonVeli.sahibiYakinlik2,
                        telefonVeli.telefon2
                    )
                )
                if (telefonVeli.telefon3.length > 0) addLayout(
                    ctx,
                    itemView,
                    VeliTelefon(
                        ogrenci,
                        telefonVeli.sahibiAdSoyad3,
                        telefonVeli.sahibiYakinlik3,
                        telefonVeli.telefon3
                    )
                )

                // The panel is collapsed without animation, so a recycled row does not show the
                // open state of its last binding. It is removed before being added so the
                // collection never holds it twice.
                expansionLayout.collapse(false)
                expansionsCollection.remove(expansionLayout)
                expansionsCollection.add(expansionLayout)
            } else {
                // This runs inside bind, so the dialog appears again each time the row is bound,
                // for example when it scrolls back into view.
                ApplicationUtils.AlertDialog(
                    ctx,
                    "Hata",
                    ogrenci.ad + " " + ogrenci.soyad + " öğrencisine ait kayıt bulunamadı.",
                    "Tamam"
                ).show()
            }
            //endregion
        }

        override fun unbind(viewHolder: GroupieViewHolder) {
            super.unbind(viewHolder)
            // Removes the panel that bind added, matching each add with a remove as rows are
            // recycled.
            expansionsCollection.remove(
                viewHolder.itemView.findViewById<ExpansionLayout>(R.id.expansionLayout)
            )
        }

        fun addLayout(ctx: Context, itemView: View, veliTelefon: VeliTelefon) {
            // The view is inflated without a parent and then attached to the container below. Each
            // call adds one more button to the container, which bind empties first.
            val listitemAramaBinding = ListitemOgrenciveliAramaBinding.inflate(LayoutInflater.from(ctx))
            listitemAramaBinding.tvVeliListitemArama.text =
                veliTelefon.sahibiAdSoyad + " (" + veliTelefon.sahibiYakinlik + ")"
            // The click sends the VeliTelefon captured when the button was built, not whatever the
            // row shows later.
            listitemAramaBinding.btnOgrenciaraListitemArama.setOnClickListener {
                listItemClickListener.OnListItemClicked(
                    veliTelefon
                )
            }
            itemView.findViewById<LinearLayout>(R.id.ll_expansion_ogrenciveli_container)
                .addView(listitemAramaBinding.getRoot())
        }

        override fun getLayout(): Int {
            // This layout has to contain expansionLayout, the name TextView and the guardian
            // container that bind looks up by id.
            return R.layout.listitem_arama
        }
    }
    //endregion
}
