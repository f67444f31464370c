/*
 * Shows a home screen with a month calendar and a list of events for a parent user. A month
 * change, a title click or a resume fetches the shown month's events through
 * ApiRequests.takvimListeVIU. The response fills alldayList, sorts each event's day into a
 * category list for the calendar decorators, and refills the Groupie adapter with upcoming and
 * past groups. Picking a day lists only that day's events, and each item's delete action cancels
 * it on the server and then refetches. The list fields and the adapter are shared between the UI
 * listeners and the network callback, and continousRequest allows only one fetch at a time.
 */
package com.tl.okyanusiletisim.veli.fragments

import android.content.Context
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
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.Decorators.ConflictingDaysDecorator
import com.tl.okyanusiletisim.core.Decorators.OneDayDecorator
import com.tl.okyanusiletisim.core.adapter.EtkinlikItem
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.Etkinlik
import com.tl.okyanusiletisim.core.models.TakvimEtkinlik
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.core.utils.Common
import com.tl.okyanusiletisim.databinding.FragmentAnasayfaBinding
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikOlusturFragment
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
    override fun getTitle() = "Ana Sayfa"

    /**
     * Holds every event of the last fetched month, sorted by date. The day-selection listener
     * filters it, and the response callback builds its list groups from it.
     */
    var alldayList: MutableList<TakvimEtkinlik> = ArrayList()
    var calendarDayList: MutableList<CalendarDay> = ArrayList()
    var randevuDayList: MutableList<CalendarDay> = ArrayList()
    var conflictingDayList: MutableList<CalendarDay> = ArrayList()
    /**
     * Parses tarih strings in the response loop. Its pattern matches the ISO form that
     * LocalDate.toString produces in the day-selection filter.
     */
    var formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    private fun ToggleEtkinlikList(list: List<TakvimEtkinlik>) {
        // Returns early when the fragment has no view, because the network callback can call this
        // after the view is gone.
        if (view == null) return
        binding.rvAnasayfa.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // bindUi must run before initListeners, because the listeners and decorators use the
        // RecyclerView and calendar that bindUi sets up.
        bindUi()
        initListeners()
    }


    /**
     * Shared by the day-selection listener and the fetch callback. Each of them clears it and then
     * refills it, so the last one to run decides what is shown.
     */
    var adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    private fun bindUi() {
        if (baseActivity == null) return
        binding.rvAnasayfa.setHasFixedSize(true)
        binding.rvAnasayfa.layoutManager = LinearLayoutManager(baseActivity)
        binding.rvAnasayfa.adapter = adapter


        // Users other than parents go straight to event creation for the selected date
        val type: UserType? = SessionManager.getSelectedUserType(baseActivity!!)
        // A null user type also counts as not a parent, so it also leads to the event-creation
        // screen.
        if (!(type != null && type.idKullanicitipi == UserType.VELI)) {
            // The parts are joined without zero padding, so month 3 and day 5 become "<year>-3-5".
            // When no day is selected, CalendarDay.today().toString() is used instead.
            val dateStr = if (binding.calendarViewAnasayfa.selectedDate != null)
                binding.calendarViewAnasayfa.selectedDate!!.year
                    .toString()+ "-"+binding.calendarViewAnasayfa.selectedDate!!.month +"-"+binding.calendarViewAnasayfa.selectedDate!!.day else CalendarDay.today().toString()
            // Common.selectedEtkinlik carries the date to EtkinlikOlusturFragment, so it is set
            // before the replace transaction.
            Common.selectedEtkinlik = Etkinlik(null, null, dateStr, true, null, null, null)

            baseActivity?.supportFragmentManager
                ?.beginTransaction()?.replace(R.id.container_body, EtkinlikOlusturFragment())?.commit()
        }

        // Customize Calendar
        binding.calendarViewAnasayfa.currentDate = CalendarDay.today()
        binding.calendarViewAnasayfa.selectionColor = ResourcesCompat.getColor(binding.calendarViewAnasayfa.resources,R.color.md_blue_grey_100, null)
        binding.calendarViewAnasayfa.setShowOtherDates(MaterialCalendarView.SHOW_NONE)
    }

    private fun initListeners() {

        // Filters alldayList by exact string match against the ISO form of the chosen LocalDate.
        // It then orders the matches by ApplicationUtils.getDateAsValue and shows them without any
        // header group.
        binding.calendarViewAnasayfa.setOnDateChangedListener { widget, date, selected ->
            val list = Stream.of(alldayList)
                .filter { o -> o.tarih == date.date.toString() }
                .sortBy { o -> ApplicationUtils.getDateAsValue(o.tarih, null) }
                .toList()
            // The fetch's upcoming and past groups are dropped here, and only the selected day's
            // items remain.
            adapter.clear()
            for (e in list) {
                adapter.add(
                    EtkinlikItem(
                        e, UserType.VELI
                    ) { item, view -> deleteClickHandler(view.context, e) })
            }
            // When no event falls on the chosen day, the list is hidden.
            ToggleEtkinlikList(list)
        }

        // Clicking the title clears the selected day and reloads the current month, which brings
        // back the upcoming and past listing.
        binding.calendarViewAnasayfa.setOnTitleClickListener {
            binding.calendarViewAnasayfa.clearSelection()
            GetEvents()
        }

        AddDecorators()


        // Any month swipe refetches for the newly shown month. GetEvents ignores the call while an
        // earlier request is still pending.
        binding.calendarViewAnasayfa.setOnMonthChangedListener { widget, date ->
            binding.calendarViewAnasayfa.clearSelection()
            GetEvents()
        }
    }

    /**
     * Created once in AddDecorators over calendarDayList, randevuDayList and conflictingDayList.
     * Elsewhere those lists are changed in place, not replaced.
     */
    lateinit var oneDayDecorator: OneDayDecorator
    lateinit var randevuDaysDecorator: OneDayDecorator
    lateinit var canflictingDaysDecorator: ConflictingDaysDecorator
    private fun AddDecorators() {
        // baseActivity!! throws if the fragment is not attached. This code is reached only from
        // onViewCreated.
        oneDayDecorator = OneDayDecorator(baseActivity!!, calendarDayList, ResourcesCompat.getColor(resources,R.color.material_purple_300, null))
        randevuDaysDecorator = OneDayDecorator(baseActivity!!, randevuDayList, ResourcesCompat.getColor(resources,R.color.material_blue_300, null))
        canflictingDaysDecorator = ConflictingDaysDecorator(conflictingDayList, ResourcesCompat.getColor(resources,R.color.material_red_300, null))

        binding.calendarViewAnasayfa.addDecorator(oneDayDecorator)
        binding.calendarViewAnasayfa.addDecorator(randevuDaysDecorator)
        binding.calendarViewAnasayfa.addDecorator(canflictingDaysDecorator)
        binding.calendarViewAnasayfa.invalidateDecorators()
    }

    override fun onResume() {
        super.onResume()
        // Events are fetched only when the activity has a leftDrawer and that drawer is closed. A
        // missing drawer means no fetch on resume.
        val dl = baseActivity!!.leftDrawer
        if (dl != null && !dl.isDrawerOpen) {
            GetEvents();
        }
    }


    /**
     * Set to true just before the request and back to false at the start of the response callback.
     * It blocks overlapping fetches that would clear and refill the shared lists twice.
     */
    var continousRequest = false;
    internal fun GetEvents() {
        if (activity == null || !isAdded || continousRequest) return

        // currentDate is the month being shown. Its year and month are the only values sent to the
        // server.
        if (binding.calendarViewAnasayfa.currentDate == null)
            return
        continousRequest = true
        val currentDate = binding.calendarViewAnasayfa.currentDate!!
        binding.calendarViewAnasayfa.clearSelection()
        // Every list is emptied before the request, so the callback builds them from scratch for
        // the new month.
        alldayList.clear()
        calendarDayList.clear()
        randevuDayList.clear()
        havuzDersiList.clear()
        kitapOkumaList.clear()
        oyuncakList.clear()
        serbestKiyafetList.clear()
        adapter.notifyDataSetChanged()
        GetEtkinlikListByDate(currentDate)
    }


    var havuzDersiList: MutableList<CalendarDay> = ArrayList()
    var kitapOkumaList: MutableList<CalendarDay> = ArrayList()
    var oyuncakList: MutableList<CalendarDay> = ArrayList()
    var serbestKiyafetList: MutableList<CalendarDay> = ArrayList()
    fun GetEtkinlikListByDate(calendarDay: CalendarDay) {
        // The callback may run after the user has left the screen, so the view-dependent steps
        // below check for a view first.
        ApiRequests.takvimListeVIU(calendarDay.year.toString(), calendarDay.month.toString(),baseActivity) { listResponse ->
            continousRequest = false;
            if (listResponse != null) {
                val list = Stream.of(listResponse.toList())
                    .sortBy { o -> ApplicationUtils.getDateAsValue(o.tarih, null) }
                    .toList()
                // Entries are added to alldayList before their dates are parsed. An entry whose
                // tarih fails to parse is still listed, but its day gets no decorator.
                alldayList.addAll(list)
                for (etkinlik in listResponse) {
                    try {
                        val extractedDate = formatter.parse(etkinlik.tarih)
                        val calendar = Calendar.getInstance()
                        calendar.time = extractedDate
                        val day: CalendarDay = CalendarDay.from(
                            calendar[Calendar.YEAR],
                            calendar[Calendar.MONTH] + 1,
                            calendar[Calendar.DAY_OF_MONTH])
                        // The first matching phrase wins. A description that contains both "Kitap
                        // Okuma Etkinliği" and "Havuz Dersi" goes only into kitapOkumaList.
                        if (etkinlik.aciklama.contains("Kitap Okuma Etkinliği"))
                            kitapOkumaList.add(day)
                        else if (etkinlik.aciklama.contains("Havuz Dersi"))
                            havuzDersiList.add(day)
                        else if (etkinlik.aciklama.contains("Oyuncak Günü"))
                            oyuncakList.add(day)
                        else if (etkinlik.aciklama.contains("Serbest Kıyafet"))
                            serbestKiyafetList.add(day)
                        else
                            calendarDayList.add(day)
                    } catch (e: ParseException) {
                        AppUtils.writeEx(TAG, "takvimListeVIU() onResponse() ex:", e)
                    }
                }
            }
            ToggleEtkinlikList(alldayList)
            val context = baseActivity
            if (context != null && view != null) {
                // Five new decorators are built over the category lists on every response that
                // arrives while the view exists.
                val kitapOkumaDecorator = OneDayDecorator(context, kitapOkumaList, ResourcesCompat.getColor(resources,R.color.EtkinlikKitapOkumaColor, null))
                val serbestKiyafetDecorator = OneDayDecorator(context, serbestKiyafetList, ResourcesCompat.getColor(resources,R.color.EtkinlikSerbestKiyafet, null))
                val havuzDersiDecorator = OneDayDecorator(context, havuzDersiList, ResourcesCompat.getColor(resources,R.color.EtkinlikHavuzDersi, null))
                val oyuncakGunuDecorator = OneDayDecorator(context, oyuncakList, ResourcesCompat.getColor(resources,R.color.EtkinlikOyuncakGunu, null))
                val oneDayDecorator = OneDayDecorator(context, calendarDayList, ResourcesCompat.getColor(resources,R.color.material_purple_300, null))
                binding.calendarViewAnasayfa.addDecorator(kitapOkumaDecorator)
                binding.calendarViewAnasayfa.addDecorator(serbestKiyafetDecorator)
                binding.calendarViewAnasayfa.addDecorator(oyuncakGunuDecorator)
                binding.calendarViewAnasayfa.addDecorator(havuzDersiDecorator)
                binding.calendarViewAnasayfa.addDecorator(oneDayDecorator)
                binding.calendarViewAnasayfa.invalidateDecorators()
            }

            adapter.clear()
            // isBefore and isAfter are both strict, so events dated today land in neither
            // futureItems nor memoryItems and are not listed; neither are entries whose tarih
            // does not parse.
            val futureItems = alldayList.filter { s -> runCatching { CalendarDay.today().isBefore(CalendarDay.from(LocalDate.parse(s.tarih,DateTimeFormatter.ofPattern("yyyy-MM-dd")))) }.getOrDefault(false) }
            val memoryItems = alldayList.filter { s -> runCatching { CalendarDay.today().isAfter(CalendarDay.from(LocalDate.parse(s.tarih,DateTimeFormatter.ofPattern("yyyy-MM-dd")))) }.getOrDefault(false) }

            // The Section holds only a header. The items are added after it as separate top-level
            // groups, so the adapter order is header, upcoming items, header, past items.
            if (futureItems.isNotEmpty()) {
                val section: Section = Section()
                section.setHeader(EtkinlikHeaderItem("Gelecek Etkinlikler"))
                adapter.add(section)
            }
            for (etkinlik in futureItems) {
                adapter.add(EtkinlikItem(etkinlik, UserType.VELI) { item, view ->
                    deleteClickHandler(view.context, etkinlik)
                })
            }
            if (memoryItems.isNotEmpty()) {
                val section: Section = Section()
                section.setHeader(EtkinlikHeaderItem("Geçmiş Etkinlikler"))
                adapter.add(section)
            }
            for (etkinlik in memoryItems) {
                adapter.add(EtkinlikItem(etkinlik, UserType.VELI) { item, view ->
                    deleteClickHandler(view.context, etkinlik)
                })
            }
        }
    }

    /**
     * Only tur values "RANDEVU" and "ETKINLIK" trigger a request, and any other type does nothing.
     * On a true result it shows a dialog and refetches the month. A false or null result gives no
     * feedback.
     */
    fun deleteClickHandler(context: Context, etkinlik: TakvimEtkinlik) {
        if (etkinlik.tur == "RANDEVU") {
            ApiRequests.randevuSil(etkinlik.id, context) { b ->
                if (b != null && b) {
                    ApplicationUtils.ShowDialog(context, "Başarılı", "Randevu iptal edilmiştir", "Tamam")
                    // This refetch is skipped if a month fetch is still pending, because GetEvents
                    // returns early while continousRequest is true.
                    GetEvents()
                }
            }
        } else if (etkinlik.tur == "ETKINLIK") {
            ApiRequests.etkinlikSil(etkinlik.id, context) { b ->
                if (b != null && b) {
                    ApplicationUtils.ShowDialog(context, "Başarılı", "Etkinlik iptal edilmiştir", "Tamam")
                    GetEvents()
                }
            }
        }
    }


    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentAnasayfaBinding {
        return FragmentAnasayfaBinding.inflate(layoutInflater)
    }
}
