/*
 * Builds and submits a new event from a form of name, date, optional start and end time, and
 * participants picked in the ListDisplay activity. Participant choices travel through the static
 * ListDisplay.selectedOgrenciID and selectedSinifID lists, which onViewCreated replaces with empty
 * lists and onResume reads back after that activity returns. A prepared date or a selected event
 * held in Common prefills the form when the view is created. Every text change, toggle flip and
 * resume runs ChangeSaveButtonActiveMode, which shows the save button only once the required
 * fields are filled. Saving asks for confirmation, posts through ApiRequests.etkinlikEkle and
 * clears the form on success.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import android.widget.TimePicker

import androidx.constraintlayout.widget.Group

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.core.utils.Common
import com.tl.okyanusiletisim.databinding.FragmentEtkinlikOlusturBinding
import com.tl.okyanusiletisim.ogretmen.activities.ListDisplay

import java.util.ArrayList
import java.util.Calendar

/**
 * Implements TextWatcher itself so one instance watches all four text fields; click handling goes
 * through lambdas set in initListeners, not through onClick.
 */
class EtkinlikOlusturFragment : BaseFragment<FragmentEtkinlikOlusturBinding>(),
        View.OnLongClickListener, View.OnClickListener, TextWatcher {
    /**
     * Scratch values for the pickers' initial selection, set to the current time or date just
     * before each dialog opens.
     */
    private var mDay: Int = 0
    private var mHour: Int = 0
    private var mMinute: Int = 0
    private var mMonth: Int = 0
    private var mYear: Int = 0

    companion object {
        private val TAG = "VIU_EtkinlikOlusturFragment"
        /**
         * Shared by every instance; fetchSubeList clears this list and fills it again.
         */
        var etkinlikKatilimciList: EtkinlikViewModel = EtkinlikViewModel(null)
    }

    /**
     * Each getter reads through binding on every access instead of caching the view.
     */
    private val btnSave: FloatingActionButton get() = binding.fabEtkinlikolustur
    private val btnListClassrooms: Button get() = binding.btnListClassroomsEtkinlikolustur
    private val btnAllDayToggle: Switch get() = binding.btnAllDayToggle
    private val etEtkinlikAdi: EditText get() = binding.inpEtkinlikAdi
    private val etDate: EditText get() = binding.inpDate
    private val etStartTime: EditText get() = binding.inpStartTime
    private val etEndTime: EditText get() = binding.inpEndTime
    private val tvChosedList: TextView get() = binding.tvChoosedInformation
    private val constraitTimeSelectGroup: Group get() = binding.timeSelectionGroup
    /**
     * Only hour and minute of these calendars are ever set; every other field keeps what
     * Calendar.getInstance gave at construction, so the ordering check compares times of day.
     */
    private var calendarEndTime: Calendar = Calendar.getInstance()
    private var calendarStartTime: Calendar = Calendar.getInstance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners go on before any prefill, so the setText calls below already pass through
        // onTextChanged and re-check the save button.
        initListeners()
        ChangeSaveButtonActiveMode()
        // Fresh lists drop any participant selection left from an earlier form.
        ListDisplay.selectedOgrenciID = ArrayList()
        ListDisplay.selectedSinifID = ArrayList()
        tvChosedList.text = "Bir katılımcı seçilmedi."
        // A prepared event contributes only its date and is consumed here, so it prefills once;
        // Common.selectedEtkinlik stays set until ResetFormData.
        if (Common.preaperedEtkinlik != null) {
            etDate.setText(Common.preaperedEtkinlik?.date)
            Common.preaperedEtkinlik = null
        }
        Common.selectedEtkinlik?.also {
            etEtkinlikAdi.setText(it.name)
            etDate.setText(it.date)
            if (it.isTamgun) {
                btnAllDayToggle.isChecked = true
            } else {
                btnAllDayToggle.isChecked = false
                etStartTime.setText(it.basssat)
                etEndTime.setText(it.bitsaat)
                // The ordering check reads the calendars, so they take the prefilled times too.
                it.basssat?.split(":")?.also { t -> calendarStartTime.set(Calendar.HOUR_OF_DAY, t[0].toInt()); calendarStartTime.set(Calendar.MINUTE, t[1].toInt()) }
                // Times are read as hour:minute, so "14:05" sets hour 14 and minute 5.
                it.bitsaat?.split(":")?.also { t -> calendarEndTime.set(Calendar.HOUR_OF_DAY, t[0].toInt()); calendarEndTime.set(Calendar.MINUTE, t[1].toInt()) }
            }
            it.ogrenciList?.also { ogrencis ->
                if (!ogrencis.isNullOrEmpty()) {
                    tvChosedList.text = "${ogrencis.size}kişi seçildi."
                } else {
                    tvChosedList.text = "Bir katılımcı seçilmedi."
                }
            } ?: run {
                tvChosedList.text = "Bir katılımcı seçilmedi."
            }
        }
        // The checked-change listener fires only on later changes, so the group visibility is
        // synced once by hand for the prefilled state.
        ToggleStateOnChanged(btnAllDayToggle.isChecked)
        btnAllDayToggle.setOnCheckedChangeListener { _, isChecked ->
            ToggleStateOnChanged(isChecked)
        }
        fetchSubeList()
    }

    /**
     * All-day hides the time group and drops the time fields from the save requirement.
     */
    private fun ToggleStateOnChanged(checked: Boolean) {
        ChangeSaveButtonActiveMode()
        constraitTimeSelectGroup.visibility = if (!checked) View.VISIBLE
        else View.GONE
    }

    /**
     * Returns whether the calendars may keep a new pick, showing a warning when not. The end must
     * be strictly after the start unless the other field is still empty. Example: start 10:00
     * shown, user picks end 09:30, end is not after start and the start field is filled, so false;
     * picking end 10:00 also fails, since equal times are not after.
     */
    private fun isStartTimeBefore(comesFromStartTime: Boolean): Boolean {
        var isok = false
        if (comesFromStartTime) {
            if (!calendarEndTime.time.after(calendarStartTime.time)) {
                // An end already picked is the user's, so a start at or after it is refused, also
                // while no start is shown yet.
                if (etEndTime.text.toString().trim().isEmpty()) isok = true
            } else isok = true
        } else {
            // The same rule from the end side: with no start shown yet, any end is accepted.
            if (!calendarEndTime.time.after(calendarStartTime.time)) {
                if (etStartTime.text.toString().trim().isEmpty()) isok = true
            } else isok = true
        }
        if (!isok) {
            baseActivity?.let {
                ApplicationUtils.AlertDialog(
                        it, "Uyarı", "Bitiş saati başlangıç saatinden önce olamaz",
                        "Tamam"
                ).show()
            }
        }
        return isok
    }

    private fun initListeners() {
        etEtkinlikAdi.addTextChangedListener(this)
        etDate.addTextChangedListener(this)
        etStartTime.addTextChangedListener(this)
        etEndTime.addTextChangedListener(this)

        // The all-day flag is read at click time; the time texts are sent even when all-day is on.
        btnSave.setOnClickListener {
            SaveEtkinlik(
                    etEtkinlikAdi.text.toString(),
                    etDate.text.toString(),
                    etStartTime.text.toString(),
                    etEndTime.text.toString(),
                    binding.btnAllDayToggle.isChecked
            )
        }
        btnListClassrooms.setOnClickListener {
            // ListDisplay writes the chosen IDs to its static lists; onResume picks them up when
            // this fragment resumes.
            startActivity(Intent(baseActivity, ListDisplay::class.java))
        }
        // Get Current Time
        etStartTime.setOnClickListener {
            val c = Calendar.getInstance()
            mHour = c[Calendar.HOUR_OF_DAY]
            mMinute = c[Calendar.MINUTE]
            // The dialog opens at the current time, not at the time already in the field.
            TimePickerDialog(it.context,
                    { view: TimePicker?, hourOfDay: Int, minute: Int ->
                        val shown = calendarStartTime.clone() as Calendar
                        calendarStartTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendarStartTime.set(Calendar.MINUTE, minute)
                        // The calendar is updated for the check; a rejected pick puts back the
                        // time the field still shows.
                        if (isStartTimeBefore(true)) {
                            // Zero-padded, so 9 and 5 give "09:05", matching the hour:minute split
                            // used for prefill.
                            etStartTime.setText(String.format("%02d:%02d", hourOfDay, minute))
                        } else calendarStartTime = shown
                    },
                    mHour,
                    mMinute,
                    true
            ).show()
            // show() does not wait for the pick, so this check sees the old text; the text watcher
            // runs it again once the listener sets the new time.
            ChangeSaveButtonActiveMode()
        }

        etEndTime.setOnClickListener {
            val c = Calendar.getInstance()
            mHour = c[Calendar.HOUR_OF_DAY]
            mMinute = c[Calendar.MINUTE]
            TimePickerDialog(it.context,
                    { view: TimePicker?, hour: Int, minute: Int ->
                        val shown = calendarEndTime.clone() as Calendar
                        calendarEndTime.set(Calendar.HOUR_OF_DAY, hour)
                        calendarEndTime.set(Calendar.MINUTE, minute)
                        // Passing false applies the end-side rule; a refused pick restores the
                        // previous end calendar.
                        if (isStartTimeBefore(false)) {
                            etEndTime.setText(String.format("%02d:%02d", hour, minute))
                        } else calendarEndTime = shown
                    },
                    mHour,
                    mMinute,
                    true
            ).show()
            ChangeSaveButtonActiveMode()
        }

        etDate.setOnClickListener {
            val c = Calendar.getInstance()
            // DatePicker months are zero-based, hence the +1 in the listener; the fifth of March
            // arrives as month 2, day 5 and is written as year-3-5 with no zero padding.
            mYear = c[Calendar.YEAR]
            mMonth = c[Calendar.MONTH]
            mDay = c[Calendar.DAY_OF_MONTH]
            // Launch Date Picker Dialog
            val dpd = DatePickerDialog(it.context,
                    { view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                        etDate.text = Editable.Factory.getInstance()
                                .newEditable(year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth)
                    }, mYear, mMonth, mDay)
            dpd.show()
            ChangeSaveButtonActiveMode()
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Returning true marks the long click as consumed.
        baseActivity?.supportActionBar?.setTitle("Secildi")
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs after returning from ListDisplay, so the label and save button reflect the
        // selection made there.
        RefreshData()
    }

    private fun RefreshData() {
        val chosedList: String =
                if (ListDisplay.selectedOgrenciID.isNotEmpty() || ListDisplay.selectedSinifID.isNotEmpty()) {
                    val ogrenciCount = ListDisplay.selectedOgrenciID.size
                    val sinifCount = ListDisplay.selectedSinifID.size
                    // Classes take precedence: 2 classes and 5 students show only "2 sınıf
                    // seçildi".
                    if (sinifCount > 0) {
                        "$sinifCount sınıf seçildi"
                    } else if (ogrenciCount > 0) {
                        "$ogrenciCount  kişi seçildi"
                    } else {
                        ""
                    }
                } else {
                    "Bir katılımcı seçilmedi."
                }
        tvChosedList.text = chosedList
        ChangeSaveButtonActiveMode()
    }

    fun fetchSubeList() {
        // The result replaces the shared branch list in place; a null result leaves the previous
        // entries untouched.
        ApiRequests.subeGetir(controller(), baseActivity) { subes ->
            subes?.also { list ->
                if (etkinlikKatilimciList.subeList == null) etkinlikKatilimciList.subeList = ArrayList()
                // Clearing before adding keeps the list from growing each time the view is created
                // again.
                etkinlikKatilimciList.subeList?.clear()
                list.forEach {
                    etkinlikKatilimciList.subeList?.add(EtkinlikSubeViewModel(it, null))
                }
            }
        }
    }

    /**
     * Visibility uses INVISIBLE, so the button keeps its place in the layout. The date, and in
     * timed mode each time field, needs at least two characters; one is not enough.
     */
    fun ChangeSaveButtonActiveMode() {
        if (btnAllDayToggle.isChecked) {
            if ((ListDisplay.selectedOgrenciID.isEmpty() &&
                            ListDisplay.selectedSinifID.isEmpty()) ||
                    etEtkinlikAdi.length() < 1 || etDate.length() <= 1
            ) {
                btnSave.visibility = View.INVISIBLE
            } else {
                btnSave.visibility = View.VISIBLE
            }
        } else {
            // Timed mode adds both time fields to the all-day requirements of one participant, a
            // name and a date.
            if ((ListDisplay.selectedOgrenciID.isEmpty() &&
                            ListDisplay.selectedSinifID.isEmpty()) ||
                    etEtkinlikAdi.length() < 1 ||
                    etDate.length() <= 1 || etStartTime.length() <= 1 || etEndTime.length() <= 1
            ) {
                btnSave.visibility = View.INVISIBLE
            } else {
                btnSave.visibility = View.VISIBLE
            }
        }
    }

    private fun SaveEtkinlik(etkinlikAd: String, tarih: String, bassaat: String,
                             bitsaat: String, tamGun: Boolean) {
        // These list references are taken when save is pressed and passed to the request once the
        // user confirms.
        val ogrenciIdList = ListDisplay.selectedOgrenciID
        val sinifIdList = ListDisplay.selectedSinifID
        // The confirmation repeats the participant summary currently shown in the label.
        baseActivity?.let { activity ->
            ApplicationUtils.AlertDialog(activity, "Uyarı",
                    "${tvChosedList.text}\n\nEtkinlik kayıt edilecek, devam etmek istiyor musunuz ?", "Tamam")
                    .setPositiveButton(
                            "Kaydet"
                    ) { dialog: DialogInterface?, which: Int ->
                        ApiRequests.etkinlikEkle(etkinlikAd, tarih, tamGun, bassaat, bitsaat,
                                ogrenciIdList, sinifIdList, baseActivity) { isChanged ->
                            view ?: return@etkinlikEkle
                            // The callback can arrive after the view is gone, hence the view check
                            // above; a null result counts as failure just like false.
                            if (isChanged == true) {
                                baseActivity?.let {
                                    AppUtils.showDialog(it, "Bilgi", "Kayıt başarılı.",
                                            true, "Tamam")
                                    // Resetting also clears Common.selectedEtkinlik, so a
                                    // recreated view starts without the edited event.
                                    ResetFormData()
                                    ChangeSaveButtonActiveMode()
                                }
                            } else {
                                baseActivity?.let {
                                    AppUtils.showDialog(it, "Hata",
                                            "Etkinlik Kayıt Edilirken Beklenmedik Bir Hata Oluştu!",
                                            true, "Tamam")
                                }
                            }
                        }
                    }.setNegativeButton(
                            "Vazgeç"
                    ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }.setCancelable(false).show()
        }
    }

    fun ResetFormData() {
        // Clearing the texts fires onTextChanged for each field; the ListDisplay selections are
        // not touched, so RefreshData still counts them.
        Common.selectedEtkinlik = null
        etEtkinlikAdi.setText("")
        etDate.setText("")
        etEndTime.setText("")
        etStartTime.setText("")
        etEndTime.setText("")
        RefreshData()
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Form Text Field Listeners
    ///////////////////////////////////////////////////////////////////////////

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Every edit to the name, date or either time re-evaluates the save button.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        ChangeSaveButtonActiveMode()
    }
    ///////////////////////////////////////////////////////////////////////////
    /// Base Methods
    ///////////////////////////////////////////////////////////////////////////

    override fun controller(): String {
        // Passed to ApiRequests.subeGetir as the controller name.
        return "Etkinlik"
    }

    override fun getTitle(): String {
        return "Etkinlik Oluştur"
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentEtkinlikOlusturBinding {
        return FragmentEtkinlikOlusturBinding.inflate(layoutInflater)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}
    override fun onClick(v: View) {}
}
