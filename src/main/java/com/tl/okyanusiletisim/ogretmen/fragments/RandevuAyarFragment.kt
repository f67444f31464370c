/*
 * Shows a teacher's appointment grid, with lesson hours as rows and the seven weekdays as columns,
 * and saves the teacher's choices. Loading runs as a chain: lesson hours are fetched first, and
 * their callback then fetches the teacher's chosen slots. The grid is built in the shared
 * Common.randevuList, chosen cells are marked, and the grid is handed to RandevuAdapter. Saving
 * sends that shared grid and, on success, reloads the whole chain.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.DersSaat
import com.tl.okyanusiletisim.core.models.Gun
import com.tl.okyanusiletisim.core.models.Randevu
import com.tl.okyanusiletisim.core.utils.Common
import com.tl.okyanusiletisim.databinding.FragmentRandevuBinding
import com.tl.okyanusiletisim.ogretmen.adapters.RandevuAdapter

class RandevuAyarFragment : BaseFragment<FragmentRandevuBinding>() {
    private val title: String = "Randevu"




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The save listener is attached before any data arrives, but it stays a no-op until
        // Common.randevuList has been built.
        bindUi()
        initListeners()
        GetAllDersSaatListe()
    }

    private fun bindUi(): RecyclerView {
        val rv = binding.rvRandevu
        // size of rv will not change
        rv.setHasFixedSize(true)
        // layout Manager
        rv.layoutManager = LinearLayoutManager(rv.context.applicationContext);
        return rv
    }
    private fun initListeners() {
        binding.btnSaveRandevu.setOnClickListener {
            // Common.randevuList is only assigned inside the second request's callback, so tapping
            // save before loading finishes sends nothing.
            Common.randevuList?.let { randevus ->
                SaveRandevuAyar(randevus)
            }
        }
    }
    fun GetAllDersSaatListe(){
        ApiRequests.dersSaatListe(baseActivity) {

                res ->

            res?.let { dersSaats ->
                GetOgretmenSaatListe(dersSaats.toCollection(ArrayList()))
            }

        }

    }
    fun GetOgretmenSaatListe(dersSaatList:ArrayList<DersSaat>){
        ApiRequests.ogretmenSaatListe(baseActivity) {
                res ->
            res?.let { randevus ->
                // rows: lesson hours, columns: the seven weekdays
                val row = dersSaatList.size
                val col = 7

                // Each load allocates a new grid and replaces whatever Common held before.
                Common.randevuList = Array(row){ Array(col){Randevu()} }

                for (i in 0 until dersSaatList.size ){
                    for (j in 0 until col ) {
                        // Column j maps to day ID j+1: column 0 is day 1 and column 6 is day 7.
                        Common.randevuList!![i][j] = Randevu(dersSaatID = dersSaatList[i].dersSaatID, gun= Gun(j+1), isSelected = false)
                        Log.e(
                            TAG, Common.randevuList!![i][j].dersSaatID.toString()
                        )

                    }
                }

                // mark the slots the teacher has already chosen
                for (i in 0 until dersSaatList.size ){
                    for (j in 0 until col ) {
                        // This conversion sits inside both outer loops, so it repeats for every
                        // cell.
                        val selectedRandevus = randevus.toCollection(ArrayList())
                        for (k in 0 until selectedRandevus.size) {
                            val randevuDersID = selectedRandevus[k].dersSaatID
                            val currentSaatDersID = dersSaatList[i].dersSaatID


                            // A cell is marked only when both IDs match. For example, a chosen
                            // slot with hour ID 3 and day ID 2 marks column 1 of the row whose
                            // hour ID is 3.
                            if (randevuDersID != null && randevuDersID == currentSaatDersID) {
                                val currentGun = selectedRandevus[k].gun!!
                                val selectedgunID = j + 1
                                if (selectedgunID == currentGun.gunID) {
                                    Common.randevuList!![i][j].isSelected = true
                                }
                            }
                        }
                    }
                }
                // Every load creates a new adapter, which replaces the previous one on the list.
                val adapter = RandevuAdapter(dersSaatList,
                    Common.randevuList!!)
                binding.rvRandevu.adapter = adapter
            }

        }
    }
    fun SaveRandevuAyar(randevuArray:Array<Array<Randevu>>){
        ApiRequests.ogretmenSaatEkle(randevuArray,baseActivity) {
                res ->
            res?.let { isok ->
                if(isok){
                    baseActivity?.let {
                        AppUtils.showDialog(it, "Bilgi","Kay\u0131t ba\u015far\u0131l\u0131", false,"Tamam")
                    }
                    // Reloading rebuilds the grid from the server, so the screen shows the saved
                    // selection.
                    GetAllDersSaatListe()
                }

            }

        }
    }
    companion object {
        private const val TAG = "VIU_RandevuAyarFragment"

    }



    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentRandevuBinding {
            return FragmentRandevuBinding.inflate(layoutInflater)
    }

    override fun getTitle(): String {
        return title
    }
}
