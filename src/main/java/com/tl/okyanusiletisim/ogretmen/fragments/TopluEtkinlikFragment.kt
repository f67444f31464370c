/*
 * Lets the user mark days on a multi-select calendar for one chosen event type and one chosen
 * class, and saves them. onViewCreated first sets up the calendar. It then loads event types into
 * the first spinner and, only after that request returns a list, loads classes into the second. A
 * selection in either spinner calls GetDays, which fetches the stored events through SetDays and
 * paints them with RefreshCalendarData. Every date tap calls saveTopluEtkinlik, which sends the
 * whole current selection and repaints the calendar from the server's reply.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.EtkinlikTur
import com.tl.okyanusiletisim.core.models.Sinif
import com.tl.okyanusiletisim.core.models.TopluEtkinlik
import com.tl.okyanusiletisim.databinding.FragmentTopluEtkinlikOlusturBinding

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class TopluEtkinlikFragment :
    BaseFragment<FragmentTopluEtkinlikOlusturBinding>() {
    private val TAG = "VIU_TopluEtkinlikFragment"
    /**
     * RefreshCalendarData adds every day it parses here, and the calendar's clearSelection does
     * not reset it; saveTopluEtkinlik sends the calendar's own selectedDates, not this list.
     */
    var selectedDays: MutableList<CalendarDay> = java.util.ArrayList()

    override fun getTitle() = "Toplu Etkinlik"

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        binding.calendarViewTopluetkinlik.currentDate = CalendarDay.today()
        binding.calendarViewTopluetkinlik.selectionColor =
            ResourcesCompat.getColor(binding.calendarViewTopluetkinlik.resources, R.color.RandevuColor, null)
        binding.calendarViewTopluetkinlik.showOtherDates =
            MaterialCalendarView.SHOW_NONE
        // Multiple mode lets several days be marked at once, which the bulk save depends on;
        // SHOW_NONE hides days that belong to neighbouring months.
        binding.calendarViewTopluetkinlik.selectionMode =
            MaterialCalendarView.SELECTION_MODE_MULTIPLE
        // Selecting or deselecting a day both trigger a save of the full selection, so a
        // deselected day is dropped only by being left out of the list that is sent.
        binding.calendarViewTopluetkinlik.setOnDateChangedListener { widget, date, selected ->
            saveTopluEtkinlik()
        }

        // On failure the callback receives null and returns early, so the class request below is
        // never made.
        ApiRequests.etkinlikTurListe(baseActivity) { turList ->
            if (turList != null && baseActivity != null) {
                val arrayAdapter = ArrayAdapter(
                    baseActivity!!,
                    android.R.layout.simple_list_item_1,
                    turList
                )

                binding.spinnerTopluEtkinlik.adapter = arrayAdapter
                // GetDays needs both spinners to hold items, so a selection here loads nothing
                // until the class spinner is filled.
                binding.spinnerTopluEtkinlik.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            GetDays()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
            } else {
                return@etkinlikTurListe
            }

            // ================================================
            // =============SINIF GETIRME======================
            // ================================================

            AppUtils.writeLog(
                TAG,
                "onViewCreated() getTopluEtkinlikTurList onResponse() ->sinifGetir()"
            )

            // The class list is requested with controller(), which returns "TopluEtkinlik", as its
            // controller argument.
            ApiRequests.sinifGetir(
                "0",
                "0",
                controller(),
                baseActivity
            ) { sinifList ->
                if (baseActivity == null) {
                    return@sinifGetir
                }
                if (sinifList != null) {
                    val arrayAdapter =
                        ArrayAdapter(
                            baseActivity!!,
                            android.R.layout.simple_list_item_1,
                            sinifList
                        )
                    binding.spinnerSinifTopluEtkinlik.adapter = arrayAdapter
                }
                // The listener is attached even when sinifList is null; the spinner then has no
                // adapter, and GetDays returns early.
                binding.spinnerSinifTopluEtkinlik.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            GetDays()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }

            }
        }

    }

    /**
     * The safe casts yield null when a spinner has no selection or holds another type, and then no
     * request is made.
     */
    fun GetDays() {
        val etkinlikTur = binding.spinnerTopluEtkinlik.selectedItem as? EtkinlikTur
        val sinif = binding.spinnerSinifTopluEtkinlik.selectedItem as? Sinif

        if (sinif?.idSinif == null || etkinlikTur == null) {
            return
        }
        SetDays(sinif.idSinif!!, etkinlikTur.id_etkinlikTur)
    }

    /**
     * A null response is ignored, so the calendar keeps whatever it showed before.
     */
    fun SetDays(sinifID: String, topluEtkinlikTur: String) {
        ApiRequests.topluEtkinlikListe(sinifID, topluEtkinlikTur, baseActivity) { topluEtkinlikList ->
            if (topluEtkinlikList != null)
                RefreshCalendarData(topluEtkinlikList.toList())
        }
    }

    /**
     * Clears the calendar, then selects the date of every tarihList entry. For example, a string
     * with month 03 parses to Calendar.MONTH 2, and the +1 turns it into 3 because
     * CalendarDay.from takes 1-based months.
     */
    fun RefreshCalendarData(topluEtkinlikList: List<TopluEtkinlik>) {
        binding.calendarViewTopluetkinlik.clearSelection()

        for (topluEtkinlik in topluEtkinlikList) {
            for (etkinlik in topluEtkinlik.tarihList) {
                val sdf =
                    SimpleDateFormat("yyyy-MM-dd")
                val date = try {
                    sdf.parse(etkinlik.date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    if(baseActivity != null)
                        AppUtils.showDialog(baseActivity!!,
                        "Hata",
                        "Takvim yenilenirken beklenmedik bir hata oluştu!",
                        true,
                        "Tamam")
                    // The first date that fails to parse ends the whole refresh after the dialog;
                    // days selected earlier in this pass stay selected, and the remaining entries
                    // are skipped.
                    return
                }
                val cal = Calendar.getInstance()


                cal.setTime(date)

                selectedDays.add(
                    CalendarDay.from(
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH) + 1,
                        cal.get(Calendar.DAY_OF_MONTH)
                    )
                )
                binding.calendarViewTopluetkinlik.setDateSelected(
                    CalendarDay.from(
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH) + 1,
                        cal.get(Calendar.DAY_OF_MONTH)
                    ), true
                )
            }
        }
    }


    /**
     * Uses the same guard as GetDays, so nothing is saved until both a type and a class are
     * selected.
     */
    private fun saveTopluEtkinlik() {
        val etkinlikTur = binding.spinnerTopluEtkinlik.selectedItem as? EtkinlikTur
        val sinif = binding.spinnerSinifTopluEtkinlik.selectedItem as? Sinif

        if (sinif?.idSinif == null || etkinlikTur == null) {
            return
        }

        // Taken after the tap has been applied, so it already includes or omits the day that was
        // just toggled.
        val dates = binding.calendarViewTopluetkinlik.selectedDates

        ApiRequests.topluEtkinlikEkle(
            sinif.idSinif!!,
            etkinlikTur.id_etkinlikTur,
            dates,
            baseActivity
        ) { topluEtkinlikList ->
            if (topluEtkinlikList != null) {
                if (baseActivity != null) {
                    Toast.makeText(baseActivity!!, "İşlem başarılı", Toast.LENGTH_SHORT).show()
                }
                // Repaints from the list the server returns, so the calendar shows the stored
                // state rather than the local taps.
                RefreshCalendarData(topluEtkinlikList.toList())
            }
        }
    }

    /**
     * Passed to sinifGetir when the class list is requested.
     */
    override fun controller(): String = "TopluEtkinlik"

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentTopluEtkinlikOlusturBinding {
        return FragmentTopluEtkinlikOlusturBinding.inflate(layoutInflater)
    }
}
