/*
 * Runs a screen for taking class attendance for today's date: a spinner of lesson-program entries
 * drives every load and save. Picking an entry stores its class, section and program ids in the
 * companion object and calls CheckItemsState, which asks the server for attendance already saved
 * for that class, date and program. If the server returns none, the student list for the section
 * and class is fetched instead, and every student is added as present. Rows are kept in the shared
 * Common.yoklamaList and shown through a new YoklamaAdapter on each load. The header buttons set
 * every row at once, and the save button confirms the counts before posting the whole list with
 * SaveYoklama.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.DersProgrami
import com.tl.okyanusiletisim.core.models.Yoklama
import com.tl.okyanusiletisim.core.utils.Common
import com.tl.okyanusiletisim.databinding.FragmentYoklama2Binding
import com.tl.okyanusiletisim.ogretmen.adapters.YoklamaAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar

@Suppress("DEPRECATION")
class YoklamaFragment2 : BaseFragment<FragmentYoklama2Binding>(), OnItemSelectedListener {

    /**
     * Loading, toggling and saving all use Common.yoklamaList, not this field.
     */
    var yoklamaList: ArrayList<Yoklama> = ArrayList()
    /**
     * Set to true once a list of rows has been loaded into the adapter, and false when a lookup
     * returns nothing usable; the options menu is rebuilt after most changes.
     */
    var yoklamaDone = false
    var yoklamaAdapter: YoklamaAdapter? = null
    private val title = "Yoklama"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        val mCalendar = Calendar.getInstance()
        // Three patterns for one moment: a spaced form for the date field, a dashed form stored in
        // Common.yoklamaDate for attendance queries, and a dotted form with a trailing space for
        // the lesson-program request.
        val currentDateFormat = SimpleDateFormat("yyyy / MM / dd ")
        val yoklamaDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val dersProgramDateFormat = SimpleDateFormat("dd.MM.yyyy ")
        val strDateYoklama = currentDateFormat.format(mCalendar.time)
        val strDateForQuery = yoklamaDateFormat.format(mCalendar.time)
        val strDateForDersProgram = dersProgramDateFormat.format(mCalendar.time)
        binding.inpDateYoklama.setText(strDateYoklama)
        Common.yoklamaDate = strDateForQuery

        binding.spinnerDersprogramYoklama.onItemSelectedListener =
            object : OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    CheckItemsState()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    CheckItemsState()
                }
            }


        // The spinner is empty until this asynchronous callback sets the adapter, and a null
        // result leaves it empty.
        ApiRequests.dersProgramiListe(strDateForDersProgram, baseActivity, {
            if (it != null) {
                baseActivity?.let { activity ->
                    val arrayAdapterDersProgram = ArrayAdapter(
                        activity,
                        R.layout.mylistitem,
                        it
                    )
                    binding.spinnerDersprogramYoklama.adapter = arrayAdapterDersProgram
                }
            }
        })
        // This is the listener in effect after onViewCreated returns. It must store the ids before
        // calling CheckItemsState, because the query reads them from the companion object.
        binding.spinnerDersprogramYoklama.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val item = parent.getItemAtPosition(position)
                // Assumes every spinner item is a DersProgrami; any other item type makes this
                // cast throw a ClassCastException.
                val dersprogram = item as DersProgrami
                selectedSinifId = dersprogram.idSinif
                // The section id is not part of the attendance query, but OgrenciGetir needs it
                // when no saved attendance exists.
                selectedSubeId = dersprogram.idSube
                selectedDersProgramId = dersprogram.idDersProgram
                CheckItemsState()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                CheckItemsState()
            }
        }
        binding.rvYoklama.layoutManager =
            LinearLayoutManager(baseActivity?.applicationContext)
        binding.rvYoklama.setHasFixedSize(true)
        // Changes the Yoklama objects in place. The adapter was built on this same list, so
        // notifying it is enough to redraw every row.
        binding.headeryoklama.tvGeldiYoklamaTable.setOnClickListener {
            for (t in Common.yoklamaList) t.isGeldi = true
            yoklamaAdapter?.notifyDataSetChanged()
        }
        binding.headeryoklama.tvGelmediYoklamaTable.setOnClickListener {
            for (t in Common.yoklamaList) t.isGeldi = false
            yoklamaAdapter?.notifyDataSetChanged()
        }

        binding.btnYoklamaSave.setOnClickListener {
            val yoklamacount = Common.yoklamaList.size
            val geldi = GetYoklamaStatsByGelen()
            // Everyone not marked present counts as absent: with 25 rows and 20 present, the
            // dialog reports 5 absent.
            val gelmedi = yoklamacount - geldi
            baseActivity?.let { it1 ->
                AppUtils.showDialog(
                    it1,
                    "Bilgi",
                    yoklamacount.toString() + " kişiden " + geldi + " gelen ve " + gelmedi + " gelmeyen olarak seçim yapıldı." +
                            "Yoklamayı kaydetmek istiyor musunuz?",
                    true,
                    "Tamam"
                ) {
                    // Nothing is sent unless the user accepts the dialog.
                    if (it) {
                        SaveYoklama()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "->onCreate()")
        setHasOptionsMenu(true)
    }

    /**
     * The date field is filled with a 15-character string in onViewCreated, so the check passes
     * unless the field is cleared or shortened to 3 characters or fewer. Passing shows the list
     * panel and the save button even before a query returns, and returns true. Failing hides both
     * and returns false.
     */
    fun CheckItemsState(): Boolean {
        if (binding.inpDateYoklama.getText().length > 3) {
            // Does nothing until all three values are non-null, so no request is made before a
            // spinner entry has been picked.
            GetYoklamaByDate(
                selectedSinifId,
                Common.yoklamaDate,
                selectedDersProgramId
            )
            binding.yoklamaListPanel.setVisibility(View.VISIBLE)
            binding.btnYoklamaSave.setVisibility(View.VISIBLE)
            return true
        } else {
            binding.btnYoklamaSave.setVisibility(View.INVISIBLE)
            binding.yoklamaListPanel.setVisibility(View.INVISIBLE)
        }
        return false
    }

    /**
     * Called only when a saved-attendance lookup comes back empty. Any null argument skips the
     * request entirely.
     */
    fun OgrenciGetir(subeId: String?, sinifId: String?) {
        if (subeId != null && sinifId != null) ApiRequests.ogrenciGetir(
            subeId,
            sinifId, baseActivity,
            {
                // A null activity means the fragment has been detached, so the view is not
                // touched.
                if (baseActivity == null) {
                    return@ogrenciGetir
                }
                binding.txtprocessInfYoklama.setText("* Yeni yoklama kaydı oluşturmaktasınız")
                // The list is cleared and the old adapter notified before refilling, so stale rows
                // are never shown alongside new ones.
                Common.yoklamaList.clear()
                yoklamaAdapter?.notifyDataSetChanged()
                if (it != null) {
                    for (ogrenci in it) {
                        Common.yoklamaList.add(
                            Yoklama(
                                ogrenci = ogrenci,
                                isGeldi = true
                            )
                        )
                    }
                    // A fresh adapter over the same shared list is attached on every load.
                    yoklamaAdapter =
                        YoklamaAdapter(Common.yoklamaList)
                    binding.rvYoklama.setAdapter(yoklamaAdapter)
                    yoklamaDone = true
                    binding.txtOgrenciInfYoklama.setVisibility(View.INVISIBLE)
                } else {
                    yoklamaDone = false
                    binding.txtOgrenciInfYoklama.setVisibility(View.VISIBLE)
                }
                // The options menu is rebuilt whether or not students were returned.
                this.baseActivity?.invalidateOptionsMenu()
            })
    }

    fun GetYoklamaByDate(
        sinifId: String?,
        tarih: String?,
        dersProgramId: String?
    ) {
        if (sinifId != null && tarih != null && dersProgramId != null) {
            ApiRequests.yoklamaListe(
                sinifId,
                tarih,
                dersProgramId,
                baseActivity,
                {
                    if (baseActivity == null) {
                        return@yoklamaListe
                    }
                    // This text is later replaced by OgrenciGetir when the lookup turns out empty.
                    binding.txtprocessInfYoklama.setText("* Güncelleme yapmaktasınız")
                    Common.yoklamaList.clear()
                    yoklamaAdapter?.notifyDataSetChanged()
                    // A null result leaves the list cleared with no fallback fetch; an empty
                    // result falls back to the student list.
                    if (it != null) {
                        if (it.count() > 0) {
                            Common.yoklamaList.addAll(it.toMutableList())
                            yoklamaAdapter =
                                YoklamaAdapter(Common.yoklamaList)
                            binding.rvYoklama.setAdapter(yoklamaAdapter)
                            yoklamaDone = true
                            if (baseActivity != null) baseActivity?.invalidateOptionsMenu() else yoklamaDone =
                                false
                        } else {
                            // No attendance saved for this date yet: start a new one from the student list
                            yoklamaDone = false
                            if (baseActivity != null) {
                                baseActivity?.invalidateOptionsMenu()
                            }
                            OgrenciGetir(selectedSubeId, selectedSinifId)
                        }
                    } else
                        yoklamaDone = false
                })
        }
    }

    /**
     * Requires a logged-in user. The !! on currentUser throws a NullPointerException, which the
     * JSONException handler does not catch.
     */
    fun SaveYoklama() {
        val request = JSONObject()
        val sqlJson = JSONObject()
        val count = Common.yoklamaList.size
        try {
            request.put("OTURUM", SessionManager.currentUser!!.oturum)
            request.put("TCKIMLIKNO", SessionManager.currentUser!!.tcKimlikNo)
            // The class, date and program sent here must match the values used by the last load,
            // since they all come from the same companion and Common fields.
            sqlJson.put("ID_SINIF", selectedSinifId)
            sqlJson.put("TARIH", Common.yoklamaDate)
            sqlJson.put("ID_DERSPROGRAM", selectedDersProgramId)
            val kullaniciListArray = JSONArray()
            // Each row becomes an object with the student's identity number and a boolean presence
            // flag, in list order.
            for (i in 0 until count) {
                val kullaniciJson = JSONObject()
                kullaniciJson.put("TCKIMLIKNO", Common.yoklamaList[i].ogrenci.tckimlikno)
                kullaniciJson.put("GELDI", Common.yoklamaList[i].isGeldi)
                kullaniciListArray.put(kullaniciJson)
            }
            sqlJson.put("KULLANICILISTE", kullaniciListArray)
            request.put("SQLJSON", sqlJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ApiRequests.yoklamaEkle(
            request, baseActivity, {
                // Skips all dialogs if the fragment has been detached before the response arrives.
                if (baseActivity == null) return@yoklamaEkle

                // A null result and a false result show the same error dialog; only true shows the
                // success dialog.
                if (it == null) {
                    baseActivity?.let {
                        AppUtils.showDialog(
                            it,
                            "Hata",
                            "Yoklama kayıt edilirken beklenmedik bir hata oluştu!",
                            false,
                            "Tamam"
                        )
                    }

                } else if (it) {
                    baseActivity?.let {
                        AppUtils.showDialog(
                            it,
                            "Bilgi",
                            "Kayıt başarılı.",
                            false,
                            "Tamam"
                        )
                    }

                } else {
                    baseActivity?.let {
                        AppUtils.showDialog(
                            it,
                            "Hata",
                            "Yoklama kayıt edilirken beklenmedik bir hata oluştu!",
                            false,
                            "Tamam"
                        )
                    }

                }
            })
    }

    /**
     * Counts rows whose isGeldi is true by scanning the whole shared list; an empty list gives 0.
     */
    fun GetYoklamaStatsByGelen(): Int {
        val count = Common.yoklamaList.size
        var geldiCount = 0
        for (i in 0 until count) {
            if (Common.yoklamaList[i].isGeldi) geldiCount++
        }
        return geldiCount
    }

    /**
     * Satisfies the OnItemSelectedListener interface the class declares; spinner selections are
     * handled by the listener assigned in onViewCreated.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Supplies the view binding that the binding property refers to throughout this fragment.
     */
    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentYoklama2Binding {
        return FragmentYoklama2Binding.inflate(layoutInflater)
    }

    override fun getTitle(): String {
        return title
    }

    companion object {
        private const val TAG = "VIU_YoklamaFragment"
        /**
         * These ids live on the companion object, so every instance shares them and they keep
         * their values after the fragment is destroyed. They start null, which blocks any query
         * until a spinner selection sets them.
         */
        var selectedSinifId: String? = null
        var selectedSubeId: String? = null
        var selectedDersProgramId: String? = null
    }
}
