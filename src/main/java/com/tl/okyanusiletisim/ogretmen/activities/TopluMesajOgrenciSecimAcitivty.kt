/*
 * Shows the students of one branch and class as a checkbox list and collects the ticked ones for a
 * bulk message. onCreate reads the ids from the intent, binds the RecyclerView and calls
 * showOgrenciList, which fetches students through ApiRequests.ogrenciGetir and hands wrapped view
 * models to fillOgrencilerUI. Each row's checkbox adds or removes its student in
 * selectedOgrenciList, keyed by tckimlikno, then invalidates the options menu. The confirm item is
 * visible only while showMenubar is set or the selection is non-empty. The selection lives in the
 * companion object, so it is shared by all instances and outlives the activity after finish.
 */
package com.tl.okyanusiletisim.ogretmen.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseActivity
import com.tl.okyanusiletisim.core.IListItemClickListener
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.databinding.ActivityCustomListviewBinding
import com.tl.okyanusiletisim.model.Ogrenci
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikBaseViewModel
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikOgrenciViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class TopluMesajOgrenciSecimAcitivty : BaseActivity<ActivityCustomListviewBinding>() {
    lateinit var subeID: String
    lateinit var sinifID: String

    override fun onBackPressed() {
        finishWithAnim()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.mToolbar.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.mToolbar.toolbar.title = "Toplu Mesaj"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()

        // Calling toString on a missing extra yields the text "null", so subeID and sinifID are
        // never null here.
        subeID = intent!!.getStringExtra("idSube").toString()
        sinifID = intent!!.getStringExtra("idSinif").toString()

        bindUi()
        showOgrenciList(subeID, sinifID)
    }


    companion object {
        private val TAG: String = "VIU_TopluMesajOgrenciSecimAcitivty"
        var selectedOgrenciList: ArrayList<Ogrenci> = arrayListOf()
    }


    //Create adapter
    internal var adapter = GroupAdapter<GroupieViewHolder>()

    private fun bindUi() = binding.customList.apply {
        this.layoutManager = LinearLayoutManager(this@TopluMesajOgrenciSecimAcitivty)
        this.adapter = this@TopluMesajOgrenciSecimAcitivty.adapter
        this.setHasFixedSize(true)
    }

    fun showOgrenciList(_subeID: String?, idSinif: String) {
        // Clearing first keeps repeated loads from stacking duplicate rows.
        adapter.clear()
        if (_subeID != null) {
            // The callback gets null when nothing was found, which shows an error dialog instead
            // of an empty list.
            ApiRequests.ogrenciGetir(_subeID, idSinif, this) { ogrenciList ->
                if (ogrenciList != null) {
                    val ogrenciViewModelList: ArrayList<EtkinlikOgrenciViewModel> = ArrayList()
                    for (ogrenci in ogrenciList) {
                        ogrenciViewModelList.add(EtkinlikOgrenciViewModel(ogrenci))
                    }
                    fillOgrencilerUI(ogrenciViewModelList)
                } else {
                    MaterialDialog(this).show {
                        title(text = "Hata")
                        message(text = "Bu kademeye ait içerik bulunamadı.")
                    }.show()
                }
            }
        }
    }

    fun fillOgrencilerUI(ogrenciList: ArrayList<EtkinlikOgrenciViewModel>) {
        // Viewmodel'leri dolasip GroupItem'a atayip, adapter'e veriyoruz
        for (listItem in ogrenciList) {
            // Clicks are a no-op; selection is driven only by the checkbox listener set in bind.
            adapter.add(EtkinlikOlusturItem(listItem, object : IListItemClickListener<EtkinlikOlusturItem>{
                override fun OnListItemClicked(listItem: EtkinlikOlusturItem) {
                }
            }))
        }


    }

    //Toolbar onay butonunun gorunurlugu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_customlistdisplay, menu)

        // The selection is checked as well as the flag, so the button stays available while
        // anything is ticked even if ShowHideItems(false) was called.
        menu.findItem(R.id.item_confirm).isVisible = showMenubar || selectedOgrenciList.isNotEmpty()
        return true
    }

    internal var showMenubar = false
    /**
     * Stores the flag and forces onCreateOptionsMenu to run again so the confirm item's visibility
     * follows it.
     */
    fun ShowHideItems(showBar: Boolean) {
        showMenubar = showBar
        invalidateOptionsMenu()
    }

    override fun onResume() {
        // The selection is static and may already hold students from an earlier visit, so the menu
        // is rebuilt on each resume.
        invalidateOptionsMenu()
        super.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Confirm only finishes under the same condition that makes the item visible; home always
        // goes back.
        if(showMenubar || selectedOgrenciList.isNotEmpty()){
            if (item.itemId == R.id.item_confirm) {
                this.finish()
            }
        }
        return true
    }

    /**
     * An inner class is needed so the checkbox listener can reach the activity and invalidate its
     * menu.
     */
    inner class EtkinlikOlusturItem(val listItem: EtkinlikBaseViewModel, val itemClickListener: IListItemClickListener<EtkinlikOlusturItem>) : Item(){
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            println("asdwe: ${listItem.title}")

            viewHolder.itemView.findViewById<TextView>(R.id.etkinlik_name).text = listItem.title
            val currentItem = listItem as EtkinlikOgrenciViewModel


            // The listener is replaced before the checked state is restored, because setting
            // isChecked fires it. A recycled row that previously showed ticked student A, now
            // bound to unticked student B, then fires B's listener. That listener removes B, which
            // is absent, a no-op. A leftover listener would have removed A instead.
            viewHolder.itemView.findViewById<CheckBox>(R.id.selectCb).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Checking tckimlikno first keeps a student from being added twice when the
                    // restore step re-checks an already selected row.
                    if (!selectedOgrenciList.any { it.tckimlikno == this.listItem.ogrenci.tckimlikno }) {
                        selectedOgrenciList.add(this.listItem.ogrenci)
                    }
                } else {
                    // Removes every entry with this tckimlikno, so a duplicate from any source is
                    // cleared too.
                    selectedOgrenciList.removeAll(selectedOgrenciList.filter { it.tckimlikno == this.listItem.ogrenci.tckimlikno })
                }

                this@TopluMesajOgrenciSecimAcitivty.invalidateOptionsMenu() //onCreateOptionsMenu redraw
                println("donen gorenci ${selectedOgrenciList}")
            }

            //Secili ogrenci listesine gore checkbox durumunu geri yukluyoruz
            viewHolder.itemView.findViewById<CheckBox>(R.id.selectCb).isChecked = selectedOgrenciList.any { it.tckimlikno == currentItem.ogrenci.tckimlikno }

            // The shared card layout has a description field that this list leaves blank.
            viewHolder.itemView.findViewById<TextView>(R.id.tv_subelist_description).text = ""
        }

        /**
         * The row layout must contain etkinlik_name, selectCb and tv_subelist_description, which
         * bind looks up.
         */
        override fun getLayout(): Int {
            return R.layout.cardview_sube
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityCustomListviewBinding = ActivityCustomListviewBinding.inflate(layoutInflater)
}
