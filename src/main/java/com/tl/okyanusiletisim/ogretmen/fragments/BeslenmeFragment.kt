/*
 * Records a Beslenme type for each student of a class on a chosen date. The branch (Sube), group
 * and class (Sinif) spinners are filled one after another from ApiRequests. Picking a class loads
 * that class's saved records for the date or, when there are none, builds new ones from its
 * students. CheckItemsState is the gate every date and spinner change passes through: it shows the
 * list and starts the load only when a date, a branch id and a class id are all set. The rows live
 * in Common.beslenmeList, shared by the adapter, the header buttons and SaveBeslenmeKayit.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.Beslenme
import com.tl.okyanusiletisim.core.models.Sinif
import com.tl.okyanusiletisim.core.models.Sube
import com.tl.okyanusiletisim.core.models.SubeGrup
import com.tl.okyanusiletisim.core.utils.Common
import com.tl.okyanusiletisim.databinding.FragmentBeslenmeBinding
import com.tl.okyanusiletisim.ogretmen.adapters.BeslenmeAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BeslenmeFragment : BaseFragment<FragmentBeslenmeBinding>() {

    /**
     * Refilled from the current calendar on each date click, so the picker always opens on today
     * rather than on the date chosen last.
     */
    private var mDay: Int = 0
    private var mMonth: Int = 0
    private var mYear: Int = 0
    override fun getTitle(): String = "Beslenme"

    private lateinit var beslenmeAdapter: BeslenmeAdapter
    /**
     * Set true once a list is on screen and false when none could be loaded; each change is
     * followed by invalidateOptionsMenu so the menu is rebuilt.
     */
    private var beslenmeSelectionDone = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val today = Calendar.getInstance().time

        // Two formats for one day: the padded, spaced form for the field and the dashed form the
        // API takes, kept in Common.beslenmeDate for loading and saving.
        val df = SimpleDateFormat("yyyy / MM / dd ")
        val apiDf = SimpleDateFormat("yyyy-MM-dd")

        // today.time is the millisecond value, which SimpleDateFormat formats as the same instant.
        val mDate = df.format(today.time)
        val apiDate = apiDf.format(today.time)

        binding.inpDateBeslenme.setText(mDate)
        Common.beslenmeDate = apiDate

        binding.inpDateBeslenme.setOnClickListener {
            val mCalendar = Calendar.getInstance()
            mYear = mCalendar.get(Calendar.YEAR)
            mMonth = mCalendar.get(Calendar.MONTH)
            mDay = mCalendar.get(Calendar.DAY_OF_MONTH)

            val mDatePicker = DatePickerDialog(
                it.context,
                { view, year, monthOfYear, dayOfMonth ->
                    val date = "$year/${monthOfYear + 1}/$dayOfMonth"
                    binding.inpDateBeslenme.setText(date)

                    val apiDate = "$year-${monthOfYear + 1}-$dayOfMonth"
                    Common.beslenmeDate = apiDate

                    // With a class already chosen, a new date reloads that class's records for it
                    // at once.
                    CheckItemsState(false)
                },
                mYear,
                mMonth,
                mDay
            )
            mDatePicker.show()
        }

        setHasOptionsMenu(true)

        binding.spinnerSubeBeslenme.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    arg0: AdapterView<*>, arg1: View,
                    position: Int, id: Long
                ) {
                    // A hard cast: the spinner is only given Sube items, from subeGetir below.
                    val selectedSube = arg0.getItemAtPosition(position) as Sube
                    selectedSubeId = selectedSube.idSube
                    // A class of the branch chosen before is no class of this one.
                    selectedSinifId = null
                    
                    this@BeslenmeFragment.baseActivity?.let { activity -> 
                        this@BeslenmeFragment.controller()?.let { controller ->
                            // When Sube is selected, populate the Sube Grup list
                            ApiRequests.subeGrupGetir(controller, selectedSube.idSube!!, activity ){ data ->
                                data?.let {
                                    // The group spinner is only replaced when data is not null; on
                                    // a failed request it keeps the previous branch's groups.
                                    val adapter = ArrayAdapter(activity, R.layout.mylistitem, data)
                                    binding.spinnerSubeGrupBeslenme.adapter = adapter
                                }
                            }
                        }
                    }
                    
                    // Runs before the group request returns; with the class id cleared above it
                    // hides the list until a class of this branch is selected.
                    this@BeslenmeFragment.CheckItemsState(false)
                }
    
                override fun onNothingSelected(arg0: AdapterView<*>) {
                    this@BeslenmeFragment.CheckItemsState(true)
                }
            }
    
        binding.spinnerSubeGrupBeslenme.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(arg0: AdapterView<*>, arg1: View,
                                            position: Int, id: Long
                ) {
                    // A safe cast, so an item that is not a SubeGrup leaves the class spinner as
                    // it was.
                    val selectedSubeGrup = arg0.getItemAtPosition(position) as? SubeGrup
                    
                    this@BeslenmeFragment.baseActivity?.let { activity -> 
                        this@BeslenmeFragment.controller()?.let { controller -> 
                            AppUtils.writeLog(TAG, "onViewCreated() spinnerSubeGrup_beslenme onItemSelected() ->sinifGetir()")
                            // When Sube Grup is selected, populate the Sinif list
                            val selectedSube = binding.spinnerSubeBeslenme.selectedItem as? Sube
                            
                            selectedSube?.let{
                                if(it.idSube != null && selectedSubeGrup != null && selectedSubeGrup.subeGrupID != null) {
                                    // Both ids must be present, or no class request is made and
                                    // the list state is left untouched.
                                    ApiRequests.sinifGetir(it.idSube!!, selectedSubeGrup.subeGrupID!!, controller, activity) { data ->
                                        data?.let {
                                            val adapter = ArrayAdapter(activity, R.layout.mylistitem, data
                                            )
                                            binding.spinnerSinifBeslenme.adapter = adapter
                                        }
    
                                        // Runs even when data is null; then the old adapter stays
                                        // and its count decides. An empty class list hides the
                                        // panel, since passing true to CheckItemsState always
                                        // takes the hiding branch.
                                        if(binding.spinnerSinifBeslenme.count == 0)
                                            this@BeslenmeFragment.CheckItemsState(true)
                                        else
                                            this@BeslenmeFragment.CheckItemsState(false)
                                    }
                                }
                            }
                        }
                    }
                }
    
                override fun onNothingSelected(arg0: AdapterView<*>) {
                    this@BeslenmeFragment.CheckItemsState(true)
                }
            }
    
        binding.spinnerSinifBeslenme.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    arg0: AdapterView<*>, arg1: View,
                    position: Int, id: Long
                ) {
                    val selectedSinif = arg0.getItemAtPosition(position) as Sinif
    
                    // The only place a class id is set; CheckItemsState then loads that class's
                    // records for the current date.
                    selectedSinifId = selectedSinif.idSinif
                    this@BeslenmeFragment.CheckItemsState(false)
                }
    
                override fun onNothingSelected(arg0: AdapterView<*>) {
                    // Keeps whatever class id is stored, so this may still load a list if one was
                    // set before.
                    this@BeslenmeFragment.CheckItemsState(false)
                }
            }
        binding.rvBeslenme.setHasFixedSize(true)
    
        // Uses the application context when the activity is present; with no activity the layout
        // manager gets a null context.
        val layoutManager = LinearLayoutManager(baseActivity?.applicationContext)
    
        binding.rvBeslenme.layoutManager = layoutManager
    
        // Starts the chain: filling the branch spinner leads to a branch selection, which fills
        // groups, which fills classes.
        this.baseActivity?.let { activity -> 
            this@BeslenmeFragment.controller()?.let { controller ->
                ApiRequests.subeGetir(controller, activity ){ data ->
                    data?.let {
                        val adapter = ArrayAdapter(activity, R.layout.mylistitem, data)
                        binding.spinnerSubeBeslenme.adapter = adapter
                    }
                }
            }
        }
    
    
        // Header clicks set the same Beslenme type for every student
        binding.headerbeslenme.tvYediBeslenmeTable.setOnClickListener {
            // Code 1 matches the Yedi column, 2 Azyedi, 3 Yemedi and 4 Gelmedi. The list has an
            // adapter only once a list has loaded; before that, there is no row to refresh.
            for (b in Common.beslenmeList) {
                b.beslenmeTur = 1
            }
            binding.rvBeslenme.adapter?.notifyDataSetChanged()
        }
        // Code 2, see above.
        binding.headerbeslenme.tvAzyediBeslenmeTable.setOnClickListener {
            for (b in Common.beslenmeList) {
                b.beslenmeTur = 2
            }
            binding.rvBeslenme.adapter?.notifyDataSetChanged()
        }
        // Code 3, see above.
        binding.headerbeslenme.tvYemediBeslenmeTable.setOnClickListener {
            for (b in Common.beslenmeList) {
                b.beslenmeTur = 3
            }
            binding.rvBeslenme.adapter?.notifyDataSetChanged()
        }

        // Code 4, see above.
        binding.headerbeslenme.tvGelmediBeslenmeTable.setOnClickListener {
            for (b in Common.beslenmeList) {
                b.beslenmeTur = 4
            }
            binding.rvBeslenme.adapter?.notifyDataSetChanged()
        }
    
        // Submit form
        binding.btnBeslenmeSave.setOnClickListener {
            // Sends whatever Common.beslenmeList holds, edits from the rows and header included.
            this@BeslenmeFragment.SaveBeslenmeKayit()
        }
    
        // A class chosen on an earlier opening is not this screen's choice until it is picked again.
        selectedSinifId = null
        this@BeslenmeFragment.CheckItemsState(false)
    }

   /**
    * Asks for the records saved for a class on a date; its callback replaces Common.beslenmeList,
    * so changes not yet saved are dropped on each reload.
    */
   internal fun getBeslenmeByDate(idSinif: String, tarih: String) {
       ApiRequests.beslenmeListe(idSinif, tarih, this.baseActivity){ data ->
           binding.txtprocessInfBeslenme.text = "* Güncelleme yapmaktasınız"
    
           Common.beslenmeList.clear()
    
           // A null or empty answer means nothing is saved yet, so a new list is built from the
           // class's students instead.
           if (!data.isNullOrEmpty()) {
               Common.beslenmeList.addAll(data.asIterable())

               beslenmeAdapter = BeslenmeAdapter(Common.beslenmeList)
               binding.rvBeslenme.adapter = beslenmeAdapter
               beslenmeSelectionDone = true
               baseActivity?.invalidateOptionsMenu()
           } else {
               beslenmeSelectionDone = false
               baseActivity?.invalidateOptionsMenu()
               // Uses the companion ids as they are when the answer arrives, not the idSinif this
               // call was given.
               OgrenciGetir(selectedSubeId, selectedSinifId)
           }
       }
    }
   
    /**
     * Builds one request for the whole class: session fields at the top and, under SQLJSON, the
     * class id, the API date and one entry per student with type code and note.
     */
    internal fun SaveBeslenmeKayit() {
        val req = JSONObject()
        val sql = JSONObject()
    
        val count = Common.beslenmeList.size
        // Each pass puts the same keys again, replacing the earlier values, so the request ends as
        // one pass would leave it. With an empty list the loop never runs and the request sent has
        // no keys.
        for (i in 0 until count) {
            try {
                req.put("OTURUM", SessionManager.currentUser?.oturum)
                req.put("TCKIMLIKNO", SessionManager.currentUser?.tcKimlikNo)
                
                sql.put("ID_SINIF", selectedSinifId)
                sql.put("TARIH", Common.beslenmeDate)
                
                val userStatus = JSONArray()
                for (j in 0 until count) {
                    val userJson = JSONObject()
                    userJson.put("TCKIMLIKNO", Common.beslenmeList[j].ogrenci.tckimlikno)
                    userJson.put("ID_BESLENMETUR", Common.beslenmeList[j].beslenmeTur)
                    userJson.put("ACIKLAMA", Common.beslenmeList[j].beslenmeAciklama)
                    userStatus.put(userJson)
                }
                sql.put(
                    "KULLANICILISTE", userStatus
                )
                req.put("SQLJSON", sql)
                println(req)
    
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    
        // A true answer shows success; false and null both show the same error dialog. No dialog
        // appears when the activity is gone by then.
        ApiRequests.beslenmeEkle(req, baseActivity ) { data -> 
            baseActivity?.let { activity ->
                data?.let {
                    if(it)
                        AppUtils.showDialog(activity, "Bilgi", "Kayıt başarılı.", false, "Tamam")
                    else
                        AppUtils.showDialog(activity, "Hata", "Beslenme kayıt edilirken beklenmedik bir hata oluştu!", false, "Tamam")
                } ?: AppUtils.showDialog(activity, "Hata", "Beslenme kayıt edilirken beklenmedik bir hata oluştu!", false, "Tamam")
            }
        }
    
    }
    
    /**
     * Returns true only when subeGuncelle is false, the date text is longer than 3 characters and
     * both ids are non-empty. Both date formats this screen writes pass the length test. Passing
     * true always hides the panel and save button.
     */
    internal fun CheckItemsState(subeGuncelle: Boolean):Boolean {
        println("selected sinif: ${selectedSinifId} selected sube ${selectedSubeId}")
    
        if (!subeGuncelle && binding.inpDateBeslenme.text.length > 3 &&
            selectedSubeId != null && selectedSubeId != "" &&
            selectedSinifId != null && selectedSinifId != ""
        ) {
    
            binding.beslenmeListPanel.visibility = View.VISIBLE
            if(selectedSinifId != null && !selectedSinifId!!.isEmpty()) {
                // Every passing call fetches the list again, so picking a date or class reloads it
                // from the server.
                Common.beslenmeDate?.let { getBeslenmeByDate(selectedSinifId!!, it) }
                binding.btnBeslenmeSave.visibility = View.VISIBLE
            }
            return true
        } else {
            this.baseActivity?.invalidateOptionsMenu()
            binding.beslenmeListPanel.visibility = View.INVISIBLE
            binding.btnBeslenmeSave.visibility = View.INVISIBLE
            return false
        }
    }

    /**
     * Builds a fresh list for a class with no saved records; nothing happens unless both ids are
     * non-null.
     */
    internal fun OgrenciGetir(idSube: String?, idSinif: String?) {
        AppUtils.writeLog(TAG, "->OgrenciGetir(idSube: $idSube, idSinif: $idSinif)")
        if(idSube != null && idSinif != null) {
            ApiRequests.ogrenciGetir(idSube, idSinif, this.baseActivity){ data ->
                binding.txtprocessInfBeslenme.text = "* Yeni beslenme kaydı oluşturmaktasınız"
                Common.beslenmeList.clear()
                data?.let {
                    for (ogrenci in it) {
                        // Every new row starts at code 1, the Yedi column, until the teacher
                        // changes it.
                        Common.beslenmeList.add(Beslenme(ogrenci = ogrenci, beslenmeTur = 1))
                    }
    
                    // A non-null but empty answer still sets an empty adapter and hides the
                    // notice, unlike a null one.
                    beslenmeAdapter = BeslenmeAdapter(Common.beslenmeList)
                    binding.rvBeslenme.adapter = beslenmeAdapter
                    beslenmeSelectionDone = true
                    binding.txtOgrenciInfBeslenme.visibility = View.INVISIBLE
                }
    
                // A null answer leaves the list cleared, shows the notice text and marks no
                // selection.
                if (data == null) {
                    beslenmeSelectionDone = false
                    binding.txtOgrenciInfBeslenme.visibility = View.VISIBLE
                }
                this.baseActivity?.invalidateOptionsMenu()
            }
        }
    }
    
    protected override fun controller(): String? {
        // The controller name ApiRequests is given for the branch and group requests.
        return "Beslenme"
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentBeslenmeBinding {
        return FragmentBeslenmeBinding.inflate(layoutInflater)
    }
    
    companion object {
        /**
         * Log tag used with AppUtils.writeLog.
         */
        private val TAG = "VIU_BeslenmeFragment"
        /**
         * Static, so these selections are shared by every instance and read by CheckItemsState
         * and OgrenciGetir. The class id is cleared on each opening and each branch choice.
         */
        internal var selectedSinifId: String? = null
        /**
         * Never cleared on opening, so it keeps the last branch until a branch is chosen again;
         * OgrenciGetir reads it when a class has no saved records.
         */
        internal var selectedSubeId: String? = null
    }
}
