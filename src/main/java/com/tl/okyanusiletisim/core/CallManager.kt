/*
 * Holds the details of one outgoing phone call and drives it from start to saved result. A caller
 * fills the public fields, calls registerReceiver with a CallStateListener, then calls startCall.
 * startCall checks and normalizes the numbers through truthPhone and asks the server to place the
 * call; for a recorded call it also hands a call_start intent to CallLogService. The end of the
 * call comes back as a local "Call_State" broadcast with state call_end, which the receiver turns
 * into onCallEnd. saveCall then stores the outcome under the same guid, and unregisterReceiver
 * ends the listening.
 */
package com.tl.okyanusiletisim.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.afollestad.materialdialogs.MaterialDialog
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.api.ApiRequests
import java.util.Timer
import java.util.TimerTask

class CallManager(var context: Context?) {
    private val TAG = "VIU_CallManager"
    interface CallStateListener {
        fun onCallEnd(guid: String, idAramaSebep: String)
        fun onError(err: String)
    }

    /**
     * These are the inputs for startCall and saveCall; startCall overwrites fromPhone and toPhone
     * with their normalized form, so saveCall sends the normalized numbers.
     */
    var callStateListener: CallStateListener? = null
    var fromPhone: String? = null
    var toPhone: String? = null
    var toName: String? = null
    var toTcNo: String? = null
    var subePhone: String? = null
    var idCallReason: String? = null
    private var callStateReceiver: BroadcastReceiver? = null

    /*
    * Arama yap.
    * isUseBroadcast true ise arama kaydedilerek başlatılır ve başlangıç bilgisi broadcast ile gönderilir,
    * false ise arama kayıt tutulmadan başlatılır.
    * */
    fun startCall(isUseBroadcast: Boolean = true) {
        // Both are checked here because the !! calls below rely on them.
        if (fromPhone.isNullOrEmpty() || toPhone.isNullOrEmpty()) {
            callStateListener?.onError("Lütfen seçim yaptığınızdan emin olun")
            return
        }
        if(subePhone.isNullOrEmpty()){
            callStateListener?.onError("Şubenize ait telefon numarası bulunmamaktadır")
            return
        }
        AppUtils.writeLog(TAG, "startCall() fromPhone: $fromPhone, toPhone: $toPhone")
        // A number under 10 characters leaves the field null, so a later startCall fails at the
        // first check until the field is set again. Example: "5321234567" starts with '5' and
        // becomes "05321234567".
        fromPhone = truthPhone(fromPhone!!)
        if (fromPhone == null) {
            callStateListener?.onError("Arayan numara hatalı!")
            return
        }
        toPhone = truthPhone(toPhone!!)
        if (toPhone == null) {
            callStateListener?.onError("Aranan numara hatalı!")
            return
        }

        val subePhone = subePhone ?: run {
            callStateListener?.onError("Şube numarası eksik!")
            return
        }
        // With a null context no request is made and no error is reported.
        context?.also {
            if (!isUseBroadcast) {
                // On the unrecorded path a failure is shown as a dialog rather than sent to
                // onError, and no listener callback follows.
                ApiRequests.aramaKayitsiz(
                    it, fromPhone, toPhone, toTcNo, subePhone, toName
                ) { resultOK ->
                    if (!resultOK) {
                        MaterialDialog(it).title(text = "Uyarı").message(text = "Arama başlatılırken beklenmedik bir hata oluştu! Daha sonra tekrar deneyiniz.").show()
                    } else {
                        // arama açıldı, yükleme göstergesi 10 sn sonra gizlenir
                        val infiniteLoadingCircle = AppUtils.infiniteLoadingCircle(context, "Arama Başlatılıyor, Lütfen Bekleyin.")
                        infiniteLoadingCircle?.show()

                        val timer = Timer()
                        // The task runs on the Timer's own thread, so hiding is posted to the UI
                        // thread; if context is not an Activity, the circle is left showing.
                        val task = object : TimerTask() {
                            override fun run() {
                                (it as? Activity)?.runOnUiThread {
                                    infiniteLoadingCircle?.hide()
                                }
                            }
                        }
                        timer.schedule(task, 10000)
                    }
                }
                // Ends here so the recorded path below does not also run.
                return
            }

            // A recorded call needs toName, toTcNo and idCallReason, which the unrecorded call above
            // does without.
            if (toName == null || toTcNo == null || idCallReason == null) {
                callStateListener?.onError("Lütfen seçim yaptığınızdan emin olun")
                return
            }
            // The "4" sent here is the same status that goes out as idAramaDurum in the call_start
            // intent.
            ApiRequests.aramaYapVeKaydet(
                toName!!,
                fromPhone!!,
                toPhone!!,
                toTcNo!!,
                "",
                "4",
                idCallReason!!,
                "",
                subePhone,
                context
            ) {
                if (it != null) {
                    // The fields are read again when the callback runs, so they may have changed
                    // since the request was sent.
                    if (!(fromPhone.isNullOrEmpty() || toPhone.isNullOrEmpty())) {
                        try {
                            val intent = Intent("Call_State")
                            intent.putExtra("state", "call_start")
                            intent.putExtra("guid", it) //ApiRequests.aramaYapVeKaydet den dönen değer guid'ttir.
                            intent.putExtra("idAramaSebep", idCallReason)
                            intent.putExtra("selectedKullaniciTelefon", fromPhone)
                            intent.putExtra("sahibiAdSoyad", toName)
                            intent.putExtra("telefon", toPhone)
                            intent.putExtra("tckimlikno", toTcNo)
                            intent.putExtra("idAramaDurum", 4)
                            intent.putExtra("gorusmeNot", "")
                            // call_start goes to CallLogService with its start intent (a broadcast sent
                            // now would come before the service listens); it then follows the phone
                            // state and reports call_end to callStateReceiver (registered once, in
                            // registerReceiver).
                            context?.apply {
                                AppUtils.writeLog(TAG, "startCall() CallLogService guid: $it")
                                CallLogService.startService(this, "Arama sürüyor: $toName", subePhone, fromPhone!!, toPhone!!, intent)
                            }
                        } catch (e: Exception) {
                            AppUtils.writeEx(TAG, "startCall() aramaBaslat() LocalBroadcastManager ex:", e)
                            // If building the intent or starting the service throws, the listener
                            // gets onCallEnd at once with the returned guid.
                            callStateListener?.onCallEnd(it, idCallReason!!)
                        }
                    }
                } else {
                    Log.d("AramaBaslatresponse", "null")
                    callStateListener?.onError("Arama Başlatılırken Beklenmedik Bir hata oluştu !!!")
                }
            }
        }
    }


    /*
    * Arama sonucu kaydet
    * */
    fun saveCall(guid: String, idCallState: String, callNote: String, listener: (guid: String?) -> Unit) {
        // If any of these fields is null, nothing is saved and the listener gets null.
        if (toName == null || fromPhone == null || toPhone == null || toTcNo == null || idCallReason == null) {
            listener(null)
            return
        }
        ApiRequests.aramaKaydet(toName!!,
            fromPhone!!,
            toPhone!!,
            toTcNo!!,
            guid,
            idCallState,
            idCallReason!!,
            callNote,
            subePhone!!,
            context,
            "Arama sonucu kaydediliyor",
            "Arama sonucu kaydedilirken beklenmedik bir hata oluştu!") {
            // The toast is shown only on success and only with a context; the listener is called
            // either way.
            if (it != null) {
                context?.apply {
                    Toast.makeText(this, "Arama başarıyla kaydedildi.", Toast.LENGTH_LONG).show()
                }
            }
            // The saved call's guid on success, null on failure.
            listener(it)
        }
    }


    /**
     * Each call replaces callStateListener and creates a new receiver for the "Call_State" action;
     * startCall reports its errors to the same listener field.
     */
    fun registerReceiver(listener: CallStateListener) {
        AppUtils.writeLog(TAG, "->registerReceiver()")
        callStateListener = listener
        callStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context1: Context, intent: Intent) {
                // call_start broadcasts are received but ignored; only call_end reaches the
                // listener.
                when (val state: String? = intent.getStringExtra("state")) {
                    "call_start" -> {
                    }

                    "call_end" -> {
                        Log.i(TAG, "callStateReceiver onReceive() state: $state")
                        // arama bitti bilgisi geldi
                        val guid = intent.getStringExtra("guid")
                        val idAramaSebep = intent.getStringExtra("idAramaSebep")
                        // A call_end missing either extra is only logged, and the listener hears
                        // nothing about that call.
                        if (guid == null) {
                            Log.e(TAG, "callStateReceiver onReceive() guid is null!!")
                            return
                        }
                        if (idAramaSebep == null) {
                            Log.e(TAG, "callStateReceiver onReceive() idAramaSebep is null!!")
                            return
                        }
                        // stays registered for the next call; removed in unregisterReceiver (onDestroy)
                        callStateListener?.onCallEnd(guid, idAramaSebep)
                    }
                }
            }
        }

        // With a null context the receiver object is built but never registered.
        context?.apply {
            LocalBroadcastManager.getInstance(this).registerReceiver(
                callStateReceiver!!, IntentFilter("Call_State")
            )
        }
    }

    fun unregisterReceiver(activity: Activity?) {
        AppUtils.writeLog(TAG, "->unregisterReceiver()")
        // Unregistration goes through the given activity, not the stored context; a null activity
        // leaves the receiver registered.
        if (activity == null) return
        if (callStateReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(callStateReceiver!!)
            // Clearing the reference makes repeated calls do nothing.
            callStateReceiver = null
        }
    }

    /**
     * Numbers shorter than 10 characters return null. Longer ones are cut to start at the first
     * '5' and given a leading 0 when only a country or trunk prefix ("+90", "90", "0") comes before
     * it. For example, "+905321234567" becomes "05321234567". A number with other digits before its
     * first '5' (a landline such as "02125551234") or with no '5' at all is returned unchanged.
     */
    fun truthPhone(phone: String): String? {
        var normalized: String? = null
        if (phone.length >= 10) {
            // When phone has no '5', indexOf gives -1, so takeLast asks for one more character
            // than exists and returns the whole string, which then falls through unchanged.
            normalized = phone.takeLast(phone.length - phone.indexOf("5"))
            // The part cut off may hold only '+', '9', '0' and spaces, in any order. For
            // "02125551234" the cut-off "0212" contains '2' and '1', so the whole number is kept.
            if (phone.dropLast(normalized.length).any { it !in "+90 " }) normalized = phone
            if (normalized.indexOf('5') == 0) {
                normalized = "0$normalized" // kullanıcının girdiği numarayı sadeleştir
                AppUtils.writeLog(TAG, "truthPhone() tel düzenlendi: $normalized")
            }
        }
        return normalized
    }
}
