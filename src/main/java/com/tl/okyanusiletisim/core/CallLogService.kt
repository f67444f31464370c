/*
 * A foreground service that follows one outgoing call. It is started with the caller and callee
 * numbers and, optionally, the call_start extras. It listens for system PHONE_STATE broadcasts and
 * for local "Call_State" broadcasts, and call_start data from either source fills the call fields
 * and is sent to ApiRequests.aramaKaydet. Any phone state other than a return to IDLE sets
 * isCallStarted. The return to IDLE brings MainActivity forward, broadcasts call_end, unregisters
 * the receivers and stops the service. Two timers cover the case where the phone never leaves
 * IDLE: call_end is broadcast at 5 s and the service stops at 30 s.
 */
package com.tl.okyanusiletisim.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.main.MainActivity

import java.util.Timer
import kotlin.concurrent.schedule

class CallLogService : Service() {

    companion object {
        const val TAG = "VIU_CallLogService"

        /**
         * The callStart extras are added after the four named extras, so any same-named key in
         * callStart replaces them. Because the service is started with startForegroundService,
         * onStartCommand has to reach startForeground soon after.
         */
        fun startService(
            context: Context,
            message: String,
            SubeTelefon: String,
            ArayanTelefon: String,
            ArananTelefon: String,
            callStart: Intent? = null
        ) {
            Log.i(TAG, "->startService()")
            val startIntent = Intent(context, CallLogService::class.java)
            startIntent.putExtra("notifyMessage", message)
            startIntent.putExtra("SubeTelefon", SubeTelefon)
            startIntent.putExtra("ArayanTelefon", ArayanTelefon)
            startIntent.putExtra("ArananTelefon", ArananTelefon)
            // This is how a "state" = "call_start" extra, with its guid and other fields, reaches
            // onStartCommand, which then passes the intent straight to callStateReceiver.
            callStart?.extras?.let { startIntent.putExtras(it) }

            ContextCompat.startForegroundService(context, startIntent)
        }

        /**
         * A failure to stop is only logged, so callers never see an exception from here.
         */
        fun stopService(context: Context) {
            try {
                Log.i(TAG, "->stopService()")
                val stopIntent = Intent(context, CallLogService::class.java)
                context.stopService(stopIntent)
            } catch (e: Exception) {
                AppUtils.writeEx(TAG, "->stopService() ex: ", e)
            }
        }
    }


    /**
     * The same id is used to create the channel and to build the notification, so the two must
     * stay equal.
     */
    private val CHANNEL_ID = "CallLogService Channel"
    private var ArayanTelefon: String? = null
    private var ArananTelefon: String? = null
    private var sahibiAdSoyad: String? = null
    private var tckimlikno: String? = null
    var guid: String? = null
    private var idAramaDurum: String? = null
    private var idAramaSebep: String? = null
    private var gorusmeNot: String? = null
    /**
     * Set by phone_call_state_receiver and read by both timers, which run on their own Timer
     * threads.
     */
    var isCallStarted: Boolean = false
    /**
     * Starting at IDLE means an IDLE broadcast counts as a call end only after some non-IDLE state
     * has been seen.
     */
    var prevState:String? = TelephonyManager.EXTRA_STATE_IDLE
    /** The timers of onStartCommand, cancelled in onDestroy. */
    private val timers = mutableListOf<Timer>()


    override fun onBind(intent: Intent?): IBinder? {
        // The service is only started, never bound, and a bind attempt throws.
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        AppUtils.writeLog(TAG, "->onStartCommand()")

        // a. PHONE_STATE receiver
        val filter = IntentFilter()
        // This is the same action string as TelephonyManager.ACTION_PHONE_STATE_CHANGED, which the
        // receiver checks.
        filter.addAction("android.intent.action.PHONE_STATE")
        try {
            registerReceiver(phone_call_state_receiver, filter)
        } catch (e: Exception) {
            Log.e(TAG, "onStartCommand() registerReceiver(phone_call_state_receiver) ex: ${e.message}")
            e.printStackTrace()
        }


        // b. callStateReceiver -> listen Call_State actions
        try {
            val callStateIntentFilter = IntentFilter("Call_State")
            LocalBroadcastManager.getInstance(this).registerReceiver(callStateReceiver, callStateIntentFilter)
        } catch (e: Exception) {
            Log.e(TAG, "onStartCommand() registerReceiver(callStateReceiver) ex: ${e.message}")
            e.printStackTrace()
        }


        // c. show foreground notification (app static notification channel)
        ArayanTelefon = intent?.getStringExtra("ArayanTelefon")
        // Both numbers must be set before the call_start dispatch below, because callStateReceiver
        // refuses to save the call if either one is null.
        ArananTelefon = intent?.getStringExtra("ArananTelefon")
        // the call_start data given with the start intent (CallManager.startCall)
        if (intent?.getStringExtra("state") == "call_start") callStateReceiver.onReceive(this, intent)

        val notifyMessage = intent?.getStringExtra("notifyMessage")


        createNotificationChannel()
        val mainIntent = Intent(this, MainActivity::class.java)
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. Tapping the
        // notification opens MainActivity.
        val pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE)


        val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Arama")
            .setContentText(notifyMessage)
            .setSmallIcon(R.drawable.okyanuslogo_transparent)
            .setContentIntent(pendingIntent)
            .build()

        // Notification id 1. This call must follow the startForegroundService call made in
        // startService.
        startForeground(1, notification)


        // d. 5 saniye içinde telefon uygulamasından cevap gelmedi ise arama başarısız başlamamış sayılacak
        Timer("callNotStart", false).also { timers.add(it) }.schedule(5000) {
            // If no PHONE_STATE change has arrived after 5 s, call_end is broadcast with the guid
            // and idAramaSebep from call_start, or null if none came. The service keeps running
            // until the 30 s timer or another stop.
            if (!isCallStarted) {
                AppUtils.writeLog(TAG, "Timer.schedule(5sn) call already NOT started!")
                // call_end event
                val killCallIntent = Intent("Call_State")
                killCallIntent.putExtra("state", "call_end")
                killCallIntent.putExtra("guid", guid)
                killCallIntent.putExtra("idAramaSebep", idAramaSebep)
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(killCallIntent)


            } else {
                AppUtils.writeLog(TAG,"Timer.schedule(5sn) call already started.")
            }
        }


        // e. call servisi başladıktan sonra 30saniye sonra telefon hala idleden çıkmaz ise servisi durdur
        Timer("isCallStart", false).also { timers.add(it) }.schedule(30000) {
            // stopSelf leads to onDestroy, which cancels both timers and unregisters the
            // receivers.
            if (!isCallStarted) {
                AppUtils.writeLog(TAG, "Timer.schedule(30sn) isCallStart false. stopSelf()")
                stopSelf()
            }
        }


        // If the system kills the service, it is not recreated. A call is followed only from an
        // explicit start.
        return START_NOT_STICKY

    }

    /**
     * Creates the foreground service notification channel on Android O and above.
     */
    private fun createNotificationChannel() {
        // Notification channels exist only from API 26 (Android O). On older versions the
        // builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            val manager = getSystemService(
                NotificationManager::class.java
            )
            manager!!.createNotificationChannel(serviceChannel)

        }
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.i(TAG, "->onDestroy()")
        // However the service stops (call end, the 30 s timer, the system), its receivers and
        // timers go with it; a receiver already removed at call end is skipped.
        timers.forEach { it.cancel() }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(callStateReceiver)
            unregisterReceiver(phone_call_state_receiver)
        } catch (e: Exception) {}
    }



    private val phone_call_state_receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Worked example: the state goes OFFHOOK, then IDLE. OFFHOOK takes the else branch, which
        // sets isCallStarted and makes prevState OFFHOOK. IDLE then meets a non-IDLE prevState and
        // runs the end sequence.
        override fun onReceive(context: Context, intent: Intent) {

            // "android.intent.action.PHONE_STATE"
            if (intent.action == TelephonyManager.ACTION_PHONE_STATE_CHANGED) {

                // bundle -> state
                intent.extras?.let { bundle ->

                    val state = bundle.getString(TelephonyManager.EXTRA_STATE)

                    // back to IDLE from another state -> call ended
                    if (state.equals(TelephonyManager.EXTRA_STATE_IDLE, true) && !prevState.equals(TelephonyManager.EXTRA_STATE_IDLE, true)) {
                        Log.i(TAG, "phone_call_state_receiver onReceive() state: $state")

                        // The two one-second pauses order the steps: MainActivity is asked to come
                        // forward a second after IDLE, and call_end is broadcast a second after
                        // that.
                        Thread.sleep(1000L)
                        // bring MainActivity to front

                        val mAppIntent = Intent(context, MainActivity::class.java)
                        try {
                            mAppIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            Log.i(TAG, "startActivity(MainActivity).FLAG_ACTIVITY_REORDER_TO_FRONT")
                            startActivity(mAppIntent)

                        } catch (e: Exception) {

                            // The retry uses FLAG_ACTIVITY_NEW_TASK, which an activity start from
                            // a service context needs when REORDER_TO_FRONT alone is rejected.
                            e.printStackTrace()

                            // 2. flag
                            mAppIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            Log.i(TAG, "startActivity(MainActivity).FLAG_ACTIVITY_NEW_TASK")
                            startActivity(mAppIntent)
                        }

                        Thread.sleep(1000L)
                        // call_end event
                        val killCallIntent = Intent("Call_State")
                        killCallIntent.putExtra("state", "call_end")
                        // guid and idAramaSebep are the values stored by the latest call_start, so
                        // listeners can match this call_end to that call.
                        killCallIntent.putExtra("guid", guid)
                        killCallIntent.putExtra("idAramaSebep", idAramaSebep)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(killCallIntent)

                        try {
                            // callStateReceiver reacts only to call_start, so removing it does not
                            // affect the call_end just sent.
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(callStateReceiver)
                        } catch (e: Exception) {

                        }
                        try {
                            // Here "this" is the phone-state receiver itself, so no further
                            // PHONE_STATE broadcasts reach the service.
                            unregisterReceiver(this)
                        } catch (e: Exception) {}

                        // onDestroy then unregisters both receivers again. An exception from the
                        // already-removed system receiver is swallowed there.
                        stopSelf()
                    } else {
                        // any other state change means the call has started
                        isCallStarted = true
                    }

                    // prevState is updated after either branch, so the next broadcast is compared
                    // against this one.
                    prevState = state
                }
            }
        }
    }

    /**
     * Handles only "call_start". It receives local broadcasts and is also called directly from
     * onStartCommand with the start intent.
     */
    private val callStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getStringExtra("state")
            if (state == "call_start") {
                Log.i(TAG, "callStateReceiver onReceive() state: $state")

                guid = intent.getStringExtra("guid")
                idAramaSebep = intent.getStringExtra("idAramaSebep")
                sahibiAdSoyad = intent.getStringExtra("sahibiAdSoyad")
                tckimlikno = intent.getStringExtra("tckimlikno")
                gorusmeNot = intent.getStringExtra("gorusmeNot")
                // A missing idAramaDurum becomes the default 4, giving "4". Because toString never
                // returns null, this field never blocks the save.
                idAramaDurum = intent.getIntExtra("idAramaDurum", 4).toString()

                // All eight values must be present. The two phone numbers come from the start
                // intent, and the other six come from this call_start.
                if ( sahibiAdSoyad != null && ArayanTelefon != null && ArananTelefon != null
                    && tckimlikno != null && guid != null && idAramaDurum != null
                    && idAramaSebep != null && gorusmeNot != null) {

                    // The last argument is passed as an empty string.
                    ApiRequests.aramaKaydet(sahibiAdSoyad!!, ArayanTelefon!!, ArananTelefon!!, tckimlikno!!, guid!!, idAramaDurum!!, idAramaSebep!!, gorusmeNot!!, "") // the broadcast carries no branch phone
                } else {
                    val ex = "callStateReceiver onReceive() aramaKaydet false! some values are null! ex: sahibiAdSoyad: $sahibiAdSoyad, ArayanTelefon: $ArayanTelefon, ArananTelefon: $ArananTelefon, tckimlikno: $tckimlikno, guid: $guid, idAramaDurum: $idAramaDurum, idAramaSebep: $idAramaSebep, gorusmeNot: $gorusmeNot"
                    // Passing null as the exception records only the message, which lists every
                    // value so the missing ones can be seen.
                    AppUtils.writeEx(TAG, ex, null)
                }
            }
        }
    }
}
