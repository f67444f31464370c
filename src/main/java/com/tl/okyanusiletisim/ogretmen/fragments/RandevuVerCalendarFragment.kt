/*
 * A teacher-side booking screen: a calendar of free days and a list of appointments for the person
 * identified by kimIcinTcno, booked with the person identified by kimeTcno. onViewCreated reads
 * names and ids from the fragment arguments and attaches two decorators that share
 * calendarDayList. It then loads the displayed month through GetBosSaatListByDate, which fills
 * calendarDayList and currentList, and through GetRandevuListByDate, which fills the adapter's
 * randevuList. Tapping a day opens a slot picker built from currentList, then showNotDialog asks
 * for a note. saveRandevu posts the appointment and, on success, reloads both lists through
 * GetRandevuAndSaatList.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.core.Decorators.InactiveDaysDecorator
import com.tl.okyanusiletisim.core.Decorators.RandevuAlDecorator
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.DersSaat
import com.tl.okyanusiletisim.core.models.Randevu
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.FragmentOgretmenRandevuvercalendarBinding
import com.tl.okyanusiletisim.ogretmen.adapters.etkinlik.RandevuAlAdapter
import com.tl.okyanusiletisim.ogretmen.interfaces.ItemClickListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.threeten.bp.format.DateTimeFormatter

class RandevuVerCalendarFragment : BaseFragment<FragmentOgretmenRandevuvercalendarBinding>() {
    companion object {
        private const val TAG: String = "VIU_RandevuVerCalendarFragment"
    }

    /**
     * These fields are assigned only when arguments exist; reading them before that throws
     * UninitializedPropertyAccessException, so the refresh methods need a fragment created with
     * arguments.
     */
    lateinit var veliAdSoyad: String
    lateinit var ogrAdSoyad: String
    lateinit var kimeAdSoyad: String

    lateinit var kimIcinTcno: String
    lateinit var kimeTcno: String

    /**
     * Both decorators hold this same list instance, so it must be cleared and refilled in place,
     * never reassigned, or the calendar keeps showing the old days.
     */
    private var calendarDayList:  MutableList<CalendarDay> = mutableListOf()
    //A list of randevu is saved when the calendar month changes or while initiating the page
    private var currentList: List<Randevu> = listOf()

    /**
     * Backing list handed to the adapter; it is mutated in place and followed by
     * notifyDataSetChanged.
     */
    private val randevuList = ArrayList<Randevu>()
    /**
     * A click on any list item reloads both the free slots and the appointments for the month the
     * calendar currently shows.
     */
    internal var adapter = RandevuAlAdapter(
        randevuList,
        object : ItemClickListener<Any?> {
            override fun OnClick(item: Any?) {
                System.out.println("Randevu Liste")
                GetRandevuAndSaatList()
            }
        }
    )

    override fun inflateLayout(inflater: LayoutInflater): FragmentOgretmenRandevuvercalendarBinding =FragmentOgretmenRandevuvercalendarBinding.inflate(inflater)
    private val title= "Randevu"
    override fun getTitle(): String = title

    override fun onViewCreated(
        rootView: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(rootView, savedInstanceState)
        val fragContext = this
        binding.calendarRandevuver.selectionColor = ResourcesCompat.getColor(resources, R.color.md_blue_grey_100, null)
        val rvRandevuverCalendar = binding.rvRandevuverCalendar
        rvRandevuverCalendar.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(baseActivity)
        rvRandevuverCalendar.layoutManager = linearLayoutManager
        rvRandevuverCalendar.adapter = adapter

        // Without arguments the method stops here, so no names are shown, nothing is loaded and no
        // calendar listeners are registered.
        if(arguments ==null) return

        // A missing key becomes the text "null" through the string template, not an empty string,
        // so the emptiness checks below still pass for it.
        veliAdSoyad = "${requireArguments().getString("VELIADSOYAD")}"
        ogrAdSoyad ="${requireArguments().getString("OGRADSOYAD")}"
        kimeAdSoyad = "${requireArguments().getString("KIMEADSOYAD")}"

        kimIcinTcno ="${requireArguments().getString("TCKIMLIKNO_KIMICIN")}"
        kimeTcno ="${requireArguments().getString("TCKIMLIKNO_KIME")}"

        binding.tvRandevuverCalendarVeli.text = "Veli: $veliAdSoyad"
        binding.tvRandevuverCalendarOgrenci.text = "Ogrenci: $ogrAdSoyad"
        binding.tvRandevuverCalendarYonetici.text = "Yönetici: $kimeAdSoyad"

        // Both decorators are built on the still-empty calendarDayList; they pick up later refills
        // only after invalidateDecorators.
        var randevuDecorator: RandevuAlDecorator? =  RandevuAlDecorator(calendarDayList, ResourcesCompat.getColor(resources, R.color.material_green_300, null))
        var inactiveDaysDecorator =  InactiveDaysDecorator(calendarDayList, ResourcesCompat.getColor(resources, R.color.material_red_300, null))

        binding.calendarRandevuver.addDecorator(randevuDecorator)
        binding.calendarRandevuver.addDecorator(inactiveDaysDecorator)
        binding.calendarRandevuver.invalidateDecorators()
        // The first appointment list uses today's month, while the free slots use the calendar's
        // currentDate.
        if (!kimeTcno.isNullOrEmpty()) {
            val calendarDay = CalendarDay.today()
            GetRandevuListByDate(calendarDay)
            GetBosSaatListByDate(this.kimeTcno, binding.calendarRandevuver.currentDate)
        }



        // Changing months drops any selection and reloads both lists for the new month, but only
        // when kimeTcno is not empty.
        binding.calendarRandevuver.setOnMonthChangedListener(OnMonthChangedListener{
                widget, date -> fragContext.binding.calendarRandevuver.clearSelection()

            if (fragContext.kimeTcno.isNotEmpty()) {
                GetBosSaatListByDate(fragContext.kimeTcno, date)
                GetRandevuListByDate(date)
            }
        })

        binding.calendarRandevuver.setOnDateChangedListener(OnDateSelectedListener{
                widget, date,selected ->
                val builder = AlertDialog.Builder(fragContext.baseActivity!!)
                builder.setTitle("Bir saat seçin")

                // Finds the free-slot record whose date string equals the tapped day in dd.MM.yyyy
                // form, with zero-padded day and month. The pattern must match the server's date
                // text exactly.
                var randevuList = fragContext.currentList.filter{ randevu ->
                    val forStr = date.date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
                    System.out.println("formarret : "+forStr)
                    randevu.date.equals( forStr)
                }

                var randevu = randevuList.firstOrNull()
                // If the tapped day has no record in currentList, nothing happens and no dialog
                // opens.
                if(randevu !=null) {
                    val arrayAdapter = ArrayAdapter<DersSaat>(fragContext.baseActivity!!, android.R.layout.select_dialog_singlechoice)
                    randevu.dersSaatList?.forEach {
                        System.out.println("SADDEDDDD : : " + it?.dersSaatID)
                        arrayAdapter.add(it)
                    }
                    builder.setNegativeButton(
                        "Vazgeç"
                    ) { dialog, which ->
                        dialog.dismiss()
                    }
                    // The chosen slot's toString is the label shown in the confirmation message,
                    // and its dersSaatID goes on to the save call as a string.
                    builder.setAdapter(arrayAdapter) { dialog, which ->
                        val dersSaatAdi = arrayAdapter.getItem(which)!!.toString()
                        fragContext.showNotDialog(
                            randevu, arrayAdapter.getItem(which)!!.dersSaatID.toString(),
                            "Randevu Al",
                            dersSaatAdi + " Saatleri arasına randevu alınıyor."
                        )
                    }
                    builder.show()
                }
            }
        )
    }
    /**
     * Builds the note dialog from R.layout.custom_dialog. On confirm, the typed note, the record's
     * date and gunID, the chosen slot and both ids go to saveRandevu.
     */
    fun  showNotDialog(randevu: Randevu, dersSaatID:String, title:String, aciklama:String){
        val builder = AlertDialog.Builder(baseActivity!!)
        val inflater = baseActivity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.custom_dialog, null)
        builder.setView(dialogLayout)

        val et = dialogLayout.findViewById<EditText>(R.id.etNote_customdialog)
        et.hint = "Randevu Adı"

        builder.setTitle(title)
        builder.setMessage(aciklama)

        builder.setPositiveButton("Onayla") { dialogInterface, i ->
            val not = et.text.toString()
            // Trimming with it <= ' ' strips spaces and control characters. A note shorter than
            // three characters after that shows an error and saves nothing.
            if (not.trim { it <= ' ' }.length < 3) {
                ApplicationUtils.AlertDialog(
                    baseActivity!!,
                    "Hata",
                    "Lütfen geçerli bir icerik girin.",
                    "Tamam"
                ).show()
                return@setPositiveButton
            }
            if(randevu.date!= null){
                // The person identified by kimIcinTcno is sent as the one taking the appointment,
                // and the one identified by kimeTcno as the one giving it.
                val alacakKisi =this.kimIcinTcno
                val verecekKisi = this.kimeTcno
                saveRandevu(not, randevu.date!!, alacakKisi, verecekKisi, randevu.gun!!.gunID.toString(), dersSaatID)
            }else{
                AppUtils.writeLog(TAG, "showNotDialog() randevu.date is null!!. Randevu not savaed!!")
            }

            dialogInterface.dismiss()
        }
        builder.setNegativeButton("İptal") { dialog, which -> dialog.dismiss() }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Sends the appointment through ApiRequests.randevuEkle. A null or false status is treated as
     * failure, and the result dialogs are skipped when the activity is gone.
     */
    private fun saveRandevu(not: String, tarih: String, alacakKisi: String, verecekKisi: String, gunID: String, dersSaatID: String) {
        AppUtils.writeLog(TAG, "->saveRandevu()")

        ApiRequests.randevuEkle(not, tarih, alacakKisi, verecekKisi, gunID, dersSaatID, baseActivity){
                status->
            if (status!=null&&  status) {
                if (baseActivity != null) {
                    AppUtils.showDialog(baseActivity!!,"Bilgi", "Kayıt başarılı", true,"Tamam")
                }
                // Reloads after a successful save so the booked slot and the new appointment show
                // up.
                GetRandevuAndSaatList()
            }
            else{
                if (baseActivity != null) {
                AppUtils.showDialog(baseActivity!!,"Hata", "Randevu Kayıt Edilirken Beklenmedik Bir Hata Oluştu!", true,"Tamam")
                }
            }
        }

    }

    /**
     * Both reloads use the calendar's currentDate, so they always refresh the month on screen.
     */
    internal fun GetRandevuAndSaatList() {
        if (baseActivity != null) {
            if (kimeTcno.isNotEmpty()) {
                GetBosSaatListByDate(kimeTcno, binding.calendarRandevuver.currentDate)
                GetRandevuListByDate(binding.calendarRandevuver.currentDate)
            }
        }
    }

    /**
     * calendarDayList is emptied right away, before the response arrives. Invalidating the
     * decorators in the callback then reflects either the new days or none at all.
     */
    internal fun GetBosSaatListByDate(ogrtTcno: String, calendarDay: CalendarDay) {
        calendarDayList.clear()
        val df_date = SimpleDateFormat("dd.MM.yyyy")


        ApiRequests.ogretmenBosSaatListe(
            ogrtTcno,
            calendarDay.year.toString(),
            calendarDay.month.toString(),
            baseActivity
        ) { randevus ->
            if (randevus != null) {
                    for(randevu in randevus){
                        try {
                            // Each record whose date fails to parse shows its own error dialog and
                            // is skipped, while the loop goes on with the rest.
                            val selectedDate: Date = df_date.parse(randevu.date)
                            val cSelDate = Calendar.getInstance()
                            cSelDate.time = selectedDate
                            // Calendar.MONTH counts from zero, so one is added to get
                            // CalendarDay's month; for example, a parsed MONTH of 2 becomes month
                            // 3.
                            calendarDayList.add(CalendarDay.from(cSelDate.get(Calendar.YEAR), cSelDate.get(Calendar.MONTH) + 1, cSelDate.get(Calendar.DAY_OF_MONTH)))
                        } catch (e: ParseException) {
                            if (baseActivity != null) {
                                ApplicationUtils.AlertDialog(
                                    baseActivity!!,
                                    "Hata",
                                    "Boş saatler getirilirken beklenmedik bir hata oluştu!",
                                    "Tamam"
                                ).show()
                            }
                            AppUtils.writeEx(TAG, "ogretmenBosSaatListe() onResponse() ex: ", e)
                        }
                    }
                // currentList is replaced with every returned record, including any whose date
                // failed to parse, because only calendarDayList skips them.
                this.currentList = randevus.toList()
            }

            // This runs even when the response is null, so a failed load leaves the calendar with
            // no highlighted days.
            binding.calendarRandevuver.invalidateDecorators()
        }
    }

    /**
     * Fetches appointments for the given year and month. A null response leaves the previous list
     * on screen unchanged.
     */
    private fun GetRandevuListByDate(calendarDay: CalendarDay) {
        ApiRequests.randevuListe(
            calendarDay.year.toString(),
            calendarDay.month.toString(),
            baseActivity
        ) { randevus ->
            if (randevus != null) {
                randevuList.clear()
                randevuList.addAll(randevus.asList());
                // The list shows the records in the reverse of the order the server returned them.
                randevuList.reverse()
                adapter.notifyDataSetChanged()
            }
        }
    }

}
