/*
 * Shows a student's monthly meal status on a calendar, colouring each day by its entry type and
 * listing the entries below it. Every reload goes through GetCalendar: on view creation, on a
 * student change reported by MainActivity, on a month change and on a title click. GetCalendar
 * asks the server for the selected student's entries for one year and month. Its reply fills
 * beslenmeList and calendarDays, which the date-tap listener later reads to narrow the list to one
 * day. The student listener is registered in onViewCreated and removed in onDestroyView, so each
 * view has exactly one registration.
 */
package com.tl.okyanusiletisim.veli.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.annimon.stream.Stream
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.StudentOfParent
import com.tl.okyanusiletisim.core.Decorators.EventDecorator
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.main.MainActivity
import com.tl.okyanusiletisim.core.models.Beslenme
import com.tl.okyanusiletisim.databinding.FragmentBeslenmedurumBinding
import com.tl.okyanusiletisim.veli.adapters.BeslenmeDurumAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BeslenmeDurumFragment : BaseFragment<FragmentBeslenmedurumBinding>() {
    private val title: String = "Beslenme Durum"
    var beslenmeDurumAdapter: BeslenmeDurumAdapter? = null
    /**
     * Holds every entry of the last applied month, so a tapped day can be filtered from it without
     * a new request.
     */
    var beslenmeList: MutableList<Beslenme> = ArrayList<Beslenme>()
    /**
     * These three lists group days by entry type and feed the green, orange and red decorators.
     */
    var beslenmeYediList: MutableList<CalendarDay> = ArrayList<CalendarDay>()
    var beslenmeAzYediList: MutableList<CalendarDay> = ArrayList<CalendarDay>()
    var beslenmeYemediList: MutableList<CalendarDay> = ArrayList<CalendarDay>()
    /**
     * Holds the days that have any entry, including entries of an unknown type, and decides
     * whether a tap filters the list.
     */
    var calendarDays: MutableList<CalendarDay> = ArrayList<CalendarDay>()
    /**
     * Kept so that onDestroyView removes the same listener instance it added.
     */
    private var ogrenciListener: MainActivity.IOgrenciSelectListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCalendar()

        val mainActivity = baseActivity as? MainActivity
        if (mainActivity != null) {
            // A student change reloads the month of today, not the month the calendar is showing,
            // and it does not move the calendar.
            mainActivity.addOgrenciChangeListener(object : MainActivity.IOgrenciSelectListener {
                override fun OnOgrenciChanged(ogrenci: StudentOfParent) {
                    val currentMonth = CalendarDay.today()
                    GetCalendar(currentMonth)
                }
            }.also { ogrenciListener = it })
        }
        val currentMonth = CalendarDay.today()
        GetCalendar(currentMonth)
    }

    private fun initCalendar() {
        // Listeners are set once per view, and every reload afterwards only replaces data and
        // decorators.
        val beslenmeCal = binding.calendarViewOgrenciBeslenmedurum
        beslenmeCal.currentDate = CalendarDay.today()
        // The assignment further down replaces this colour, so the blue-grey colour is the one the
        // calendar shows.
        beslenmeCal.selectionColor = ResourcesCompat.getColor(
            beslenmeCal.resources,
            R.color.material_blue_300,
            null
        )
        // Show only the entries of the tapped day
        beslenmeCal.setOnDateChangedListener(OnDateSelectedListener { widget, date, selected ->
            if (calendarDays.contains(date)) {
                // Matching is by text, so an entry is shown only if its date string equals the
                // day's date text exactly; both use the year-month-day form.
                val filteredList = Stream.of(beslenmeList).
                    filter { p: Beslenme ->
                        p.date == date.getDate().toString()
                    }.toList()


                // A new adapter replaces the month list, and the full list comes back only with
                // the next reply.
                beslenmeDurumAdapter = BeslenmeDurumAdapter(filteredList)
                binding.rvBeslenmedurum.setAdapter(beslenmeDurumAdapter)
            }
        })

        beslenmeCal.setOnTitleClickListener(View.OnClickListener { v: View? ->
            beslenmeCal.clearSelection()

            // The title click reloads the month currently shown, and the selection is cleared so
            // no stale day stays highlighted.
            val date = beslenmeCal.getCurrentDate()
            GetCalendar(date)
        })
        beslenmeCal.selectionColor = ResourcesCompat.getColor(
            beslenmeCal.resources,
            R.color.md_blue_grey_100,
            null
        )
        beslenmeCal.showOtherDates = MaterialCalendarView.SHOW_DEFAULTS

        // Each month change clears the selection and fetches that month; older replies still in
        // flight are dropped by the count check.
        beslenmeCal.setOnMonthChangedListener(OnMonthChangedListener { widget, date ->
            beslenmeCal.clearSelection()
            GetCalendar(date)
        })
    }

    // Counts the requests made, so only the answer to the latest one is shown
    private var requestCount = 0

    fun GetCalendar(calendarDay: CalendarDay) {
        // Clearing first means taps do nothing until the new reply arrives, even if the request is
        // never sent.
        calendarDays.clear()
        // The count is raised before the early return, so bailing out still makes any earlier
        // in-flight reply stale.
        val request = ++requestCount

        // No request is made when the fragment is detached, the activity is gone or no student is
        // selected.
        if (!isAdded() || baseActivity == null || SessionManager.selectedOgrenci == null) {
            return
        }

        ApiRequests.beslenmeDurumListByOgrenci(
            SessionManager.selectedOgrenci!!.tckimlikno,
            calendarDay.getYear().toString(),
            calendarDay.getMonth().toString(),
            this.baseActivity,
            { beslenmes: Array<Beslenme>? ->
                if (request != requestCount) return@beslenmeDurumListByOgrenci
                // The view check matters because binding is read below and would not exist after
                // onDestroyView.
                if (baseActivity == null || beslenmes == null || view == null) {
                    // A null result keeps the old list and colours on screen, although
                    // calendarDays is already empty. A screen left meanwhile has no view to fill.
                    return@beslenmeDurumListByOgrenci
                }


                beslenmeList.clear()

                beslenmeYediList.clear()
                beslenmeAzYediList.clear()
                beslenmeYemediList.clear()

                // The adapter gets the whole month's entries, so the list shows everything until a
                // day is tapped.
                beslenmeDurumAdapter = BeslenmeDurumAdapter(beslenmes.asList())
                val rv: RecyclerView = binding.rvBeslenmedurum

                rv.setHasFixedSize(true)
                rv.setLayoutManager(LinearLayoutManager(this.baseActivity))

                rv.setAdapter(beslenmeDurumAdapter)

                beslenmeList.addAll(beslenmes)

                for (beslenme in beslenmes) {
                    val dateStr = beslenme.date

                    // The pattern has no locale or time zone, so the default ones decide how the
                    // day is read.
                    val sd = SimpleDateFormat("yyyy-MM-dd")
                    var date: Date? = null
                    try {
                        date = sd.parse(dateStr)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        // A dialog opens for each unreadable entry; that entry stays in the list
                        // but gets no colour and no tap match.
                        AppUtils.showDialog(
                            baseActivity!!,
                            "Hata",
                            "Takvim getirilirken beklenmedik bir hata oluştu!",
                            false,
                            "Tamam"
                        )
                        continue
                    }
                    val cal = Calendar.getInstance()
                    cal.setTime(date)
                    // 1: ate, 2: ate little, 3: did not eat
                    val type = beslenme.beslenmeTur
                    when (type) {
                        // For a parsed day in March, Calendar.MONTH gives 2, so the day is built
                        // with month 3, because CalendarDay counts months from 1.
                        2 -> {
                            beslenmeAzYediList.add(
                                CalendarDay.from(
                                    cal.get(Calendar.YEAR),
                                    cal.get(Calendar.MONTH) + 1,
                                    cal.get(Calendar.DAY_OF_MONTH)
                                )
                            )
                        }

                        1 -> {
                            beslenmeYediList.add(
                                CalendarDay.from(
                                    cal.get(Calendar.YEAR),
                                    cal.get(Calendar.MONTH) + 1,
                                    cal.get(Calendar.DAY_OF_MONTH)
                                )
                            )
                        }

                        3 -> {
                            beslenmeYemediList.add(
                                CalendarDay.from(
                                    cal.get(Calendar.YEAR),
                                    cal.get(Calendar.MONTH) + 1,
                                    cal.get(Calendar.DAY_OF_MONTH)
                                )
                            )
                        }
                    }

                    // Entries with a type other than 1, 2 or 3 get no colour but still make their
                    // day tappable.
                    calendarDays.add(
                        CalendarDay.from(
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH) + 1,
                            cal.get(Calendar.DAY_OF_MONTH)
                        )
                    )
                }


                val beslenmeCal = binding.calendarViewOgrenciBeslenmedurum
                // The old colours are removed before the attachment check, so a reply that arrives
                // while the fragment is closing leaves the calendar bare.
                beslenmeCal.removeDecorators()
                if (!isAdded() || baseActivity == null || baseActivity!!.isFinishing()) return@beslenmeDurumListByOgrenci
                // The colours come from separate decorators, so a day found in two lists gets
                // both.
                beslenmeCal.addDecorator(
                    EventDecorator(
                        ResourcesCompat.getColor(
                            beslenmeCal.getResources(),
                            R.color.material_green_300,
                            null
                        ),
                        HashSet<CalendarDay>(beslenmeYediList),
                        1.4f
                    )
                )
                beslenmeCal.addDecorator(
                    EventDecorator(
                        ResourcesCompat.getColor(
                            beslenmeCal.getResources(),
                            R.color.material_orange_300,
                            null
                        ),
                        HashSet<CalendarDay>(beslenmeAzYediList),
                        1.4f
                    )
                )
                beslenmeCal.addDecorator(
                    EventDecorator(
                        ResourcesCompat.getColor(
                            beslenmeCal.getResources(),
                            R.color.material_red_300,
                            null
                        ),
                        HashSet<CalendarDay>(beslenmeYemediList),
                        1.4f
                    )
                )
            })
    }

    // Registered again by onViewCreated when the view comes back
    override fun onDestroyView() {
        super.onDestroyView()
        // Without this removal the activity would keep calling a listener whose fragment has no
        // view.
        baseActivity?.ogrenciChangeListenerList?.remove(ogrenciListener)
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentBeslenmedurumBinding {
        return FragmentBeslenmedurumBinding.inflate(
            layoutInflater
        )
    }

    override fun getTitle(): String {
        return title
    }
}
