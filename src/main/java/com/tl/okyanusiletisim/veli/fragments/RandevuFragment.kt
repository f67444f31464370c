/*
 * Lets a parent book an appointment with one of the selected student's teachers through a
 * calendar. Choosing a student loads the teachers into a spinner. Choosing a teacher or changing
 * month fetches that month's free hours, which fill currentList and the day list that the two
 * calendar decorators draw from, and fetches the month's appointments into the list behind the
 * RecyclerView. Tapping a day offers that day's lesson hours, picking one asks for a name, and
 * saving posts the appointment and then reloads both lists. The shared lists are changed in place,
 * so the decorators and the adapter keep their references and only need invalidating or notifying.
 */
package com.tl.okyanusiletisim.veli.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.annimon.stream.Stream
import com.annimon.stream.function.Predicate
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.StudentOfParent
import com.tl.okyanusiletisim.core.Decorators.InactiveDaysDecorator
import com.tl.okyanusiletisim.core.Decorators.RandevuAlDecorator
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.main.MainActivity
import com.tl.okyanusiletisim.core.models.DersSaat
import com.tl.okyanusiletisim.core.models.Ogretmen
import com.tl.okyanusiletisim.core.models.Randevu
import com.tl.okyanusiletisim.databinding.FragmentRandevualBinding
import com.tl.okyanusiletisim.ogretmen.adapters.etkinlik.RandevuAlAdapter
import com.tl.okyanusiletisim.ogretmen.interfaces.ItemClickListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import org.threeten.bp.format.DateTimeFormatter

class RandevuFragment : BaseFragment<FragmentRandevualBinding>() {
    private val TAG = "VIU_RandevuFragment"
    /**
     * Days that have free hours in the shown month. The same instance is handed to both decorators
     * in bindUi, so it is cleared and refilled in place rather than reassigned, and
     * invalidateDecorators is then called to redraw.
     */
    var calendarDayList: MutableList<CalendarDay> = ArrayList()
    /**
     * Free-hour entries from the last non-null ogretmenBosSaatListe response, searched by
     * formatted date when a calendar day is tapped.
     */
    private var currentList: List<Randevu> = ArrayList()
    /**
     * Backing list of the adapter below; GetRandevuListByDate refills this same instance so the
     * adapter sees the new rows.
     */
    private val randevuList: MutableList<Randevu> = ArrayList()
    /**
     * Kept so onDestroyView can remove the exact listener object that was added to the activity.
     */
    private var ogrenciListener: MainActivity.IOgrenciSelectListener? = null
    /**
     * A row click reloads the free hours and appointments for the selected teacher and the month
     * the calendar shows.
     */
    internal var adapter = RandevuAlAdapter(
        randevuList,
        object : ItemClickListener<Any?> {
            override fun OnClick(item: Any?) {
                println("Randevu Liste")
                GetRandevuAndSaatList()
            }
        })

    private val title = "Randevu"

    /**
     * bindUi runs first because it attaches the adapter and decorators and starts the teacher load
     * that fills the spinner the listeners read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
        initListeners()
    }

    private fun bindUi() {
        binding.calendarViewRandevual.setSelectionColor(
            ResourcesCompat.getColor(
                resources,
                R.color.md_blue_grey_100,
                null
            )
        )

        val recyclerView = binding.rvRandevuAl
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(LinearLayoutManager(baseActivity))
        recyclerView.setAdapter(adapter)

        // Both decorators get the same calendarDayList, one with green and one with red; which
        // days each marks is decided inside the decorator classes.
        val randevuAlDecorator = RandevuAlDecorator(
            calendarDayList,
            ResourcesCompat.getColor(resources, R.color.material_green_300, null)
        )
        val inactive = InactiveDaysDecorator(
            calendarDayList,
            ResourcesCompat.getColor(resources, R.color.material_red_300, null)
        )
        binding.calendarViewRandevual.addDecorator(randevuAlDecorator)
        binding.calendarViewRandevual.addDecorator(inactive)
        binding.calendarViewRandevual.invalidateDecorators()

        val activity = baseActivity
        // The view check skips reloads that arrive after the view is gone, since GetOgretmenList's
        // callback writes to the binding.
        activity?.addOgrenciChangeListener(object : MainActivity.IOgrenciSelectListener {
            override fun OnOgrenciChanged(ogrenci: StudentOfParent) {
                if (view != null) GetOgretmenList(ogrenci.tckimlikno)
            }
        }.also { ogrenciListener = it })

        // Loads teachers at once when a student was already chosen before this fragment opened;
        // otherwise the load waits for the change listener.
        if (SessionManager.selectedOgrenci != null) {
            val ogrenci: StudentOfParent? = SessionManager.selectedOgrenci
            GetOgretmenList(ogrenci!!.tckimlikno)
        }
    }

    private fun initListeners() {
        val binding = binding
        binding.spinnerOgretmenRandevual.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            // Items that are not Ogretmen are ignored. Appointments are requested for today's
            // month while free hours follow the month the calendar shows, so the two can differ
            // until the month is changed.
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                var ogretmen: Ogretmen? = null
                val item = adapterView.getItemAtPosition(i)
                if (item is Ogretmen) ogretmen = item
                if (ogretmen != null) {
                    GetRandevuListByDate(CalendarDay.today(), ogretmen.tcNo)
                    GetBosSaatListByDate(ogretmen.tcNo, binding.calendarViewRandevual.currentDate)
                }
            }

            // With no teacher selected, the free-hour request is sent with "0" as the teacher
            // number.
            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                GetBosSaatListByDate("0", binding.calendarViewRandevual.currentDate)
            }
        })
        // Changing month drops any selected day and refetches both lists for the new month;
        // nothing is fetched while the spinner has no selection.
        binding.calendarViewRandevual.setOnMonthChangedListener { widget, date ->
            widget.clearSelection()
            if (binding.spinnerOgretmenRandevual.getSelectedItem() != null) {
                val ogretmen = binding.spinnerOgretmenRandevual.getSelectedItem() as Ogretmen
                GetBosSaatListByDate(ogretmen.tcNo, date)
                GetRandevuListByDate(date, ogretmen.tcNo)
            }
        }
        // A tap looks up the first currentList entry whose date string equals the tapped day in
        // dd.MM.yyyy form; a day with no such entry shows no dialog at all.
        binding.calendarViewRandevual.setOnDateChangedListener { widget, date, selected ->
            val builder = AlertDialog.Builder(baseActivity!!)
            builder.setTitle("Bir saat seçin")
            val search = Predicate<Randevu?> { r ->
                val str = date.getDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                println("formarret : $str")
                r!!.date == str
            }
            val randevu = Stream.of(currentList)
                .filter(search)
                .findFirst()
                .orElse(null)

            if (randevu != null) {
                val arrayAdapter = ArrayAdapter<DersSaat>(
                    baseActivity!!,
                    android.R.layout.select_dialog_singlechoice
                )

                for (saat in randevu.dersSaatList!!) {
                    println("SADDEDDDD : : " + saat?.dersSaatID)
                    arrayAdapter.add(saat)
                }

                builder.setNegativeButton("Vazgeç") { dialog, which -> dialog.dismiss() }

                // Choosing a row passes that hour's dersSaatID to the name dialog and puts the
                // hour's text form into the dialog message.
                builder.setAdapter(
                    arrayAdapter
                ) { dialog, which ->
                    val strName = arrayAdapter.getItem(which).toString()
                    val dersSaat = arrayAdapter.getItem(which)!!
                    showNotDialog(
                        randevu,
                        dersSaat.dersSaatID.toString(),
                        "Randevu Al",
                        "$strName Saatleri arasına randevu alınıyor."
                    )
                }
                builder.show()
            }
        }
    }

    /**
     * Asks for an appointment name and, on confirmation, saves it for the selected student and
     * teacher on the entry's date and gun. A name shorter than three characters after trimming
     * shows an error instead of saving; the builder's button still closes this dialog, so the user
     * starts again from the calendar.
     */
    fun showNotDialog(randevu: Randevu, dersSaatID: String, title: String, message: String?) {
        val alert = AlertDialog.Builder(baseActivity!!)
        val inflater = baseActivity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.custom_dialog, null)
        alert.setView(view)
        val et = view.findViewById<EditText>(R.id.etNote_customdialog)
        et.setHint("Randevu Adı")
        alert.setTitle(title)
        alert.setMessage(message)

        alert.setPositiveButton("Onayla") { dialog, which ->
            val text: String = et.getText().toString()
            // Only the length check uses the trimmed text; the name is saved as entered
            if (text.trim { it <= ' ' }.length < 3) {
                val mainActivity = baseActivity
                if (mainActivity != null) {
                    AppUtils.showDialog(
                        mainActivity,
                        "Hata",
                        "Lütfen geçerli bir icerik girin.",
                        false,
                        "Tamam"
                    )
                }
                return@setPositiveButton
            }

            val binding = binding
            // When the student, the teacher or the entry date is missing, nothing is saved and no
            // message is shown.
            if (SessionManager.selectedOgrenci != null && binding.spinnerOgretmenRandevual.getSelectedItem() != null && randevu.date != null) {
                saveRandevu(
                    text,
                    randevu.date!!,
                    SessionManager.selectedOgrenci!!.tckimlikno,
                    (binding.spinnerOgretmenRandevual.getSelectedItem() as Ogretmen).tcNo,
                    randevu.gun!!.gunID.toString(),
                    dersSaatID
                )
            }
            dialog.dismiss()
        }

        alert.setNegativeButton(
            "İptal"
        ) { dialog, which -> dialog.dismiss() }

        val dialog = alert.create()
        dialog.show()
    }

    /**
     * Sends the appointment through ApiRequests.randevuEkle. Only a result of true counts as
     * success: it shows a confirmation and reloads both lists. Both false and null show the error
     * dialog instead.
     */
    fun saveRandevu(
        randevuAd: String,
        tarih: String,
        tcNoKimicin: String,
        tcNoKime: String,
        gunID: String,
        dersSaatID: String
    ) {
        AppUtils.writeLog(TAG, "->saveRandevu()")

        ApiRequests.randevuEkle(
            randevuAd,
            tarih,
            tcNoKimicin,
            tcNoKime,
            gunID,
            dersSaatID,
            baseActivity
        ) { result: Boolean? ->
            if (result != null && result) {
                if (baseActivity != null) {
                    AppUtils.showDialog(
                        baseActivity!!,
                        "Bilgi",
                        "Kayıt başarılı",
                        true,
                        "Tamam"
                    )
                }
                GetRandevuAndSaatList()
                return@randevuEkle
            }

            if (baseActivity != null) {
                AppUtils.showDialog(
                    baseActivity!!,
                    "Hata",
                    "Randevu Kayıt Edilirken Beklenmedik Bir Hata Oluştu!",
                    true,
                    "Tamam"
                )
            }
        }
    }

    /**
     * Refreshes free hours and appointments for the selected teacher and the month currently
     * shown. It does nothing when there is no activity or no teacher selected.
     */
    fun GetRandevuAndSaatList() {
        if (baseActivity == null) {
            return
        }

        if (binding.spinnerOgretmenRandevual.getSelectedItem() != null) {
            val ogretmen = binding.spinnerOgretmenRandevual.getSelectedItem() as Ogretmen
            GetBosSaatListByDate(ogretmen.tcNo, binding.calendarViewRandevual.currentDate)
            GetRandevuListByDate(binding.calendarViewRandevual.currentDate, ogretmen.tcNo)
        }
    }

    /**
     * Fetches the student's teachers and sets them as the spinner's items.
     */
    fun GetOgretmenList(ogrTcno: String) {
        ApiRequests.ogrenciOgretmenGetir(ogrTcno, baseActivity) { ogretmenList: Array<Ogretmen>? ->
            if (view == null) return@ogrenciOgretmenGetir
            if (ogretmenList != null) {
                val activity = baseActivity
                if (activity != null) {
                    val dataAdapterSpinner = ArrayAdapter<Ogretmen>(
                        activity.applicationContext, R.layout.mylistitem, ogretmenList
                    )

                    binding.spinnerOgretmenRandevual.setAdapter(dataAdapterSpinner)
                }
            }

            // Checked even when the request failed; with no teachers the calendar is still
            // refreshed using "0" as the teacher number.
            if (binding.spinnerOgretmenRandevual.getCount() == 0) {
                GetBosSaatListByDate("0", binding.calendarViewRandevual.currentDate)
            }
        }
    }

    /**
     * Clears the marked days before the request is sent, so if the response is null the calendar
     * is redrawn with no marked days. Each entry's dd.MM.yyyy date is parsed and turned into a
     * CalendarDay. The month is shifted by one because Calendar.MONTH counts from zero: day 05 of
     * month 03 gives MONTH 2, so month 3 is passed.
     */
    fun GetBosSaatListByDate(tcNo: String?, currentDate: CalendarDay) {
        calendarDayList.clear()
        val sdf = SimpleDateFormat("dd.MM.yyyy")
        if (tcNo != null) {
            ApiRequests.ogretmenBosSaatListe(
                tcNo,
                currentDate.getYear().toString(),
                currentDate.getMonth().toString(),
                baseActivity
            ) { randevuList: Array<Randevu>? ->
                var errorMessage: String? = null
                if (randevuList != null) {
                    for (randevu in randevuList) {
                        // A date that fails to parse is logged and skipped. One error dialog is
                        // shown after the loop, however many entries fail, and the failed entry
                        // still stays in currentList.
                        try {
                            val date = sdf.parse(randevu.date)
                            val cal = Calendar.getInstance()
                            cal.setTime(date)
                            calendarDayList.add(
                                CalendarDay.from(
                                    cal.get(Calendar.YEAR),
                                    cal.get(Calendar.MONTH) + 1,
                                    cal.get(Calendar.DAY_OF_MONTH)
                                )
                            )
                        } catch (ex: ParseException) {
                            AppUtils.writeEx(TAG, "ogretmenBosSaatListe() onResponse() ex: ", ex)
                            errorMessage = "Bos saatler getirilirken beklenmedik bir hata oluştu!"
                        }
                    }

                    currentList = randevuList.toList()

                    if (errorMessage != null) {
                        val mainActivity = baseActivity
                        if (mainActivity != null) {
                            AppUtils.showDialog(mainActivity, "Hata", errorMessage, false, "Tamam")
                        }
                    }
                }

                // Redraws the decorators from the refilled list, unless the view has been
                // destroyed meanwhile.
                if (view != null) binding.calendarViewRandevual.invalidateDecorators()
            }
        }
    }

    /**
     * Requests the appointments for the given year and month. On a non-null answer, the adapter's
     * rows are replaced with the entries in the reverse of the order received. The adapter is
     * notified even when the answer is null, so the old rows stay shown.
     */
    fun GetRandevuListByDate(date: CalendarDay, ogretmentcNo: String?) {
        ApiRequests.randevuListe(
            date.getYear().toString(),
            date.getMonth().toString(),
            baseActivity
        ) { randevuList: Array<Randevu>? ->
            if (randevuList != null) {
                this@RandevuFragment.randevuList.clear()
                this@RandevuFragment.randevuList.addAll(randevuList.asList())
                this@RandevuFragment.randevuList.reverse()
            }
            adapter.notifyDataSetChanged()
        }
    }


    // Registered again by bindUi when the view comes back
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the activity from holding and calling this fragment's listener while the fragment
        // has no view.
        baseActivity?.ogrenciChangeListenerList?.remove(ogrenciListener)
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentRandevualBinding {
        return FragmentRandevualBinding.inflate(layoutInflater)
    }

    override fun getTitle(): String {
        return title
    }
}
