/*
 * Lists students for a chosen year, branch and level and lets the user pick a guardian phone to
 * call. loadSpinners fills the year spinner locally and the branch, level and user-phone spinners
 * from ApiRequests. Their selection listeners write the selected fields and the shared
 * callManager's subePhone and fromPhone. ogrenciListele runs only when all three selections are
 * set, sorts the response by name and fills listAdapter with one expandable
 * DonemBazliOgrenciAramaItem per student. Tapping a guardian phone row sets callManager's toPhone,
 * toTcNo and toName.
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
import com.tl.okyanusiletisim.core.models.Kademe
import com.tl.okyanusiletisim.core.models.Sube
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.FragmentIletisimBilgileriBinding
import com.tl.okyanusiletisim.databinding.ListitemOgrenciveliAramaBinding
import com.tl.okyanusiletisim.model.KullaniciTelefon
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import java.text.Collator
import java.util.Calendar
import java.util.Locale

class IletisimBilgileriFragment :
        PhoneCallBaseFragment<FragmentIletisimBilgileriBinding>() {

    /**
     * Holds the selected year as its spinner text and stays null until the year spinner reports a
     * selection. The three selections are read by ogrenciListele and by the list button, and
     * neither of them lists while any selection is null.
     */
    var selectedDonem: String? = null
    var selectedSube: Sube? = null
    var selectedKademe: Kademe? = null
    /**
     * Shared by the RecyclerView and every spinner listener. Each selection change clears it, so
     * rows from the old filter are not left on screen.
     */
    val listAdapter = GroupAdapter<GroupieViewHolder>()

    override fun getTitle() = "İletişim Bilgileri"

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        FragmentIletisimBilgileriBinding.inflate(layoutInflater)

    /**
     * Passed as the controller argument to each ApiRequests call here except
     * personelTelefonListele.
     */
    override fun controller(): String = "Sistem"

    /**
     * Called once from onActivityCreated. The year spinner is filled at once and the others when
     * their responses arrive. Listeners can be attached after the adapters because a Spinner
     * reports its initial selection at layout, so the first item of each filled spinner becomes
     * selected without user input.
     */
    fun loadSpinners() {
        getKullaniciTelefon()

        // One calendar instance: previous, current and next year
        val calendar = Calendar.getInstance()

        val currentYear =
            calendar.let {
                it.get(Calendar.YEAR)
            }

        // The calendar is shared and changed in place. For a current year Y, subtracting 1 here
        // gives Y-1 and adding 2 below gives Y+1, so the order of these three blocks matters.
        val previousYear =
            calendar.let {
                it.add(Calendar.YEAR, -1)
                it.get(Calendar.YEAR)
            }

        val nextYear =
            calendar.let {
                it.add(Calendar.YEAR, 2)
                it.get(Calendar.YEAR)
            }

        // The order is previous, current, next, so the first selection the spinner reports is the
        // previous year.
        val yearList = arrayOf(
            previousYear.toString(),
            currentYear.toString(),
            nextYear.toString()
        )

        val yearAdapter =
            ArrayAdapter(
                requireContext(),
                R.layout.mylistitem,
                yearList
            )

        binding.sprDonem.adapter = yearAdapter

        // Both spinner lists load asynchronously. A null response leaves that spinner without an
        // adapter, so its selection field stays null and listing is refused. A response that comes
        // after the view is gone (the user has left the screen) is dropped.
        ApiRequests.subeGetir(
            controller(),
            requireActivity()
        ) {
            if (it != null && view != null) {
                val subeAdapter =
                    ArrayAdapter(
                        requireContext(),
                        R.layout.mylistitem,
                        it
                    )
                binding.sprSube.adapter = subeAdapter
            }
        }

        ApiRequests.kademeGetir(
            controller(),
            requireActivity()
        ) {
            if (it != null && view != null) {
                val kademeAdapter =
                    ArrayAdapter(
                        requireContext(),
                        R.layout.mylistitem,
                        it
                    )
                binding.sprKademe.adapter = kademeAdapter
            }
        }

        binding.sprDonem.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) { }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Stores the year text and reloads the list. ogrenciListele does nothing until
                    // branch and level are also set.
                    selectedDonem =
                        parent?.getItemAtPosition(position) as String
                    listAdapter.clear()
                    ogrenciListele()
                }
            }

        binding.sprSube.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) { }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Besides storing the branch, this copies the branch phone into callManager,
                    // so the call context follows the chosen branch even before any list is shown.
                    parent?.getItemAtPosition(position).let {
                        selectedSube = it as Sube
                    }
                    callManager?.subePhone = selectedSube?.telefon
                    listAdapter.clear()
                    ogrenciListele()
                }
            }

        binding.sprKademe.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) { }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Only clears the list. A new list is fetched by the list button or by the
                    // next year or branch change.
                    selectedKademe =
                        parent?.getItemAtPosition(position) as Kademe
                    listAdapter.clear()
                }
            }
    }

    /**
     * listAdapter is created with the fragment, so the spinner listeners set up in loadSpinners
     * can already clear it before it is attached to the RecyclerView below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        loadSpinners()

        binding.rvIletisim.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listAdapter
        }

        // Checks the selections in the order year, branch, level and reports only the first
        // missing one. Pressing the dialog's button moves focus to that spinner.
        binding.btnListele.setOnClickListener {
            if (selectedDonem == null) {
                AppUtils.showDialog(
                    requireContext(),
                    "Uyarı",
                    "Dönem Seçiniz",
                    false,
                    "Tamam"
                ) {
                    binding.sprDonem.requestFocus()
                }
                return@setOnClickListener
            }
            else if (selectedSube == null) {
                AppUtils.showDialog(
                    requireContext(),
                    "Uyarı",
                    "Şube Seçiniz",
                    false,
                    "Tamam"
                ) {
                    binding.sprSube.requestFocus()
                }
                return@setOnClickListener
            }
            else if (selectedKademe == null) {
                AppUtils.showDialog(
                    requireContext(),
                    "Uyarı",
                    "Kademe Seçiniz",
                    false,
                    "Tamam"
                ) {
                    binding.sprKademe.requestFocus()
                }
                return@setOnClickListener
            }

            // Reached only with all three selections set. It fetches again even if a selection
            // listener has already listed the same filter.
            ogrenciListele()
        }
    }

    /**
     * Fills the user-phone spinner. The selected entry's telefon becomes callManager.fromPhone,
     * and choosing another entry later replaces it.
     */
    fun getKullaniciTelefon() {
        // If baseActivity or the view is gone when the response arrives, nothing is shown. A null
        // phone list shows a warning instead of a spinner.
        ApiRequests.personelTelefonListele(baseActivity) {
            if (view == null) return@personelTelefonListele
            baseActivity?.let { act ->
                if (it != null) {
                    val telefonAdapter =
                        ArrayAdapter(
                            act,
                            R.layout.listitem_spinner_arama,
                            it
                        )

                    binding.spinnerKullaniciTelefonAramaIb.apply {
                        adapter =
                            telefonAdapter
                        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onNothingSelected(adapterView: AdapterView<*>) { }

                            override fun onItemSelected(
                                adapterView: AdapterView<*>,
                                view: View,
                                position: Int,
                                id: Long
                            ) {
                                val secilen = adapterView.getItemAtPosition(position) as KullaniciTelefon
                                callManager?.fromPhone = secilen.telefon
                            }
                        }
                    }
                } else {
                    ApplicationUtils.AlertDialog(
                        act,
                        "Uyarı",
                        "Kullanıcınıza ait telefon numarası bulunmamaktadır.",
                        "Tamam"
                    ).show()
                }
            }
        }
    }

    /**
     * Does nothing unless year, branch and level are all set. The branch is sent as idSube and the
     * level as ID_KADEME3 converted to text. A null or empty response leaves listAdapter as it is.
     */
    fun ogrenciListele() {
        if (selectedDonem != null &&
                selectedSube != null &&
                selectedKademe != null) {
            ApiRequests.donemBazliOgrenci(
                selectedDonem!!,
                selectedSube?.idSube!!,
                selectedKademe!!.ID_KADEME3.toString(),
                controller(),
                requireActivity()
            ) {
                if (!it.isNullOrEmpty()) {
                    val data = it.toMutableList()
                    // Sorts by OGRAD with Turkish collation, so letters such as Ç, Ş and İ take
                    // their alphabet places: Ç falls between C and D, whereas a plain String
                    // comparison puts it after Z because its code point is higher.
                    data.sortWith(Comparator { item1, item2 ->
                        val collator = Collator.getInstance(Locale("tr", "TR"))
                        collator.compare(item1.OGRAD, item2.OGRAD)
                    })
                    // Cleared right before filling, so a list shown by an earlier request, for
                    // example after a repeated button press, is replaced rather than appended to.
                    listAdapter.clear()

                    // Each row gets its own listener object, but all of them write to the same
                    // callManager.
                    for (item in data) {
                        listAdapter.add(
                            DonemBazliOgrenciAramaItem(item,
                            object :
                                IListItemClickListener<DonemBazliOgrenci.TelefonItem> {
                                override fun OnListItemClicked(listItem: DonemBazliOgrenci.TelefonItem) {

                                    // When the tapped phone's student has a TCKIMLIKNO, the phone
                                    // selection dialog is also shown. The callManager fields below
                                    // are set in both cases.
                                    listItem?.ogrenci?.let {
                                        if (it.TCKIMLIKNO != null) {
                                            TelefonSecimDialogGöster()
                                        }
                                    }

                                    // Copies the tapped row's number, the student's TCKIMLIKNO and
                                    // the owner name into the shared callManager. Nothing is set
                                    // if callManager is null.
                                    callManager?.toPhone = listItem?.TELEFON
                                    callManager?.toTcNo = listItem?.ogrenci?.TCKIMLIKNO
                                    callManager?.toName = listItem?.SAHIBI_ADSOYAD
                                }
                            })
                        )
                    }
                }
            }
        }
    }

    /**
     * Makes one list row per student: a name header with an expansion layout that holds one child
     * row per non-empty guardian phone. Clicks on child rows go to listItemClickListener with the
     * matching TelefonItem.
     */
    class DonemBazliOgrenciAramaItem(
        val ogrenci: DonemBazliOgrenci,
        val listItemClickListener: IListItemClickListener<DonemBazliOgrenci.TelefonItem>
    ) : Item() {

        /**
         * Belongs to this item only, so it holds at most this item's one expansion layout. bind
         * and unbind keep it in step with the view currently bound.
         */
        private val expansionsCollection = ExpansionLayoutCollection()

        override fun bind(
            viewHolder: GroupieViewHolder,
            position: Int
        ) {
            // Inside this block, this@with is the Context passed to addLayout for inflation, and
            // this inside apply is the row view.
            with(viewHolder.itemView.context) {
                viewHolder.itemView.apply {
                    val expansionLayout =
                        findViewById<ExpansionLayout>(
                            R.id.expansionLayout
                        )

                    // The header shows whatever DonemBazliOgrenci.toString returns.
                    findViewById<TextView>(
                        R.id.tv_ogrenciad_listitem_arama
                    ).text = ogrenci.toString()

                    findViewById<LinearLayout>(
                        R.id.ll_expansion_ogrenciveli_container
                    ).apply {
                        // Rows are recycled, so old guardian views are removed first, also for a
                        // student with no phones. Without this, phones from an earlier bind would
                        // pile up or stay.
                        removeAllViews()
                    }
                    // A null TELEFON, or three empty phones, leaves the container empty and skips
                    // the expansion reset below.
                    ogrenci.TELEFON?.let { telefon ->
                        if ((telefon.TELEFON1.isNullOrEmpty() &&
                                telefon.TELEFON2.isNullOrEmpty() &&
                                telefon.TELEFON3.isNullOrEmpty()
                            ).not()) {
                            // Iterate phones and add them
                            // Phones are added in the fixed order 1, 2, 3, and empty ones are
                            // skipped. Each is paired with its own owner name and relation.
                            telefon.TELEFON1.let {
                                if (!it.isNullOrEmpty())
                                    addLayout(
                                        this@with,
                                        this,
                                        DonemBazliOgrenci.TelefonItem(
                                            ogrenci,
                                            telefon.TELEFON1,
                                            telefon.SAHIBI_ADSOYAD1,
                                            telefon.SAHIBI_YAKINLIK1
                                        )
                                    )
                            }
                            telefon.TELEFON2.let {
                                if (!it.isNullOrEmpty())
                                    addLayout(
                                        this@with,
                                        this,
                                        DonemBazliOgrenci.TelefonItem(
                                            ogrenci,
                                            telefon.TELEFON2,
                                            telefon.SAHIBI_ADSOYAD2,
                                            telefon.SAHIBI_YAKINLIK2
                                        )
                                    )
                            }
                            telefon.TELEFON3.let {
                                if (!it.isNullOrEmpty())
                                    addLayout(
                                        this@with,
                                        this,
                                        DonemBazliOgrenci.TelefonItem(
                                            ogrenci,
                                            telefon.TELEFON3,
                                            telefon.SAHIBI_ADSOYAD3,
                                            telefon.SAHIBI_YAKINLIK3
                                        )
                                    )
                            }

                            // Each bind starts collapsed without animation. Removing before adding
                            // keeps the layout from being registered twice when the same view is
                            // bound again.
                            expansionLayout.let {
                                it.collapse(false)
                                expansionsCollection.remove(it)
                                expansionsCollection.add(it)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Removes the recycled view's expansion layout, so the collection does not keep a view
         * that may next be bound to another item.
         */
        override fun unbind(holder: GroupieViewHolder) {
            super.unbind(holder)
            expansionsCollection.remove(holder.itemView.findViewById(R.id.expansionLayout))
        }

        override fun getLayout(): Int = R.layout.listitem_arama

        /**
         * Builds one guardian row and appends it to itemView's expansion container. bind clears
         * that container first, so the rows reflect only the current student.
         */
        fun addLayout(
            context: Context,
            itemView: View,
            veliTelefon: DonemBazliOgrenci.TelefonItem
        ) {
            // Inflated with no parent and attached by addView below, so the root's own layout
            // width and height attributes are not applied and the container supplies default ones.
            val binding =
                ListitemOgrenciveliAramaBinding.inflate(
                    LayoutInflater.from(context)
                )
            binding.apply {
                // Shows the owner name and relation as "ADSOYAD (YAKINLIK)". A null part appears
                // as the text null, because Kotlin string templates render null that way.
                tvVeliListitemArama.text = "${ veliTelefon.SAHIBI_ADSOYAD } (${ veliTelefon.SAHIBI_YAKINLIK })"
                btnOgrenciaraListitemArama.setOnClickListener {
                    // Passes the whole TelefonItem, so the fragment receives the number, the owner
                    // name and the student the phone belongs to.
                    listItemClickListener.OnListItemClicked(veliTelefon)
                }
            }

            itemView
                .findViewById<LinearLayout>(R.id.ll_expansion_ogrenciveli_container)
                .addView(binding.root)
        }
    }
}
