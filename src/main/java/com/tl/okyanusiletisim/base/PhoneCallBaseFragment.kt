/*
 * Runs the phone-call flow for screens built on this fragment: pick a call reason, confirm the
 * caller number, place the call, then record its result. AramaSebebiDialogGoster loads reasons for
 * a student, and the chosen one is stored on CallManager.idCallReason before
 * TelefonSecimDialogGöster starts the call. CallManager reports the call's end through
 * callStateListener, which opens AramaSonucDialogGoster. That dialog saves through AramaKaydet or
 * CallManager.saveCall. The manager is created in onViewCreated, its receiver is registered in
 * onActivityCreated, and it is unregistered in onDestroy or when the view is built again.
 */
package com.tl.okyanusiletisim.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.viewbinding.ViewBinding

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.CallManager
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.model.AramaDurum
import com.tl.okyanusiletisim.model.AramaSebep

abstract class PhoneCallBaseFragment<VB:ViewBinding> : BaseFragment<VB>() {
    private val TAG = "VIU_PhoneCallBaseFragment"
    /**
     * Supplies the fixed name "Arama" to BaseFragment's controller() contract.
     */
    override fun controller():String{return "Arama"}

    /**
     * Null until the first onViewCreated and replaced on every later one, so callbacks may run
     * against a newer manager than the one that started the call.
     */
    var callManager : CallManager? = null
    /**
     * Refilled for each student on every AramaSebebiDialogGoster call; dialog row indexes point
     * into this list.
     */
    val aramaSebepDialogList = arrayListOf<AramaSebep>()
    /**
     * The result dialog's spinner adapter wraps this same list, so it shows whatever the last load
     * in onActivityCreated put here.
     */
    private val aramaDurumDialogList = arrayListOf<AramaDurum>()
    /**
     * Keeps the last result dialog so the next call end can dismiss it before opening a new one.
     */
    var mDialog :  MaterialDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtils.writeLog(TAG, "->onViewCreated()")

        // Built here because onViewCreated runs before onActivityCreated, where this manager
        // registers its receiver. A view created again (back from the back stack) replaces the
        // manager, so the earlier one's receiver is removed first.
        callManager?.unregisterReceiver(activity)
        callManager = CallManager(requireActivity());
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AppUtils.writeLog(TAG, "->onActivityCreated()")

        // The receiver set here is removed in onDestroy, or when the view is created again.
        callManager?.registerReceiver(callStateListener())

        ApiRequests.aramaDurumListele(baseActivity)
        {
            // Cleared even when the response is null, so a failed load leaves an empty list rather
            // than stale statuses.
            aramaDurumDialogList.clear()
            if (it != null) {
                aramaDurumDialogList.addAll(it.toList())
            }
        }
    }

    /**
     * Loads the reasons for the given student TC number, then shows them as a single-choice list;
     * choosing one leads on to the number-confirmation dialog.
     */
    fun AramaSebebiDialogGoster(ogrenciTC:String)
    {
        ApiRequests.aramaSebepListele(ogrenciTC, baseActivity) {
            aramaSebepDialogList.clear()
            if (it != null) {
                aramaSebepDialogList.addAll(it.toList())
            }

            activity?.let { mContext ->

                MaterialDialog(mContext).show {
                    title(text = "Arama sebebiniz nedir ?")
                    // The items are mapped in list order, so the index the dialog returns selects
                    // the same AramaSebep, e.g. row 2 gives aramaSebepDialogList[2].
                    listItems(items = aramaSebepDialogList.map { item -> item.ad },selection = {_,index : Int,_->

                        //telefondan arama başlatmadan önce kaydet
                        callManager?.idCallReason = aramaSebepDialogList[index].idAramaSebep
                        TelefonSecimDialogGöster()
                    })
                }
            }
        }
    }

    /**
     * Runs when a call ends: it replaces any open result dialog with a form holding a status
     * spinner and a note field, then saves through either button.
     */
    fun AramaSonucDialogGoster(guid:String,idAramaSebep: String)
    {
        AppUtils.writeLog(TAG, "->AramaSonucDialogGoster(guid $guid, idAramaSebep: $idAramaSebep)")
        activity?.let { mContext ->
            try {
                // A failed dismiss is only logged, so the new dialog is still shown.
                mDialog?.let {
                    it.dismiss()
                    AppUtils.writeLog(TAG, "mDialog.dismiss()")
                }
            } catch (ex: Exception) {
                AppUtils.writeEx(TAG, "mDialog.dismiss() ex:", ex)
            }

            // This local shadows the field; it is written back into the field once the dialog is
            // built.
            val mDialog = MaterialDialog(mContext).show {
                @SuppressLint("InflateParams")
                val dialogLayout = this.getLayoutInflater().inflate(R.layout.layout_aramasonuc, null);
                val aramaDurumSpinner = dialogLayout.findViewById<Spinner>(R.id.spinner_aramadurum)
                val aramaSonucEt = dialogLayout.findViewById<EditText>(R.id.et_aramasonuc)

                val adapter = baseActivity?.let { it1 -> ArrayAdapter(it1, R.layout.mylistitem, aramaDurumDialogList) }

                aramaDurumSpinner?.setAdapter(adapter)

                // Set by the spinner listener and read by the "Kaydet" button when clicked, so the
                // save uses the status selected last.
                var idAramaDurum: String = ""

                aramaDurumSpinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

                    override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                        idAramaDurum =
                            (adapterView.getItemAtPosition(position) as AramaDurum).idaramadurum
                                .toString()

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                })

                title(text = "Arama Sonuç")
                this.customView(view = dialogLayout)

                val uType = SessionManager.getSelectedUserType(baseActivity!!)
                // The extra save-and-appointment button appears only for the user type with id
                // 100.
                if(uType?.idKullanicitipi== 100) {
                    neutralButton(text = "Kaydet ve Randevu Ekle") {
                        val telefonArayan: String = callManager?.fromPhone ?: ""
                        // The caller number and the student TC must both be non-empty; otherwise
                        // control falls through to the toast below.
                        if (telefonArayan.isNotEmpty()) {
                            val tcKimIcın: String = callManager?.toTcNo ?: ""
                            if (tcKimIcın.isNotEmpty()) {
                                // This path sends only the guid, a fixed value and the note; on
                                // success (saveCall shows the toast) it switches to screen "030".
                                callManager?.saveCall(guid,"2",aramaSonucEt.text.toString())
                                {
                                    if(it != null && baseActivity != null) {
                                        AppUtils.writeLog(TAG, "AramaSonucDialogGoster() ->changeScreen()")
                                        baseActivity!!.changeScreen("030")
                                    }

                                }
                                // Leaves the click handler so the warning toast is not shown after
                                // a save has started.
                                return@neutralButton
                            }
                        }
                        Toast.makeText(mContext, "Lütfen telefon numaranızdan ve öğrenci seçimi yaptığınızdan emin olun.", Toast.LENGTH_LONG)
                            .show()
                    }
                }


                positiveButton(text = "Kaydet") {

                    val telefonArayan: String = callManager?.fromPhone ?: ""
                    // Same check as the neutral button; with both values present the full record
                    // is built from CallManager's stored call data.
                    if (telefonArayan.isNotEmpty()) {
                        val tcKimIcın: String = callManager?.toTcNo ?: ""
                        if (tcKimIcın.isNotEmpty()) {
                            AramaKaydet(
                                callManager?.fromPhone!!,
                                callManager?.toName!!,
                                callManager?.toPhone!!,
                                callManager?.toTcNo!!,
                                guid,
                                idAramaDurum,
                                idAramaSebep,
                                callManager?.subePhone!!,
                                aramaSonucEt.text.toString()
                            )
                            return@positiveButton
                        }
                    }
                    Toast.makeText(mContext, "Lütfen telefon numaranızdan ve öğrenci seçimi yaptığınızdan emin olun.", Toast.LENGTH_LONG)
                        .show()
                }
                // The dialog cannot be closed by back or an outside tap, so only its buttons close
                // it.
                cancelable(false)
            }
            // Stored so a later call end can dismiss this dialog.
            this.mDialog = mDialog
        } ?: run {
            // Without an attached activity no dialog is shown and only the error is logged.
            AppUtils.writeEx(TAG, "activity is null!!", null)
        }

    }
    /**
     * Sends the call record with a progress message and an error message; on a non-null result it
     * shows a success toast.
     */
    fun AramaKaydet(telefonArayan : String, adsoyadAranan : String, telefonAranan : String, tcKimIcın: String,guid: String,idAramadurum: String,idAramaSebep: String,subeTel:String, gorusmeNot:String)
    {
        // ApiRequests takes the callee's name first and the note before the branch phone, so the
        // arguments are reordered here.
        ApiRequests.aramaKaydet(adsoyadAranan,
            telefonArayan,
            telefonAranan,
            tcKimIcın,
            guid,
            idAramadurum,
            idAramaSebep,
            gorusmeNot,
            subeTel,
            baseActivity,
            "Arama sonucu kaydediliyor",
            "Arama sonucu kaydedilirken beklenmedik bir hata oluştu!"
        )
        {
            // A null result gets no toast here; the error text passed above belongs to
            // ApiRequests.
            if(it != null)
            {
                baseActivity?.let { it1 -> Toast.makeText(it1, "Arama başarıyla kaydedildi.", Toast.LENGTH_LONG).show() }
            }
        }
    }

    /**
     * Asks the user to confirm that CallManager's caller number is the one this device uses before
     * dialing; "Vazgeç" closes the dialog without calling.
     */
    fun TelefonSecimDialogGöster()
    {
        baseActivity?.let { mContext ->
            MaterialDialog(mContext).show {
                title(text = "${callManager?.fromPhone} geçerli numaranız mı?")
                message(text = "Lütfen seçili telefon numaranızın bu cihazda kullandığınız numara olduğundan emin olun.")
                positiveButton(text = "Ara") {

                    // a chosen reason (AramaSebebiDialogGoster) makes it a logged call
                    callManager?.startCall(callManager?.idCallReason != null)
                }
                negativeButton(text = "Vazgeç"){

                }
            }
        }
    }

    /**
     * Builds a new listener object each time; it calls back into this fragment, so results are
     * shown on whichever instance registered it.
     */
    fun callStateListener() : CallManager.CallStateListener {

        return object : CallManager.CallStateListener {

            /**
             * Passes the call's guid and reason id on to the result dialog.
             */
            override fun onCallEnd(guid:String,idCallReason: String) {
                AramaSonucDialogGoster(guid, idCallReason)
            }

            override fun onError(reason:String) {
                // The alert is skipped when the fragment is detached.
                activity?.let {
                    ApplicationUtils.AlertDialog(it,
                        "Hata",
                        reason,
                        "Tamam").show()
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.writeLog(TAG, "->onDestroy()")

        // Unregistering in onDestroy rather than when the view is destroyed keeps the receiver
        // active while the fragment sits on the back stack.
        callManager?.unregisterReceiver(activity)
    }
}
