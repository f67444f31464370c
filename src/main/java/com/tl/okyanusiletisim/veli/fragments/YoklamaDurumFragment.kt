/*
 * Shows a parent the selected student's attendance for one month, as a list of records and as
 * coloured marks on a month calendar. onViewCreated calls GetCalendar for today's month, and the
 * month-change and student-change listeners call it again. GetCalendar asks ApiRequests for the
 * month's records. In the callback it rebuilds the list adapter, yoklamaList, calendarDays and
 * yoklamaGeldiList, then redraws the calendar decorators. Tapping a day that has records replaces
 * the list with only that day's records, taken from yoklamaList, and requestCount ties each
 * callback to its own request.
 */
package com.tl.okyanusiletisim.veli.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.annimon.stream.Stream
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.StudentOfParent
import com.tl.okyanusiletisim.core.Decorators.EventDecorator
import com.tl.okyanusiletisim.core.Decorators.InactiveDaysDecorator
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.main.MainActivity
import com.tl.okyanusiletisim.core.models.Yoklama
import com.tl.okyanusiletisim.databinding.FragmentYoklamadurumBinding
import com.tl.okyanusiletisim.veli.adapters.YoklamaDurumAdapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet

class YoklamaDurumFragment : BaseFragment<FragmentYoklamadurumBinding>() {

    override fun getTitle(): String = "Yoklama Durum"
    /**
     * Replaced with a new instance after each accepted answer and each tap on a marked day; it is
     * never updated in place.
     */
    var yoklamaDurumAdapter: YoklamaDurumAdapter? = null

    /**
     * Days of the loaded month that have any record, present or absent. It is cleared at the start
     * of every GetCalendar call, so day taps do nothing until the new answer arrives.
     */
    var calendarDays: MutableList<CalendarDay> = mutableListOf()
    /**
     * The part of calendarDays whose record has isGeldi set; it is cleared only when a current
     * answer arrives.
     */
    var yoklamaGeldiList: MutableList<CalendarDay> = mutableListOf()

    /**
     * Every record of the last accepted answer, kept so a tapped day can be filtered without a new
     * request.
     */
    var yoklamaList = mutableListOf<Yoklama>()
    /**
     * Held so onDestroyView can remove the same instance that was added.
     */
    private var ogrenciListener: MainActivity.IOgrenciSelectListener? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentYoklamadurumBinding {
        return FragmentYoklamadurumBinding.inflate(layoutInflater)
    }

    // Registered again by onViewCreated when the view comes back
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener added in onViewCreated, so a student change no longer starts reloads
        // for this destroyed view.
        baseActivity?.ogrenciChangeListenerList?.remove(ogrenciListener)
    }

    override fun onViewCreated(rootView: View, bundle: Bundle?) {
        super.onViewCreated(rootView, bundle)
        initCalendar()
        // Safe cast: if the host is not a MainActivity, no student-change listener is added, but
        // the first load below still runs.
        val mainActivity = baseActivity as? MainActivity
        mainActivity?.addOgrenciChangeListener(object:
            MainActivity.IOgrenciSelectListener {
            override fun OnOgrenciChanged(ogrenci: StudentOfParent) {
                // Reloads the month of today, not the month currently shown in the calendar.
                GetCalendar(CalendarDay.today())
            }

        }.also { ogrenciListener = it })
        GetCalendar(CalendarDay.today())
    }


    private fun initCalendar() {
        val materialCalendarView = binding.calendarView
        materialCalendarView.setCurrentDate(CalendarDay.today())
        materialCalendarView.setSelectionColor(
            ResourcesCompat.getColor(
                materialCalendarView.resources,
                R.color.material_blue_300,
                null
            )
        )

        // Acts only on days present in calendarDays; a tap on any other day leaves the list as it
        // was.
        materialCalendarView.setOnDateChangedListener { widget, date, selected ->
            if (calendarDays.contains(date)) {
                // Keeps the records whose date string equals the text form of the tapped day's
                // date, so both must share one format to match.
                val yoklamas = Stream.of(yoklamaList).filter { f -> f.date == date.date.toString() }
                    .toList()
                yoklamaDurumAdapter = YoklamaDurumAdapter(yoklamas)
                binding.rvYoklamadurum.adapter = yoklamaDurumAdapter
            }
        }

        // Sets the selection colour a second time, and this later value is the one in effect.
        materialCalendarView.setSelectionColor(
            ResourcesCompat.getColor(
                materialCalendarView.resources,
                R.color.md_blue_grey_100,
                null
            )
        )
        materialCalendarView.showOtherDates = MaterialCalendarView.SHOW_DEFAULTS

        // Clearing the selection first stops a day from the previous month staying selected while
        // the new month loads.
        materialCalendarView.setOnMonthChangedListener { widget, date ->
            materialCalendarView.clearSelection()
            GetCalendar(date)
        }
    }


    // Counts the requests made, so only the answer to the latest one is shown
    private var requestCount = 0

    fun GetCalendar(calendarDay: CalendarDay) {
        calendarDays.clear()
        // Incremented before the isAdded check, so even a call that returns early invalidates any
        // answer still pending. Example: one month change makes request 1 and a second makes
        // request 2. When answer 1 arrives, 1 != 2 and it is dropped.
        val request = ++requestCount

        if (!isAdded) {
            return
        }
        val selectedOgrenci = SessionManager.selectedOgrenci
        // With no selected student, or one without tckimlikno, no request is made and calendarDays
        // stays empty, so day taps are ignored.
        selectedOgrenci?.tckimlikno?.let { tckimlikno ->
            ApiRequests.ogrenciYoklamaListeSaatlik(
                tckimlikno, calendarDay.year.toString(), calendarDay.month.toString(), baseActivity
            ) { yoklamas: Array<Yoklama>?  ->
                if (request != requestCount) return@ogrenciYoklamaListeSaatlik
                yoklamaGeldiList.clear()

                // A null array leaves the list, yoklamaList and decorators from the previous
                // answer in place. The view != null check keeps binding from being touched after
                // the view is destroyed.
                if (yoklamas != null && baseActivity != null && view != null) {
                    yoklamaDurumAdapter = YoklamaDurumAdapter(yoklamas.toList())
                    binding.rvYoklamadurum.setHasFixedSize(true)
                    baseActivity?.let {
                        binding.rvYoklamadurum.layoutManager = LinearLayoutManager(it)
                        binding.rvYoklamadurum.adapter = yoklamaDurumAdapter
                        // yoklamaList is swapped for the new month's records, so day taps filter
                        // the same data the list shows.
                        yoklamaList.clear()
                        yoklamaList.addAll(yoklamas.toList())
                        for (yoklama in yoklamas) {
                            // Both branches add the day to calendarDays; only attended records
                            // also add it to yoklamaGeldiList.
                            if (!yoklama.isGeldi) {
                                val date = yoklama.date
                                // Parses with the default time zone, the same zone
                                // Calendar.getInstance uses below, so the day number survives the
                                // round trip.
                                val sdf = SimpleDateFormat("yyyy-MM-dd")
                                var d: Date? = null
                                try {
                                    d = sdf.parse(date)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                    AppUtils.showDialog(it,"Hata","Yoklama takviminde beklenmedik bir hata oluştu!",false,"Tamam")
                                    // Skips only this record, so its day gets no mark, and the
                                    // dialog appears once for each record that fails to parse.
                                    continue
                                }
                                val cal = Calendar.getInstance()
                                cal.time = d
                                // Calendar.MONTH counts from zero, so the +1 turns March (2) into
                                // 3 for CalendarDay.from.
                                calendarDays.add(
                                    CalendarDay.from(
                                        cal[Calendar.YEAR],
                                        cal[Calendar.MONTH] + 1,
                                        cal[Calendar.DAY_OF_MONTH]
                                    )
                                )
                            } else {
                                val date = yoklama.date
                                val sdf = SimpleDateFormat("yyyy-MM-dd")
                                var d: Date? = null
                                try {
                                    d = sdf.parse(date)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                    AppUtils.showDialog(it,"Hata","Yoklama takviminde beklenmedik bir hata oluştu!",false,"Tamam")
                                    continue
                                }
                                val cal = Calendar.getInstance()
                                cal.time = d
                                calendarDays.add(
                                    CalendarDay.from(
                                    cal[Calendar.YEAR],
                                    cal[Calendar.MONTH] + 1,
                                    cal[Calendar.DAY_OF_MONTH]
                                ))
                                yoklamaGeldiList.add(
                                    CalendarDay.from(
                                    cal[Calendar.YEAR],
                                    cal[Calendar.MONTH] + 1,
                                    cal[Calendar.DAY_OF_MONTH]
                                ))
                            }
                        }
                        // Old marks are removed first, or decorators from earlier months and
                        // students would pile up.
                        binding.calendarView.removeDecorators()
                        // Checked again because the callback can arrive after the fragment or
                        // activity has started closing.
                        if (isAdded && !it.isFinishing) {
                            val materialCalendarView = binding.calendarView
                            // Red marks every day with a record, green the days the student attended
                            materialCalendarView.addDecorator(
                                EventDecorator(
                                    ResourcesCompat.getColor(
                                        materialCalendarView.resources,
                                        R.color.material_red_300,
                                        null
                                    ), HashSet(calendarDays), 1.1f
                                )
                            )
                            materialCalendarView.addDecorator(
                                EventDecorator(
                                    ResourcesCompat.getColor(
                                        materialCalendarView.resources,
                                        R.color.material_green_300,
                                        null
                                    ), HashSet(yoklamaGeldiList), 1.4f
                                )
                            )
                            // Joins both lists, so an attended day appears in it twice. It goes to
                            // InactiveDaysDecorator with the same blue-grey colour that is set for
                            // selection.
                            val totalList: MutableList<CalendarDay> = ArrayList()
                            totalList.addAll(calendarDays)
                            totalList.addAll(yoklamaGeldiList)
                            materialCalendarView.addDecorator(
                                InactiveDaysDecorator(
                                    totalList, ResourcesCompat.getColor(
                                        materialCalendarView.resources, R.color.md_blue_grey_100, null
                                    )
                                )
                            )
                        }

                    }
                }
            }
        }
    }
}
