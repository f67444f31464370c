/*
 * Shows a teacher's monthly calendar of events and appointments, with coloured day markers and a
 * list of the events below it. On resume, or on a month or title change, GetEvents clears all
 * state and GetEtkinlikListByDate fetches the shown month. Its callback fills alldayList, sorts
 * each event's day into one of five colour lists for the decorators, and rebuilds the adapter with
 * upcoming and past sections. Picking a day swaps the adapter contents for that day's events only.
 * The continousRequest flag lets only one month fetch run at a time.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.annimon.stream.Stream
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.Decorators.OneDayDecorator
import com.tl.okyanusiletisim.core.adapter.EtkinlikItem
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.main.MainActivityViewModel
import com.tl.okyanusiletisim.core.models.TakvimEtkinlik
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.FragmentAnasayfaBinding
import com.tl.okyanusiletisim.veli.fragments.EtkinlikHeaderItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class AnasayfaFragment : BaseFragment<FragmentAnasayfaBinding>() {
    private val TAG = "VIU_AnasayfaFragment"
    private val mainViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Events of the currently shown month, sorted by their tarih value; the day-click filter and
     * the upcoming/past split both read it.
     */
    private val alldayList: MutableList<TakvimEtkinlik> = mutableListOf()
    /**
     * Days of events whose aciklama matches none of the four keywords checked in the fetch
     * callback; these get the purple marker.
     */
    private val calendarDayList: MutableList<CalendarDay> = mutableListOf()

    private val randevuDayList: MutableList<CalendarDay> = mutableListOf()
    /**
     * Only the leading yyyy-MM-dd part of tarih is used, because SimpleDateFormat.parse(String)
     * stops at the end of the pattern and ignores any time after it.
     */
    private var formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * True while a month fetch is in flight; GetEvents refuses to start another until the callback
     * resets it.
     */
    var continousRequest: Boolean = false
    /**
     * Shared by the day view and the month view; both clear it before adding, so it holds one
     * view's items at a time.
     */
    var adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    var havuzDersiList: MutableList<CalendarDay> = mutableListOf()
    var kitapOkumaList: MutableList<CalendarDay> = mutableListOf()
    var oyuncakList: MutableList<CalendarDay> = mutableListOf()
    var serbestKiyafetList: MutableList<CalendarDay> = mutableListOf()
    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentAnasayfaBinding =
        FragmentAnasayfaBinding.inflate(layoutInflater)

    override fun getTitle(): String = "Ana Sayfa"

    /**
     * bindUi must run before initListeners, so the calendar already has today's month when its
     * listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
        initListeners()
    }

    private fun bindUi() {
        binding.apply {
            rvAnasayfa.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(baseActivity)
                adapter = this@AnasayfaFragment.adapter
            }

            calendarViewAnasayfa.apply {
                // Starts on today's month, so GetEvents, which returns when currentDate is null,
                // has a month to fetch.
                currentDate = CalendarDay.today()
                setSelectionColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.md_blue_grey_100,
                        null
                    )
                )
                // Days outside the shown month are hidden, because decorators only cover the
                // fetched month.
                showOtherDates = MaterialCalendarView.SHOW_NONE
            }
        }
    }

    private fun initListeners() {

        binding.calendarViewAnasayfa.apply {
            setOnDateChangedListener { _, date, _ ->

                val list = Stream.of(alldayList).filter {
                    // Compares the date part of tarih (its first 10 characters, yyyy-MM-dd) with
                    // the ISO form of LocalDate, so a time after the date does not hide the event.
                    it.tarih.take(10) == date.date.toString()
                }.sortBy {
                    ApplicationUtils.getDateAsValue(it.tarih, null)
                }.toList()

                //Show Events
                adapter.apply {
                    // Replaces the month list with just the selected day's events; a month change
                    // or title click brings the month list back through GetEvents.
                    clear()
                    list.forEach { etkinlik ->
                        add(
                            EtkinlikItem(
                                etkinlik,
                                UserType.OGRETMEN,
                                onDeleteClickHandler = { _, view ->
                                    val context = view.context
                                    deleteClickHandler(context, etkinlik)
                                })
                        )
                    }
                }

                // Hides the list when the selected day has no events.
                ToggleEtkinlikList(list = list)
            }
            // Tapping the title drops the day selection and reloads the whole month.
            setOnTitleClickListener {
                clearSelection()
                GetEvents()
            }
            setOnMonthChangedListener { _, _ ->
                clearSelection()
                GetEvents()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The 500 ms delay lets the activity settle after resuming; no fetch starts while the left
        // drawer is open.
        binding.calendarViewAnasayfa.postDelayed({
            baseActivity?.let {
                if (it.leftDrawer?.isDrawerOpen == false) {
                    GetEvents()
                }
            }
        }, 500)
    }

    private fun GetEvents() {
        // Returns when the fragment is detached, since the fetch needs baseActivity and binding.
        if ((activity != null && isAdded).not())
            return

        if (continousRequest)
            return

        if (binding.calendarViewAnasayfa.currentDate == null)
            return

        // Set before any clearing, so a second call in the meantime returns at the guard above
        // instead of fetching twice.
        continousRequest = true

        // Reattaches the shared adapter so the RecyclerView shows what the callback adds.
        binding.rvAnasayfa.adapter = adapter
        binding.calendarViewAnasayfa.apply {

            clearSelection()
            // Old markers go first; otherwise the previous month's decorators would stay alongside
            // the new ones.
            removeDecorators()
            alldayList.clear()
            calendarDayList.clear()
            havuzDersiList.clear()
            kitapOkumaList.clear()
            oyuncakList.clear()
            serbestKiyafetList.clear()
            randevuDayList.clear()
            adapter.notifyDataSetChanged()

            GetEtkinlikListByDate(currentDate)
        }
    }

    /**
     * day is the month to load, and only its month and year are sent, as decimal strings.
     */
    private fun GetEtkinlikListByDate(day: CalendarDay) {
        ApiRequests.takvimListeVIU(
            ay = day.month.toString(),
            yil = day.year.toString(),
            context = baseActivity
        ) { list ->
            baseActivity ?: return@takvimListeVIU
            // Reset before the month check, so the GetEvents call below is not refused by its own
            // guard.
            continousRequest = false
            // The user moved to another month while this one loaded, and that month's fetch was
            // refused by the guard: the shown month is fetched now instead.
            if (binding.calendarViewAnasayfa.currentDate != day) return@takvimListeVIU GetEvents()
            list?.let { it1 ->
                //Tüm etkinlikler
                val sortedList = Stream.of(it1.toList()).sortBy {
                    ApplicationUtils.getDateAsValue(it.tarih, null)
                }.toList()

                alldayList.addAll(sortedList)

                //Views
                list.forEach { etkinlik ->
                    try {
                        // An unparsable tarih throws ParseException; the event stays in alldayList
                        // but gets no day marker.
                        val date = formatter.parse(etkinlik.tarih)
                        val calendar = Calendar.getInstance()
                        calendar.time = date
                        val day = CalendarDay.from(
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DAY_OF_MONTH)
                        )

                        // Checks run in this order and the first match wins, so an aciklama with
                        // both "Havuz Dersi" and "Oyuncak Günü" is marked only as Havuz Dersi.
                        if (etkinlik.aciklama.contains("Kitap Okuma Etkinliği")) {
                            kitapOkumaList.add(day)
                        } else if (etkinlik.aciklama.contains("Havuz Dersi")) {
                            havuzDersiList.add(day)
                        } else if (etkinlik.aciklama.contains("Oyuncak Günü")) {
                            oyuncakList.add(day)
                        } else if (etkinlik.aciklama.contains("Serbest Kıyafet")) {
                            serbestKiyafetList.add(day)
                        } else {
                            calendarDayList.add(day)
                        }

                    } catch (ex: ParseException) {
                        AppUtils.writeEx(TAG, "takvimListeVIU() onResponse() ex:", ex)
                    }
                }
            }

            // Hides the list when the month has no events at all.
            ToggleEtkinlikList(list = alldayList)

            baseActivity?.let {
                val oneDayDecoratorKitapOkuma = OneDayDecorator(
                    context = it,
                    date = kitapOkumaList,
                    color = ResourcesCompat.getColor(
                        resources,
                        R.color.EtkinlikKitapOkumaColor,
                        null
                    )
                )

                val oneDayDecoratorSerbestKiyafet = OneDayDecorator(
                    context = it,
                    date = serbestKiyafetList,
                    color = ResourcesCompat.getColor(
                        resources,
                        R.color.EtkinlikSerbestKiyafet,
                        null
                    )
                )

                val oneDayDecoratorHavuz = OneDayDecorator(
                    context = it,
                    date = havuzDersiList,
                    color = ResourcesCompat.getColor(
                        resources,
                        R.color.EtkinlikHavuzDersi,
                        null
                    )
                )

                val oneDayDecoratorOyuncak = OneDayDecorator(
                    context = it,
                    date = oyuncakList,
                    color = ResourcesCompat.getColor(
                        resources,
                        R.color.EtkinlikOyuncakGunu,
                        null
                    )
                )

                // This one passes the colour positionally, as the third constructor argument.
                val oneDayDecorator = OneDayDecorator(
                    context = it,
                    date = calendarDayList,
                    ResourcesCompat.getColor(
                        resources,
                        R.color.material_purple_300,
                        null
                    )
                )

                binding.calendarViewAnasayfa.addDecorator(oneDayDecoratorKitapOkuma)
                binding.calendarViewAnasayfa.addDecorator(oneDayDecoratorSerbestKiyafet)
                binding.calendarViewAnasayfa.addDecorator(oneDayDecoratorOyuncak)
                binding.calendarViewAnasayfa.addDecorator(oneDayDecoratorHavuz)
                binding.calendarViewAnasayfa.addDecorator(oneDayDecorator)
                // Forces the calendar to redraw with the newly added decorators.
                binding.calendarViewAnasayfa.invalidateDecorators()
            }


            adapter.clear()

            // An event is upcoming when today is before the day after it, that is, when the event
            // date is today or later; an event dated today lands here.
            val futureEvents =
                alldayList.filter {
                    val dayAfterEtkinlik = LocalDate.parse(
                        it.tarih.take(10),
                        DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    ).plusDays(1)

                    CalendarDay.today()
                        .isBefore(CalendarDay.from(dayAfterEtkinlik))
                }

            // An event is past when today is strictly after its date. With the filter above this
            // splits alldayList fully, with no overlap: an event dated yesterday is only past, one
            // dated today only upcoming.
            val pastEvents =
                alldayList.filter {
                    val etkinlikDate = LocalDate.parse(
                        it.tarih.take(10),
                        DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    )

                    CalendarDay.today()
                        .isAfter(CalendarDay.from(etkinlikDate))
                }

            if (futureEvents.isNotEmpty())
                // The header is added only when there are upcoming events; the items follow as
                // separate adapter groups, not as children of the Section.
                adapter.add(
                    Section().apply {
                        setHeader(EtkinlikHeaderItem("Gelecek Etkinlikler"))
                    }
                )
            futureEvents.forEach { t ->
                adapter.add(EtkinlikItem(t, UserType.OGRETMEN, onDeleteClickHandler = { _, view ->
                    val context = view.context
                    deleteClickHandler(context, t)
                }))
            }

            if (pastEvents.isNotEmpty())
                adapter.add(
                    Section().apply {
                        setHeader(EtkinlikHeaderItem("Geçmiş Etkinlikler"))
                    }
                )

            // Unlike the upcoming items, this handler also calls GetEvents right away, while the
            // delete is still pending, besides the refresh deleteClickHandler starts on success.
            pastEvents.forEach { t ->
                adapter.add(EtkinlikItem(t, UserType.OGRETMEN, onDeleteClickHandler = { _, view ->
                    val context = view.context
                    deleteClickHandler(context, t)

                    GetEvents()
                }))
            }
        }
    }

    private fun ToggleEtkinlikList(list: List<TakvimEtkinlik>) {
        // Returns when there is no view, as a fetch callback or day click may arrive after the
        // view is destroyed.
        if (view == null)
            return
        binding.rvAnasayfa.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Picks the endpoint by etkinlik.tur: "RANDEVU" cancels an appointment and "ETKINLIK" deletes
     * an event. Any other tur does nothing.
     */
    fun deleteClickHandler(context: Context, etkinlik: TakvimEtkinlik) {
        if (etkinlik.tur == "RANDEVU")
            ApiRequests.randevuSil(
                etkinlik.id, context
            ) {
                baseActivity ?: return@randevuSil
                // A null or false result shows nothing and leaves the calendar unchanged; only
                // true shows the dialog and reloads the month.
                if (it != null && it) {
                    ApplicationUtils.ShowDialog(
                        context, "Başarılı", "Randevu iptal edilmiştir",
                        "Tamam"
                    )
                    GetEvents()
                }
            }
        else if (etkinlik.tur == "ETKINLIK")
            ApiRequests.etkinlikSil(
                etkinlik.id, context
            ) { it2 ->
                baseActivity ?: return@etkinlikSil
                if (it2 != null && it2) {
                    ApplicationUtils.ShowDialog(
                        context, "Başarılı", "Etkinlik iptal edilmiştir",
                        "Tamam"
                    )
                    GetEvents()
                }
            }

    }
}
