/*
 * Drives a four-level drill-down picker inside one RecyclerView: şube, then grup, then sınıf, then
 * öğrenci, with step 0 to 3 naming the level on screen. The şube level comes from
 * EtkinlikOlusturFragment.etkinlikKatilimciList, and each deeper level is fetched through
 * ApiRequests and rebuilt into the single GroupAdapter as EtkinlikOlusturItem rows whose click
 * listeners call the next show method. A click pushes the chosen view model onto
 * lastViewModelStack, and back navigation pops it, decrements step and reloads that level from the
 * remembered IDs. Checked classes and students live in companion lists that outlive the activity,
 * and the confirm menu item shows only while one of them is non-empty or showMenubar is set.
 */
package com.tl.okyanusiletisim.ogretmen.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseActivity
import com.tl.okyanusiletisim.core.IListItemClickListener
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.databinding.ActivityCustomListviewBinding
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikBaseViewModel
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikOgrenciViewModel
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikOlusturFragment
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikSinifViewModel
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikSubeGrupViewModel
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikSubeViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import java.util.Stack

class ListDisplay : BaseActivity<ActivityCustomListviewBinding>() {
    internal var intent: Intent? = null
    /**
     * Assigned only in showSinifList; GoBack reads it for levels 1 and 2, which can only be
     * reached going back after showSinifList has run, so the lateinit is set by then.
     */
    lateinit var lastSelectedSubeID: String
    lateinit var lastselectedSubeGrupID: String
    /**
     * Assigned in showOgrenciList and read only by the step 3 branch of GoBack.
     */
    lateinit var lastselectedSinifID: String
    internal var methodType: LIST_TYPES? = null
    internal var showMenubar = false
    /**
     * Current level: 0 şube, 1 grup, 2 sınıf, 3 öğrenci. Every show method except showSubeList
     * sets it, and each network reply compares against it so that stale results are dropped.
     */
    internal var step = 0
    internal var firstRun = true
    internal var adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Holds one view model per level clicked through, so at step n it has n entries and GoBack
     * pops exactly one.
     */
    var lastViewModelStack = Stack<EtkinlikBaseViewModel>()

    override fun onBackPressed() {
        if (canGoBack()) {
            GoBack()
        } else {
            finishWithAnim()
        }
    }

    /**
     * True whenever a level above şube is showing; at step 0, fromStep is -1, so onBackPressed
     * finishes the activity instead.
     */
    internal fun canGoBack(): Boolean {
        val fromStep = step - 1
        if (fromStep >= 0) {
            return true;
        }
        return false;

    }

    internal fun GoBack() {
        println("Recyclerview on going back. From step $step to ${step - 1}")
        println("Recyclerview on going back. LastViewModel ${lastViewModelStack.last().title}")
        println("Recyclerview on going back. LastViewModel count ${lastViewModelStack.size}")
        // Pops first, then decrements: from step 2 the grup model is removed and step becomes 1,
        // so the grup list for lastSelectedSubeID is fetched again.
        lastViewModelStack.pop()
        --step
        // Step 0 is rebuilt from local data, while steps 1 and 2 repeat their network requests
        // from the stored IDs.
        when (step) {
            0 -> {
                showSubeList()
            }
            1 -> {
                showGrupList(lastSelectedSubeID)
            }
            2 -> {
                showSinifList(lastSelectedSubeID, lastselectedSubeGrupID)
            }
            3 -> {
                showOgrenciList(
                        lastSelectedSubeID,lastselectedSinifID)
            }
        }
    }

    private fun initToolbar() {
        binding.mToolbar.toolbar.title = "Liste";
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.mToolbar.toolbar)
        // The up arrow is routed to onBackPressed in onOptionsItemSelected, so it steps back one
        // level rather than always closing.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        initToolbar()
        initList()
        // showSubeList does not set step itself, so the starting level is fixed here.
        step = 0;
        showSubeList()

    }

    private fun initList(): RecyclerView {
        return binding.customList.apply {
            layoutManager = LinearLayoutManager(this@ListDisplay)
            adapter = this@ListDisplay.adapter
            this.setHasFixedSize(true)
        }
    }

    fun showSubeList() {
        // Clearing first means going back to this level never leaves rows from a deeper level on
        // screen.
        adapter.clear()
        val subeList = EtkinlikOlusturFragment.etkinlikKatilimciList.subeList
        // With no şube data there is nothing to pick, so the activity closes at once.
        if (subeList == null || subeList.isEmpty()) {
            finish()
            return
        }
        for (sube in EtkinlikOlusturFragment.etkinlikKatilimciList.subeList!!) {
            adapter.add(
                    EtkinlikOlusturItem(sube, LIST_TYPES.SUBE, object : IListItemClickListener<EtkinlikOlusturItem> {
                        override fun OnListItemClicked(listItem: EtkinlikOlusturItem) {
                            // The push happens before the next level loads, so the stack depth
                            // matches the new step when GoBack later pops.
                            lastViewModelStack.push(listItem.listItem as EtkinlikSubeViewModel);
                            showGrupList((listItem.listItem as EtkinlikSubeViewModel).sube.idSube!!)
                        }
                    }))
        }
    }

    fun showGrupList(idsube: String) {
        adapter.clear()
        step = 1;
        // On a null reply only the error dialog appears; the list stays empty with step at 1, so
        // back navigation still works.
        ApiRequests.subeGrupGetir("Etkinlik", idsube, this, {
            if (it == null) {
                runOnUiThread {
                    MaterialDialog(this@ListDisplay).show {
                        title(text = "Hata")
                        message(text = "Bu kademeye ait içerik bulunamadı.")
                        show()
                    }
                }
            } else if (step == 1) {
                // A reply that comes after the user went back to the şube list is dropped.
                fillSubeGrupUI(idsube, ArrayList<EtkinlikSubeGrupViewModel>().apply {
                    it.forEach {
                        this.add(EtkinlikSubeGrupViewModel(it, null))

                    }

                })
            }
        })
    }

    fun showSinifList(selectedSubeID: String, idSubeGrup: String) {
        adapter.clear()
        step = 2;
        // Kept so that GoBack can rebuild levels 1 and 2 later without the clicked items.
        lastSelectedSubeID = selectedSubeID;
        lastselectedSubeGrupID = idSubeGrup
        AppUtils.writeLog(TAG, "showSinifList() ->sinifGetir()")
        // Unlike showGrupList, this callback shows its error dialog directly, without
        // runOnUiThread.
        ApiRequests.sinifGetir(selectedSubeID, idSubeGrup, "Etkinlik", this, {
            if (it == null) {

                MaterialDialog(this@ListDisplay).show {
                    title(text = "Hata")
                    message(text = "Bu kademeye ait içerik bulunamadı.")
                    show()
                }
            } else if (step == 2) {
                fillSinifUI(selectedSubeID, ArrayList<EtkinlikSinifViewModel>().apply {
                    it.forEach {
                        this.add(EtkinlikSinifViewModel(it, null))

                    }

                })

            }
        })
    }

    fun showOgrenciList(idSube: String?, idSinif: String) {
        lastselectedSinifID = idSinif;
        adapter.clear()
        step = 3;
        // When idSube is null no request is made, and the öğrenci level stays empty at step 3.
        idSube?.apply {
            // Inside apply the receiver is the idSube string, so the activity must be named
            // explicitly.
            ApiRequests.ogrenciGetir(idSube, idSinif, this@ListDisplay, {
                if (it == null) {
                    MaterialDialog(this@ListDisplay).show {
                        title(text = "Hata")
                        message(text = "Bu kademeye ait içerik bulunamadı.")
                        show()
                    }
                } else if (step == 3) {
                    fillOgrencilerUI(ArrayList<EtkinlikOgrenciViewModel>().apply {
                        it.forEach {
                            this.add(EtkinlikOgrenciViewModel(it))
                        }

                    })

                }
            })
        }

    }

    fun fillSubeGrupUI(selectedSubeID: String, subeGrupList: ArrayList<EtkinlikSubeGrupViewModel>) {

        // Each grup row drills into the sınıf level, passing along the şube ID captured from this
        // call.
        subeGrupList.forEach {
            adapter.add(EtkinlikOlusturItem(it, LIST_TYPES.GRUP, object : IListItemClickListener<EtkinlikOlusturItem> {
                override fun OnListItemClicked(listItem: EtkinlikOlusturItem) {
                    lastViewModelStack.push(listItem.listItem as EtkinlikSubeGrupViewModel)

                    showSinifList(selectedSubeID, (listItem.listItem as EtkinlikSubeGrupViewModel).subeGrup.subeGrupID!!)
                }
            }))
        }
    }

    fun fillSinifUI(selectedSubeID: String, sinifList: ArrayList<EtkinlikSinifViewModel>) {
        sinifList.forEach {
            adapter.add(EtkinlikOlusturItem(it, LIST_TYPES.SINIF, object : IListItemClickListener<EtkinlikOlusturItem> {
                override fun OnListItemClicked(listItem: EtkinlikOlusturItem) {
                    // Drilling into students is allowed only while no whole class is selected,
                    // because confirming a class clears individual student picks; otherwise a
                    // warning is shown and the level stays.
                    if (selectedSinifID.isEmpty()) {
                        lastViewModelStack.push(listItem.listItem as EtkinlikSinifViewModel)
                        showOgrenciList(selectedSubeID, (listItem.listItem as EtkinlikSinifViewModel).sinif.idSinif!!)
                    } else {
                        MaterialDialog(this@ListDisplay).show {
                            title(text = "Uyarı")
                            message(text = "Sınıf seçimi yapılmışken öğrenci seçimi yapamazsınız.")
                            positiveButton(text = "Tamam")

                        }
                    }
                }
            }))
        }
    }

    fun fillOgrencilerUI(ogrenciList: ArrayList<EtkinlikOgrenciViewModel>) {
        ogrenciList.forEach {

            adapter.add(EtkinlikOlusturItem(it, LIST_TYPES.OGRENCI, object : IListItemClickListener<EtkinlikOlusturItem> {
                // Students are the last level and are picked through the row checkbox, so the card
                // click does nothing.
                override fun OnListItemClicked(listItem: EtkinlikOlusturItem) {}
            }))
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
                R.menu.menu_customlistdisplay, menu)
        // Re-evaluated whenever invalidateOptionsMenu runs, which the checkbox listeners,
        // ShowHideItems and onResume all trigger.
        menu.findItem(
                R.id.item_confirm).setVisible(
                showMenubar || selectedOgrenciID.size > 0 || selectedSinifID.size > 0)

        return true
    }

    /**
     * Passing true keeps the confirm item visible even when both selection lists are empty.
     */
    fun ShowHideItems(getData: Boolean) {
        showMenubar = getData
        invalidateOptionsMenu()
    }

    override fun onResume() {
        if (methodType == LIST_TYPES.SINIF && !firstRun) {
            intent!!.getStringExtra("IDSUBE")
            intent!!.getStringExtra("IDKADEME3")
        }
        // Rebuilds the menu so that the confirm item matches the companion lists on return.
        invalidateOptionsMenu()
        super.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // The confirm item acts only under the same condition that makes it visible. Finishing
        // leaves the selections in the companion lists, since nothing here clears them.
        if (showMenubar || selectedOgrenciID.isNotEmpty() || selectedSinifID.isNotEmpty()) {
            if (item.itemId == R.id.item_confirm) {
                finish()
            }
        }
        return true
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityCustomListviewBinding {
        return ActivityCustomListviewBinding.inflate(layoutInflater)
    }

    inner class EtkinlikOlusturItem(
            val listItem: EtkinlikBaseViewModel,
            val m_methodType: LIST_TYPES, val itemClickListener: IListItemClickListener<EtkinlikOlusturItem>) : Item() {

        /**
         * Rows are recycled, so every bind resets checkbox visibility, listener, checked state,
         * description and card click for this item.
         */
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            viewHolder.itemView.findViewById<TextView>(R.id.etkinlik_name).text = this.listItem.title
            val box = viewHolder.itemView.findViewById<CheckBox>(R.id.selectCb)
            // INVISIBLE rather than GONE keeps the checkbox's space, so row text lines up across
            // levels.
            if (m_methodType == LIST_TYPES.SUBE || m_methodType == LIST_TYPES.GRUP) {
                box.visibility = View.INVISIBLE
            } else {
                box.visibility = View.VISIBLE
            }
            if (m_methodType == LIST_TYPES.OGRENCI) {
                // The listener is set before isChecked below, so assigning isChecked can fire it
                // with this row's own state. That is harmless: adding an ID already present or
                // removing one already absent changes nothing.
                box.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        val ogrTcNo = (listItem as EtkinlikOgrenciViewModel).ogrenci.tckimlikno
                        // Keeps the list free of duplicates, and a student whose tckimlikno is
                        // null is never added.
                        if (!selectedOgrenciID.any { it == ogrTcNo }) {
                            ogrTcNo?.apply {
                                selectedOgrenciID.add(ogrTcNo)

                            }
                        }
                    } else {
                        selectedOgrenciID.removeAll(selectedOgrenciID.filter { it == (listItem as EtkinlikOgrenciViewModel).ogrenci.tckimlikno })
                    }
                    invalidateOptionsMenu()
                }
                box.isChecked = selectedOgrenciID.any { it == (listItem as EtkinlikOgrenciViewModel).ogrenci.tckimlikno }
                viewHolder.itemView.findViewById<TextView>(R.id.tv_subelist_description).text = ""

            } else {
                // Only şube and grup rows keep this hint, because the sınıf branch below and the
                // öğrenci branch both blank it.
                viewHolder.itemView.findViewById<TextView>(R.id.tv_subelist_description).text = "*İçeriği görüntülemek için buraya dokunun."
                if (m_methodType == LIST_TYPES.SINIF) {
                    box.setOnCheckedChangeListener { buttonView, isChecked ->
                        // A class already in the selection is only being shown again (the binding
                        // below checks its box), so the confirmation is asked for new picks alone.
                        if (isChecked && selectedSinifID.none { it == (listItem as EtkinlikSinifViewModel).sinif.idSinif }) {
                            MaterialDialog(this@ListDisplay)
                                    .show {
                                        title(text = "Uyarı")
                                        message(text = "Bu sınıfa ait tüm öğrenciler seçilecek devam edilsin mi ?")
                                        // Not cancelable, so the user must press one of the two
                                        // buttons, which keeps the box and selectedSinifID in
                                        // agreement.
                                        cancelable(false)
                                        positiveButton(text = "Tamam") {
                                            // Confirming a class discards every individual student
                                            // pick, and the class ID is added only if absent.
                                            selectedOgrenciID.clear()
                                            if (!selectedSinifID.any { it == (listItem as EtkinlikSinifViewModel).sinif.idSinif }) {
                                                selectedSinifID.add((listItem as EtkinlikSinifViewModel).sinif.idSinif!!)
                                            }
                                            invalidateOptionsMenu()
                                        }
                                        negativeButton(text = "Vazgeç") {
                                            // Unchecking re-enters this listener with isChecked
                                            // false; its removeAll then finds nothing, because the
                                            // ID was never added.
                                            buttonView.isChecked = false
                                            invalidateOptionsMenu()
                                        }
                                    }
                        } else if (!isChecked) {
                            println("don't checked ${(listItem as EtkinlikSinifViewModel).sinif.idSinif}")
                            selectedSinifID.removeAll(selectedSinifID.filter { it == (listItem as EtkinlikSinifViewModel).sinif.idSinif })
                        }
                        invalidateOptionsMenu()
                        println("donen gorenci $selectedSinifID")
                    }
                    box.isChecked = selectedSinifID.any { it == (listItem as EtkinlikSinifViewModel).sinif.idSinif }
                    viewHolder.itemView.findViewById<TextView>(R.id.tv_subelist_description).text = ""
                }
            }
            // The card click hands this whole item to the listener given at construction, which
            // decides whether to drill down.
            viewHolder.itemView.findViewById<View>(R.id.cv_sube_etkinlik).setOnClickListener { itemClickListener.OnListItemClicked(this) }
        }

        override fun getLayout(): Int {
            return R.layout.cardview_sube
        }

    }

    companion object {
        private val TAG = "VIU_ListDisplay"
        /**
         * Shared by all instances and kept after finish; holds the tckimlikno of each checked
         * student.
         */
        var selectedOgrenciID = ArrayList<String>()
        /**
         * IDs of classes chosen as a whole; while it is non-empty, fillSinifUI refuses to open the
         * student level.
         */
        var selectedSinifID = ArrayList<String>()
        var selectedSubeID = ArrayList<String>()
    }

    /**
     * Levels in drill-down order; a row's type decides its checkbox visibility, description text
     * and checkbox behaviour in bind.
     */
    enum class LIST_TYPES {
        SUBE, GRUP, SINIF, OGRENCI
    }
}
