/*
 * Collects small Android helpers used across the app: package-install checks, the app version,
 * progress and alert dialogs, the ANDROID_ID setting, bitmap download and Logcat logging. Apart
 * from the log tag, the singleton holds no state. The dialog helpers build dialogs and hand them
 * back, so the caller owns their lifetime. Error paths log through writeEx or writeLog and return
 * null or false rather than throwing.
 */
package com.quavatra.techlib.utils

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.Settings
import android.util.Log

import androidx.annotation.Keep

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Keep
object AppUtils {
    private val TAG = "TL_AppUtils"

    /**
     * Checks one fixed package id through isPackageInstalled and logs the answer at info level.
     */
    fun isTechpassAppInstalled (context: Context) : Boolean {
        val isInstalled = isPackageInstalled("com.tl.techpass", context)
        Log.i(TAG, "Techpass Application has installed? $isInstalled")
        return isInstalled
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, so a normal return means
     * installed and the catch maps absence to false.
     */
    fun isPackageInstalled(packagename: String, context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(packagename, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Returns null for a null context; otherwise it returns a configured dialog that is not yet
     * shown, so the caller must call show(). With percentage set it becomes a horizontal bar with
     * a max of 100, so progress values are read as 0 to 100.
     */
    fun infiniteLoadingCircle(context: Context?, message: String, cancelable : Boolean = false, percentage: Boolean = false): ProgressDialog? {
        if (context == null) return null

        val dialog = ProgressDialog(context)
        dialog.setCancelable(cancelable)
        if (percentage){
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            dialog.max = 100
        }
        dialog.setMessage(message)
        return dialog
    }

    /**
     * Any exception while closing is swallowed, and null is allowed, so closing never fails in the
     * caller.
     */
    fun hideLoadingCircle(progressDialog: ProgressDialog?) {
        try {
            progressDialog?.dismiss()
            progressDialog?.cancel()
        } catch (ignored: Exception) {
        }
    }

    fun getAppVersion(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    /**
     * Shows the dialog at once and returns it. A null context or message skips the dialog and
     * reports false right away. A null cancelable keeps the builder's default and adds no Cancel
     * button, while true adds a Cancel button that reports false.
     */
    fun showDialog(context: Context?, title: String, message: String?, cancelable : Boolean? = false,positiveButtonText: String? = null, callBack: ((ans : Boolean) -> Unit)? = null): androidx.appcompat.app.AlertDialog? {

        if (message == null || context == null){
            callBack?.invoke(false)
            return null
        }

        // The callback is cleared after its first call so it fires only once
        var mCallback = callBack
        val dialog = androidx.appcompat.app.AlertDialog.Builder(context)
        if (cancelable!=null) {
            dialog.setCancelable(cancelable)
            if (cancelable) dialog.setNegativeButton(android.R.string.cancel) { _, _ ->
                mCallback?.invoke(false)
                mCallback = null
            }
        }
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setPositiveButton(positiveButtonText ?: context.getString(android.R.string.ok)
        ) { _, _ ->
            mCallback?.invoke(true)
            mCallback = null
        }
        // Cancelling by back press or by touching outside reports false, the same answer as the
        // Cancel button.
        dialog.setOnCancelListener{
            mCallback?.invoke(false)
            mCallback = null
        }
        return dialog.create().apply {
            show()
        }
    }

    fun hideDialog(dialog: androidx.appcompat.app.AlertDialog?) {
        dialog?.hide()
    }

    /**
     * A null setting and any exception both end at null; the exception path logs and then falls
     * through to the final return.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(appContext: Context): String? {
        try {
            val deviceId = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            if (deviceId == null) {
                writeLog(TAG, "->getDeviceId() return: null")
                return null
            }
            writeLog(TAG, "->getDeviceId() return: $deviceId")
            return deviceId
        }
        catch (e: Exception) {
            e.message?.let { Log.e(TAG, "getDeviceId() deviceId ex: ${it}") }
            e.printStackTrace()
        }

        writeLog(TAG, "->getDeviceId() return: null")
        return null
    }

    /**
     * A null URL calls back null synchronously. Otherwise the download runs in GlobalScope on
     * Dispatchers.IO and the callback is invoked on that background thread, so callers must move
     * to the main thread before touching views. Any exception yields null, as does a stream
     * BitmapFactory cannot decode.
     */
    fun getBitmapfromUrl(imageUrl: String?, callback : (result : Bitmap?) -> Unit) {
        if (imageUrl == null) {
            callback(null)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val bitmap = try {
                val url = URL(imageUrl)
                val connection = url.openConnection() as HttpURLConnection
                connection.apply {
                    doInput = true
                    connect()
                }
                val input = connection.inputStream
                input.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                writeEx(TAG, "getBitmapfromUrl(url: $imageUrl) ex: ", e)
                null
            }

            callback(bitmap)
        }
    }


    /**
     * With no exception only detail is logged. With one, its message is appended; a null message
     * logs nothing but still prints the stack trace.
     */
    fun writeEx(TAG: String, detail: String, ex: Exception?) {
        try {
            if (ex == null) Log.e(TAG, detail)
            else {
                ex.message?.let { Log.e(TAG, "$detail $it") }
                ex.printStackTrace()
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    fun writeLog(TAG: String, detail: String) {
        Log.i(TAG, detail)
    }
}
