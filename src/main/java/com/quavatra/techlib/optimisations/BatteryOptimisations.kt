/*
 * Decides whether to send the user to the system battery-optimisation exemption screen, and
 * otherwise falls back to the auto-start permission helper. checkBatteryOptimisation asks the
 * private intent builder for an intent. The builder stops early when a persisted UpCatcher flag is
 * set, on API levels below 23, or when REQUEST_IGNORE_BATTERY_OPTIMIZATIONS is denied; otherwise
 * it maps the PowerManager state to an intent. When there is an intent, a dialog is shown whose
 * button stores the flag and starts that intent. When there is no intent, or showDialog's result
 * is null, AutoStartPermissionHelper runs instead.
 */
package com.quavatra.techlib.optimisations

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import androidx.annotation.Keep
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat

import com.quavatra.techlib.prefs.UpCatcher
import com.quavatra.techlib.utils.AppUtils.showDialog
import com.quavatra.techlib.utils.AppUtils.writeLog
import com.quavatra.techlib.utils.AppsEnum

class BatteryOptimisations {
    private val TAG = "TL_BatteryOptimisations"
    /**
     * Key of the persisted boolean. Once the dialog button sets it to true, every later call skips
     * straight to the auto-start helper.
     */
    private val BATTERYOPTIMISATIONCHECKED ="BATTERYOPTIMISATIONCHECKED"
    /**
     * IRRELEVANT_OLD_ANDROID_API covers devices below API 23, where isIgnoringBatteryOptimizations
     * is not available.
     */
    private enum class WhiteListedInBatteryOptimizations { WHITE_LISTED, NOT_WHITE_LISTED, ERROR_GETTING_STATE,IRRELEVANT_OLD_ANDROID_API  }

    private fun getIfAppIsWhiteListedFromBatteryOptimizations(context: Context, packageName: String): WhiteListedInBatteryOptimizations {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return WhiteListedInBatteryOptimizations.IRRELEVANT_OLD_ANDROID_API
        // A missing PowerManager is reported as ERROR_GETTING_STATE instead of throwing.
        val pwrm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
            ?: return WhiteListedInBatteryOptimizations.ERROR_GETTING_STATE

        return if (pwrm.isIgnoringBatteryOptimizations(packageName))
            WhiteListedInBatteryOptimizations.WHITE_LISTED
        else
            WhiteListedInBatteryOptimizations.NOT_WHITE_LISTED
    }
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresPermission(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
    @SuppressLint("BatteryLife", "InlinedApi")
    private fun prepareIntentForWhiteListingOfBatteryOptimization(
        context: Context,
        packageName: String = context.packageName,
        alsoWhenWhiteListed:Boolean= false,
    ): Intent? {
        if(UpCatcher.instance.getBool(BATTERYOPTIMISATIONCHECKED,false)){
            writeLog(TAG, "prepareIntentForWhiteListingOfBatteryOptimization() BATTERYOPTIMISATIONCHECKED true return null")
            return null
        }
        writeLog(TAG, "prepareIntentForWhiteListingOfBatteryOptimization() BATTERYOPTIMISATIONCHECKED false")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            writeLog(TAG, "prepareIntentForWhiteListingOfBatteryOptimization() SDK_INT < 23 return null")
            return null
        }
        // Without this manifest permission the builder returns null, so the caller falls through
        // to the auto-start helper.
        if (ContextCompat.checkSelfPermission(context,Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) == PackageManager.PERMISSION_DENIED) {
            writeLog(TAG, "prepareIntentForWhiteListingOfBatteryOptimization() REQUEST_IGNORE_BATTERY_OPTIMIZATIONS PERMISSION_DENIED")
            return null
        }

        var intent: Intent? = null
        // Example: if the app is not exempt, the request intent carries "package:<packageName>" so
        // the system asks about this one app. If it is already exempt, the general settings list
        // is used only when alsoWhenWhiteListed is set, and checkBatteryOptimisation never sets
        // it, so exempt apps get null.
        when(getIfAppIsWhiteListedFromBatteryOptimizations(context, packageName)){
            WhiteListedInBatteryOptimizations.NOT_WHITE_LISTED -> intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData(Uri.parse("package:$packageName"))
            WhiteListedInBatteryOptimizations.WHITE_LISTED -> if(alsoWhenWhiteListed) intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            WhiteListedInBatteryOptimizations.ERROR_GETTING_STATE -> {}
            WhiteListedInBatteryOptimizations.IRRELEVANT_OLD_ANDROID_API -> {}

        }

        if(intent==null) writeLog(TAG,"prepareIntentForWhiteListingOfBatteryOptimization() return intent null")
        else writeLog(TAG,"prepareIntentForWhiteListingOfBatteryOptimization() return intent not null")
        return intent
    }
    @Keep
    fun checkBatteryOptimisation(context: Context, app : AppsEnum) {
        writeLog(TAG,"->checkBatteryOptimisation()")
        val intent = prepareIntentForWhiteListingOfBatteryOptimization(context)
        // The null check short-circuits, so a null intent never shows the dialog. The flag is
        // stored inside the button callback, before startActivity, so it is set even if the launch
        // then fails.
        if(intent == null || showDialog(context,"Pil Optimizasyonu İzni","Bildirimleri alabilmeniz için pil optimizasyonlarına izin vermeniz gerekmektedir",false,"Tamam"){
                UpCatcher.instance.putBool(BATTERYOPTIMISATIONCHECKED,true)
                context.startActivity(intent)
            } == null){
            AutoStartPermissionHelper().getAutoStartPermission(context,app)
        }
    }

}
