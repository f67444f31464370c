/*
 * Lets the user pick a period, branch, level and registration status from four spinners, then
 * lists the matching students and lets the user call their contacts through the shared
 * callManager. loadSpinners fills the spinners, partly from asynchronous service callbacks, and
 * attaches listeners that store each choice in a nullable field. ogrenciListele sends the contact
 * request only once all four fields are set. It sorts the result by OGRAD in Turkish collation and
 * refills listAdapter with one expandable item per student. Each item adds one row per non-empty
 * phone number. Tapping a row's button writes that number, TC number and name into callManager.
 * The caller's own number comes from a separate phone spinner, and the branch number comes from
 * the branch selection.
 */
package com.tl.okyanusiletisim.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.florent37.expansionpanel.ExpansionLayout
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.PhoneCallBaseFragment
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.DonemBazliOgrenci
import com.tl.okyanusiletisim.core.models.DonemBazliOgrenci.TelefonItem
import com.tl.okyanusiletisim.core.models.Kademe
import com.tl.okyanusiletisim.core.models.Sube
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.FragmentContactInformationsBinding
import com.tl.okyanusiletisim.databinding.ListitemOgrenciveliAramaBinding
import com.tl.okyanusiletisim.model.KullaniciTelefon
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import java.text.Collator
import java.util.Calendar
import java.util.Locale

class ContactInformationsFragment :
    PhoneCallBaseFragment<FragmentContactInformationsBinding>() {

    /**
     * The four filter values are set only by the spinner listeners. Null means not chosen yet, and
     * ogrenciListele does nothing while any of them is null.
     */
    var selectedDonem: String? = null
    var selectedKademe: Kademe? = null
    var selectedSube: Sube? = null
    var selectedKayitDurum: String? = null
    /**
     * The same adapter backs the RecyclerView and is filled by ogrenciListele, so every new
     * listing or filter change clears it first.
     */
    val listAdapter = GroupAdapter<GroupieViewHolder>()

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentContactInformationsBinding {
        return FragmentContactInformationsBinding.inflate(layoutInflater)
    }

    /**
     * Sent as the controller argument of the branch, level and contact requests.
     */
    override fun controller() = "Sistem"

    override fun getTitle() = "İletişim Bilgileri"

    /**
     * Starts the user-phone and period loads, then the branch and level requests, and fills the
     * status spinner locally. The listeners are attached at once, before the asynchronous adapters
     * arrive, so they are in place when Android reports each spinner's initial selection after
     * layout; that is how default choices reach the selected fields.
     */
    fun loadSpinners() {
        getKullaniciTelefon()
        initAktifDonem()
        // A null branch or level list leaves that spinner empty, so its selection stays null and
        // Listele shows the warning. A response that comes after the view is gone is dropped.
        ApiRequests.subeGetir(controller(),requireActivity()){
            if(it!=null && view!=null){
                binding.sprSube.adapter = ArrayAdapter(requireContext(),R.layout.mylistitem, it)
            }
        }
        ApiRequests.kademeGetir(controller(),requireActivity()){
            if(it!=null && view!=null){
                binding.sprKademe.adapter = ArrayAdapter(requireContext(),R.layout.mylistitem, it)
            }
        }
        // The positions of these three labels are mapped to status codes by the listener below.
        binding.sprKayitDurum.adapter = ArrayAdapter(requireContext(),R.layout.mylistitem, listOf("Tümü","Eski Öğrenci","Yeni Öğrenci"))

        binding.sprDonem.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = parent?.getItemAtPosition(position) as String
                // Only the starting year of the "yyyy-yyyy" period is sent to the service
                selectedDonem = item.split("-").first()
                listAdapter.clear()
                ogrenciListele()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Choosing a branch also sets callManager.subePhone to that branch's number, then reloads
        // the list.
        binding.sprSube.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = parent?.getItemAtPosition(position) as Sube
                selectedSube = item
                callManager?.subePhone = item.telefon
                listAdapter.clear()
                ogrenciListele()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Unlike the period and branch listeners, a level change only empties the list, and new
        // results wait for Listele or another period or branch change.
        binding.sprKademe.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = parent?.getItemAtPosition(position) as Kademe
                selectedKademe = item
                listAdapter.clear()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.sprKayitDurum.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For example, position 1 ("Eski Öğrenci") gives "E". The empty string for any
                // other position is not null, so it still passes the Listele check.
                selectedKayitDurum = when(position){
                    0 -> "T"
                    1 -> "E"
                    2 -> "Y"
                    else -> ""
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * The spinners are loaded before the RecyclerView gets its layout manager and the shared
     * adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadSpinners()
        binding.rvIletisim.also {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = listAdapter
        }

        // The fields are checked in the order period, branch, level, status. Only the first
        // missing one gets a warning dialog, whose button moves focus to that spinner, and the
        // list loads only when all four are set.
        binding.btnListele.setOnClickListener {
            if(selectedDonem == null){
                AppUtils.showDialog(requireContext(),"Uyarı","Dönem Seçiniz",false,"Tamam"){
                    binding.sprDonem.requestFocus()
                }
                return@setOnClickListener
            }
            if(selectedSube == null){
                AppUtils.showDialog(requireContext(),"Uyarı","Şube Seçiniz",false,"Tamam"){
                    binding.sprSube.requestFocus()
                }
                return@setOnClickListener
            }
            if(selectedKademe == null){
                AppUtils.showDialog(requireContext(),"Uyarı","Kademe Seçiniz",false,"Tamam"){
                    binding.sprKademe.requestFocus()
                }
                return@setOnClickListener
            }
            if(selectedKayitDurum == null){
                AppUtils.showDialog(requireContext(),"Uyarı","Kayıt durumunu seçiniz",false,"Tamam"){
                    binding.sprKayitDurum.requestFocus()
                }
                return@setOnClickListener
            }
            ogrenciListele()
        }
    }

    /**
     * Fills the period spinner from the active-period service; the callback runs later, so the
     * view may be gone by then.
     */
    fun initAktifDonem(){
        ApiRequests.aktifDonemGetir(baseActivity){
            // The user has left the screen: nothing to fill.
            if(view == null) return@aktifDonemGetir
            // Without an activity, an empty list is passed on, so initAktifDonemAdapter falls back
            // to calendar years.
            if(baseActivity == null){
                initAktifDonemAdapter(listOf())
                return@aktifDonemGetir
            }
            // The first returned period is read as a number and three spinner entries are built
            // around it. For 2024 they are "2023-2024", "2024-2025" and "2025-2026". If the value
            // is null or the list is empty, the spinner gets no adapter and selectedDonem stays null.
            val simdikiDonem = it?.firstOrNull()?.donem?.toInt()
            if(simdikiDonem!=null){
                initAktifDonemAdapter(
                    listOf(
                        "${simdikiDonem-1}-$simdikiDonem",
                        "$simdikiDonem-${simdikiDonem+1}",
                        "${simdikiDonem+1}-${simdikiDonem+2}"
                    )
                )
            }
        }
    }

    /**
     * The fallback entries are single years, so split("-").first() in the period listener keeps
     * the whole entry. For 2025 the spinner shows "2024", "2025" and "2026", with the current year
     * in the middle.
     */
    private fun initAktifDonemAdapter(donemList: List<String>) {
        var list = donemList
        if (list.isNullOrEmpty()) {
            // Fall back to last, current and next calendar year
            Calendar.getInstance().also {
                val simdikiyil = it[Calendar.YEAR]
                it.add(Calendar.YEAR, -1)
                val sonYil = it[Calendar.YEAR]
                it.add(Calendar.YEAR, 2)
                val gelecekYil = it[Calendar.YEAR]
                list = listOf("$sonYil", "$simdikiyil", "$gelecekYil")
            }
        }
        val adapter =
            ArrayAdapter<String>(requireContext(), R.layout.mylistitem, list)
        binding.sprDonem.adapter = adapter
    }

    /**
     * Loads the user's own phone numbers into the caller spinner. Picking one sets
     * callManager.fromPhone, the number calls are made from. A null list shows an alert instead,
     * and the callback does nothing when baseActivity is null.
     */
    fun getKullaniciTelefon() {
        ApiRequests.personelTelefonListele(baseActivity) { telefonListesi ->
            if(view == null) return@personelTelefonListele
            baseActivity?.let {
                if (telefonListesi != null) {
                    ArrayAdapter(it, R.layout.listitem_spinner_arama, telefonListesi).also { adapter ->
                        binding.spinnerKullaniciTelefonAramaIb.setAdapter(adapter)
                    }
                    binding.spinnerKullaniciTelefonAramaIb.onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                adapterView: AdapterView<*>,
                                view: View,
                                position: Int,
                                id: Long
                            ) {
                                val selectedTelefon = adapterView.getItemAtPosition(position) as KullaniciTelefon
                                callManager?.fromPhone = selectedTelefon.telefon
                            }

                            override fun onNothingSelected(adapterView: AdapterView<*>) {}
                        }
                } else {
                    ApplicationUtils.AlertDialog(it, "Uyarı", "Kullanıcınıza ait telefon numarası bulunmamaktadır.", "Tamam").show()
                }
            }

        }
    }

    /**
     * Called from Listele and from the period and branch listeners. The level is sent as the text
     * of ID_KADEME3 and the period as its starting year.
     */
    fun ogrenciListele() {
        if(selectedDonem!=null && selectedSube!=null && selectedKademe!=null && selectedKayitDurum!=null){
            ApiRequests.contactInfoRequest(selectedDonem!!, selectedSube!!.idSube!!, selectedKademe!!.ID_KADEME3.toString(), selectedKayitDurum!!, controller(),requireActivity()){ list->
                if(list.isNullOrEmpty()){
                    // No students for these filters: the rows of an earlier listing go.
                    listAdapter.clear()
                    return@contactInfoRequest
                }
                else{
                    // Turkish collation puts letters such as Ç, Ğ, İ, Ö, Ş and Ü in Turkish
                    // alphabetical order instead of code-point order. A copy of the response is
                    // sorted, and the list is cleared only after the sort so it is refilled in one
                    // pass.
                    val turkish = Locale("tr", "TR")
                    val collator: Collator = Collator.getInstance(turkish)
                    val sortedList = list.toMutableList().also { students -> students.sortWith { a, b -> collator.compare(a.OGRAD, b.OGRAD) } }
                    listAdapter.clear()
                    sortedList.forEach {
                        // Every row of every student shares this handler. A non-null TC number
                        // opens the phone selection dialog first. The target number, TC number and
                        // contact name are then written to callManager whether or not the dialog
                        // was shown.
                        listAdapter.add(DonemBazliOgrenciAramaItem(it, object: IListItemClickListener<TelefonItem> {
                            override fun OnListItemClicked(listItem: TelefonItem) {
                                if(listItem.ogrenci.TCKIMLIKNO != null){
                                    TelefonSecimDialogGöster()
                                }
                                callManager?.toPhone = listItem.TELEFON
                                callManager?.toTcNo = listItem.ogrenci.TCKIMLIKNO
                                callManager?.toName = listItem.SAHIBI_ADSOYAD
                            }
                        }))
                    }
                }
            }
        }
    }

    /**
     * A Groupie item for one student. Each instance has its own ExpansionLayoutCollection, and
     * bind and unbind add and remove the item's one expansion layout from it.
     */
    class DonemBazliOgrenciAramaItem(
        val ogrenci: DonemBazliOgrenci,
        val listItemClickListener: IListItemClickListener<TelefonItem>
    ): Item(){

        private val expansionsCollection = ExpansionLayoutCollection()

        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            val context = viewHolder.itemView.context
            val view = viewHolder.itemView
            val expansionLayout = viewHolder.itemView.findViewById<ExpansionLayout>(R.id.expansionLayout)
            viewHolder.itemView.findViewById<TextView>(R.id.tv_ogrenciad_listitem_arama).text = ogrenci.toString()
            val telefonObj = ogrenci.TELEFON
            // Views are recycled, so phone rows from an earlier bind are cleared before new
            // ones are added, also for a student with no phones.
            view.findViewById<LinearLayout>(R.id.ll_expansion_ogrenciveli_container).removeAllViews()
            telefonObj?.also {
                // When all three numbers are empty, bind returns here with the container empty and
                // the expansion state not touched.
                if(it.TELEFON1.isNullOrEmpty() && it.TELEFON2.isNullOrEmpty() && it.TELEFON3.isNullOrEmpty()) return

                if(!it.TELEFON1.isNullOrEmpty()){
                    addLayout(context, view, TelefonItem(ogrenci, it.TELEFON1, it.SAHIBI_ADSOYAD1, it.SAHIBI_YAKINLIK1))
                }
                if(!it.TELEFON2.isNullOrEmpty()){
                    addLayout(context, view, TelefonItem(ogrenci, it.TELEFON2, it.SAHIBI_ADSOYAD2, it.SAHIBI_YAKINLIK2))
                }
                if(!it.TELEFON3.isNullOrEmpty()){
                    addLayout(context, view, TelefonItem(ogrenci, it.TELEFON3, it.SAHIBI_ADSOYAD3, it.SAHIBI_YAKINLIK3))
                }
                // The layout is collapsed without animation so a recycled view does not keep the
                // expanded state of another student. Removing it before adding keeps a repeated
                // bind from registering the same layout twice.
                expansionLayout.collapse(false)
                expansionsCollection.remove(expansionLayout)
                expansionsCollection.add(expansionLayout)
            }
        }

        /**
         * Drops the layout from this item's collection when the view leaves, so a view recycled
         * for another item is no longer held here.
         */
        override fun unbind(holder: GroupieViewHolder) {
            super.unbind(holder)
            expansionsCollection.remove(holder.itemView.findViewById<ExpansionLayout>(R.id.expansionLayout))
        }

        /**
         * Builds one contact row labelled "SAHIBI_ADSOYAD (SAHIBI_YAKINLIK)" and appends it to the
         * item's container. The row is inflated without a parent, and its button passes this
         * TelefonItem to the fragment's click handler.
         */
        fun addLayout(context: Context, itemView: View, veliTelefon: TelefonItem){
            val rowBinding = ListitemOgrenciveliAramaBinding.inflate(LayoutInflater.from(context))
            rowBinding.tvVeliListitemArama.text = "${veliTelefon.SAHIBI_ADSOYAD} (${veliTelefon.SAHIBI_YAKINLIK})"
            rowBinding.btnOgrenciaraListitemArama.setOnClickListener {
                listItemClickListener.OnListItemClicked(
                    veliTelefon
                )
            }
            itemView.findViewById<LinearLayout>(R.id.ll_expansion_ogrenciveli_container).addView(rowBinding.root)
        }

        /**
         * The layout named here must contain the expansionLayout, the student name TextView and
         * the container that bind looks up by id.
         */
        override fun getLayout() = R.layout.listitem_arama

    }

}
