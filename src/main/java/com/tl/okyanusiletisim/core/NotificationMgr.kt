/*
 * Sets up OneSignal push handling and turns incoming pushes into system notifications, in-app
 * broadcasts, launcher badge counts and activity launches. initMS has to run first: it configures
 * OneSignal and installs the opened handler, which packs message, menuID and parametre into a
 * "notification" bundle and starts the activity. onNotificationReceived reads the same fields from
 * additionalData and may load an image with Glide on the main thread. A worker thread waits until
 * that image is ready, then broadcasts ACTION_STRING_ACTIVITY inside the package and completes the
 * OneSignal event with an extender. The receiver from registerForegroundNotifications turns that
 * broadcast back into a callback, while the last token and badge count persist through
 * BaseApplication.upCatcher.
 */
package com.tl.okyanusiletisim.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.base.BaseApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import me.leolin.shortcutbadger.ShortcutBadger

import org.json.JSONObject

/**
 * Being an object, its two mutable fields are shared by every caller in the process, so
 * registering a receiver from one screen replaces the one registered by another.
 */
object NotificationMgr {
    private const val TAG = "TL_NotificationMgr"
    private const val LAST_TOKEN = "lastToken"
    private const val BADGE_COUNT = "badgeCount"

    /**
     * Written by initMS; inside onNotificationReceived the parameter of the same name shadows it.
     */
    private var smallIcon: Int? = null

    /**
     * Holds at most one receiver at a time, the one made by the latest
     * registerForegroundNotifications call; it stays null until that first call.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    @SuppressLint("HardwareIds")
    fun initMS(appContext: Context, appIdOneSignal: String, openActivityOnNotifyClickIntent: Intent, smallIconRes: Int) {
        smallIcon = smallIconRes

        // Verbose Logging set to help debug issues
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

        // OneSignal Initialization
        OneSignal.initWithContext(appContext)
        OneSignal.setAppId(appIdOneSignal)

        // Runs when the user taps a notification; it pulls the same fields as
        // onNotificationReceived and hands them to onNotificationClick, which launches the given
        // intent.
        OneSignal.setNotificationOpenedHandler { result ->
            Log.i(TAG, "OSNotificationOpenedResult result: $result")
            OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "OSNotificationOpenedResult result: $result")

            val notification = result.notification

            Log.i(TAG, "OSNotificationOpenedResult data: ${result.notification.additionalData}")
            // Prefers the notification's own title and only falls back to additionalData "title",
            // e.g. a null title with {"title":"Hi"} gives "Hi"; with neither present the result is
            // null.
            val title: String? = notification?.title ?: if(notification.additionalData?.has("title") == true) notification.additionalData?.getString("title") else null
            val body: String? = notification?.body ?: if(notification.additionalData?.has("body") == true) notification.additionalData?.getString("body") ?: null else null
            // The has() check comes first because JSONObject.getString throws when the key is
            // absent, so a push without "Menu" yields null.
            val menuId: String? = if(notification.additionalData?.has("Menu") == true) notification.additionalData?.getString("Menu") else null
            val parametre: String? = if(notification.additionalData?.has("Parametre") == true) notification.additionalData?.getString("Parametre") else null

            onNotificationClick(appContext, body, menuId, parametre, openActivityOnNotifyClickIntent)
        }

        OneSignal.setNotificationWillShowInForegroundHandler { notificationReceivedEvent: OSNotificationReceivedEvent ->
            Log.i(TAG, "OneSignal.NotificationWillShowInForegroundHandler, event:$notificationReceivedEvent")
            OneSignal.onesignalLog(
                OneSignal.LOG_LEVEL.VERBOSE,
                "NotificationWillShowInForegroundHandler fired! " +
                        "with notification event: " + notificationReceivedEvent
            )
            val notification = notificationReceivedEvent.notification
            Log.i(TAG, "OneSignal.NotificationWillShowInForegroundHandler, notification:$notification")
            Log.i(TAG, "OneSignal.NotificationWillShowInForegroundHandler, data:${notification.additionalData}")
            // Completing with the unchanged notification lets OneSignal show it exactly as it
            // arrived while the app is in the foreground.
            notificationReceivedEvent.complete(notification)
        }

        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
        OneSignal.setLocationShared(false)
        // Asks the user for notification permission; with the call above, turning notifications
        // off later unsubscribes the device.
        OneSignal.promptForPushNotifications()
    }

    /**
     * Turns OneSignal's two-method handler into one callback: on success the error argument is
     * null, on failure the results argument is null.
     */
    fun updateOneSignalUnicId(id:String, callback:(JSONObject?, OneSignal.ExternalIdError?) -> Unit){
        OneSignal.setExternalUserId(id, object : OneSignal.OSExternalUserIdUpdateCompletionHandler{
            override fun onSuccess(results: JSONObject?) {
                callback(results, null)
            }
            override fun onFailure(error: OneSignal.ExternalIdError?) {
                callback(null, error)
            }
        })
    }

    /**
     * Replaces any earlier receiver, so only the newest onNotifyReceived is called; it fires only
     * for broadcasts whose bundle holds a "message".
     */
    fun registerForegroundNotifications(
        context: Context,
        onNotifyReceived:(message:String, menuId:String?, parametre:String?)->Unit) {
        // BroadcastReceiver tanımlama
        if(broadcastReceiver != null){
            try {
                // unregisterReceiver throws when the receiver was already removed, for instance by
                // onPause or onStop, so the exception is ignored and the stale reference is
                // dropped.
                context.unregisterReceiver(broadcastReceiver)
            } catch (e:Exception){}
            broadcastReceiver = null
        }

        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Bildirim alındığında yapılacaklar
                val bundle = intent.getBundleExtra("notification")
                AppUtils.writeLog(TAG, "broadcastReceiver onReceive: $bundle")
                if(bundle != null){
                    // Bundles without "message" are dropped, while menuID and parametre may each
                    // be null.
                    bundle.getString("message")?.let { message: String ->
                        AppUtils.writeLog(TAG, "broadcastReceiver onReceive message: $message")
                        onNotifyReceived(
                            message,
                            bundle.getString("menuID"),
                            bundle.getString("parametre")
                        )
                    }
                }
            }
        }

        // BroadcastReceiver kaydetme
        val filter = IntentFilter("ACTION_STRING_ACTIVITY")
        // On Tiramisu and later the receiver is registered not exported; before that it takes only
        // senders holding the app's own signature permission. Either way broadcasts from other
        // apps cannot reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(
                broadcastReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        else
            context.registerReceiver(
                broadcastReceiver,
                filter,
                "${context.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION",
                null
            )
    }

    fun onStart(activity: Activity) {
    }

    /**
     * Unregisters but keeps the reference, so a later register call tries again and ignores the
     * failure; IllegalArgumentException means it was not registered and is only logged.
     */
    fun onPause(context: Context) {
        try {
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver)
            }
        } catch (ex: IllegalArgumentException) {
            AppUtils.writeEx(TAG, "onPause() ex:", ex)
        }
    }

    /**
     * Same as onPause, but a receiver that is no longer registered is ignored without logging.
     */
    fun onStop(context: Context) {
        try {
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver)
            }
        } catch (ex: IllegalArgumentException) {
        }
    }

    /**
     * A null token is skipped, so the stored value stays as it was.
     */
    fun putLastToken(lastToken: String?) {
        AppUtils.writeLog(TAG, "->putLastToken() $lastToken")
        if (lastToken != null)
            BaseApplication.upCatcher.putString(LAST_TOKEN, lastToken)
    }

    fun getLastToken(): String {
        // Returns "" when no token has been stored.
        return BaseApplication.upCatcher.getString(LAST_TOKEN, "")?:""
    }

    /**
     * Called with OneSignal's received event from a worker thread; it builds the tap intent and
     * style, then finishes the event later from lifecycleScope once any image has loaded or
     * failed.
     */
    fun onNotificationReceived(
        lifecycleScope: CoroutineScope,
        context: Context,
        notificationReceivedEvent: OSNotificationReceivedEvent,
        toActivityIntent: Intent,
    @DrawableRes smallIcon: Int
    ) {
        Log.i(TAG,"->onNotificationReceived()")
        val notification = notificationReceivedEvent.notification ?: return
        val title: String? = notification?.title ?: if(notification.additionalData?.has("title") == true) notification.additionalData?.getString("title") else null
        val body: String? = notification?.body ?: if(notification.additionalData?.has("body") == true) notification.additionalData?.getString("body") else null
        val menuId: String? = if(notification.additionalData?.has("Menu") == true) notification.additionalData?.getString("Menu") else null
        val parametre: String? = if(notification.additionalData?.has("Parametre") == true) notification.additionalData?.getString("Parametre") else null

        var badge: Int? = null
        try {
            // A numeric "badge" such as 5 gives 5; any parse error is swallowed and leaves badge
            // null, so the count is not touched.
            badge = if(notification.additionalData?.has("badge") == true) notification.additionalData?.getInt("badge") ?: notification.additionalData?.getString("badge")?.toInt() else null
        } catch (ex: Exception){

        }
        var image: String? = null
        try {
            // A missing "media" key makes getString throw, which leaves image null and selects the
            // text-only path.
            image = notification.additionalData?.getString("media")
        } catch (ex: Exception){

        }
        // A push with no body produces no notification or broadcast; only a badge value it carries
        // is applied.
        if(body.isNullOrEmpty()){
            if (badge != null) updateBadgeCount(context, badge)
            return
        }

        // The same keys are used by onNotificationClick and read back by the receiver and by
        // notifyClickIntentCheck.
        val bundle = Bundle().apply {
            if (menuId != null) putString("menuID", menuId)
            if (parametre != null) putString("parametre", parametre)
            putString("message", body)
        }
        toActivityIntent.putExtra("notification", bundle)
        toActivityIntent.apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK is needed to start from a non-activity context, and CLEAR_TASK restarts the
            // task fresh on every tap.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            `package` = context.applicationContext?.packageName
        }

        // Request code 0 together with FLAG_UPDATE_CURRENT makes each new push overwrite the
        // extras of the earlier pending intent, because extras are not part of PendingIntent
        // matching.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, toActivityIntent, getPendingIntentFlags())
        // Uses channel "Default"; later only its color is read, by the extender.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "Default")
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setColor(
                ResourcesCompat.getColor(
                    context.resources,
                    android.R.color.white, null
                )
            )
            .setContentIntent(pendingIntent)

        // Set from the Glide callback and polled by the worker thread; set to true at once when
        // there is no image. Atomic, so the worker sees the flag and the style and icon set before it.
        val isImageReady = java.util.concurrent.atomic.AtomicBoolean(false)
        // The style and large icon the extender applies, chosen once the picture has loaded or failed.
        var style: NotificationCompat.Style? = null
        // Remains null when there is no image or the load fails, so the extender sets no large
        // icon then.
        var largeIcon: Bitmap? = null

        var glideTarget: CustomTarget<Bitmap>? = null
        if(image != null){
            AppUtils.writeLog(TAG,"notificationReceived() image: $image")

            // Glide calls these on the main thread; each one sets style before the flag, so the
            // waiting thread reads a finished style.
            val target = object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        AppUtils.writeLog(TAG,"notificationReceived() Glide.onResourceReady()")
                        style = NotificationCompat.BigPictureStyle().bigPicture(resource)
                        largeIcon = resource
                        isImageReady.set(true)
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    // A picture that cannot load falls back to the text style.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        style = NotificationCompat.BigTextStyle().bigText(body)
                        isImageReady.set(true)
                    }
                }
            // Only marks that a load was started, which is what the check below tests.
            glideTarget = target
            // Glide starts loads on the main thread only; OneSignal calls this on a worker thread.
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                Glide.with(context).asBitmap().load(image).into(target)
            }
        }

        if(glideTarget == null){
            // Görsel yoksa uzun metin stili kullan
            style = NotificationCompat.BigTextStyle().bigText(body)
            isImageReady.set(true)
        }

        //threaddan bildirim oluşturuyoruz!
        Thread {
            // Görsel yüklenene kadar bekle
            while (!isImageReady.get()){
                // Checks every 100 ms rather than blocking the main thread, where Glide delivers
                // its result.
                Thread.sleep(100L)
            }

            lifecycleScope.launch {
                //Bildirim Sayısını Güncelle
                if (badge != null) {
                    // Applied here, after the image wait, so the badge and the notification appear
                    // together.
                    updateBadgeCount(context, badge)
                }
                //ACTION_STRING_ACTIVITY Gönderiyoruz.
                val intent = Intent()
                intent.setAction("ACTION_STRING_ACTIVITY")
                // Only this app's own receiver gets the notification contents.
                intent.setPackage(context.packageName)
                intent.putExtra("notification", bundle)
                context.sendBroadcast(intent)
                // OneSignal extends its own builder and ignores the one returned, so the extender
                // applies the icon, color, tap intent, style and large icon prepared here to it.
                // OneSignal then sets its own tap intent, which reaches the opened handler above.
                val notifExtender: NotificationCompat.Extender = NotificationCompat.Extender { shown ->
                    shown.setSmallIcon(smallIcon).setColor(builder.color).setContentIntent(pendingIntent)
                        .setStyle(style).setLargeIcon(largeIcon)
                }
                // mutableCopy gives an editable notification that can take the extender before it
                // goes to complete.
                val overriddenNotification = notification.mutableCopy()
                overriddenNotification?.setExtender(notifExtender)
                notificationReceivedEvent.complete(overriddenNotification)
            }
        }.start()
    }

    /**
     * Builds the same bundle as onNotificationReceived; a missing message becomes "Bildirim", so
     * notifyClickIntentCheck still treats the launch as coming from a notification.
     */
    private fun onNotificationClick(
        context: Context,
        message: String?,
        menuId: String?,
        parametre: String?,
        intent: Intent
    ) {
        val bundle = Bundle()
        menuId?.let {
            bundle.putString("menuID", menuId)
        }
        parametre?.let{
            bundle.putString("parametre", parametre)
        }
        bundle.putString("message", message ?: "Bildirim")
        intent.putExtra("notification", bundle)
        intent.apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            `package` = context.applicationContext.packageName
        }
        context.startActivity(intent)
    }

    /**
     * Saves the count before applying it to the launcher icon, so the stored value follows the
     * latest push even if the launcher ignores badges.
     */
    fun updateBadgeCount(context: Context, badgeCount:Int) {
        AppUtils.writeLog(TAG,"->updateBadgeCount()")
        BaseApplication.upCatcher.putInt(BADGE_COUNT, badgeCount)
        ShortcutBadger.applyCount(context, badgeCount)
    }

    /**
     * Passes null when the intent has no bundle or no message, the menuID when one is present, and
     * "100" otherwise, e.g. a bundle holding only "message" gives "100".
     */
    fun notifyClickIntentCheck(intent: Intent, function: ((String?)->Unit)? = null){
        val data: Bundle? = intent.getBundleExtra("notification")
        if(data == null || data.getString("message") == null) {
            function?.invoke(null)
        } else {
            data.getString("menuID")?.let {
                function?.invoke(it)
            } ?: function?.invoke("100")
        }
    }

    fun getPendingIntentFlags(): Int {
        // From Android 12 every PendingIntent must declare mutability, so FLAG_IMMUTABLE is added
        // there, and older versions get FLAG_UPDATE_CURRENT alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else
            PendingIntent.FLAG_UPDATE_CURRENT
    }
}
