/*
 * Forces an app update. It fetches the latest version number for the given platform and app from
 * ApiRequests, and if that number is higher than currentVersion it shows a dialog whose button
 * opens the app's store page. The store package comes from a fixed AppsEnum table. The platform
 * then picks either the Google Play launcher or the Huawei AppGallery launcher; any other platform
 * does nothing. Each launcher resolves the market intent and, when that store is installed, aims
 * it directly at the store app's activity.
 */
package com.quavatra.techlib.optimisations

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.quavatra.techlib.api.ApiRequests
import com.quavatra.techlib.utils.AppUtils.showDialog
import com.quavatra.techlib.utils.AppsEnum
import com.quavatra.techlib.utils.PlatformsEnum

object ForceUpdateChecker {
    private val TAG = "TL_ForceUpdateChecker"
    @Keep
    fun checkForceUpdate(context: Context?, currentVersion: Int, platformsEnum: PlatformsEnum, appsEnum: AppsEnum) {
        ApiRequests.uygulamaWebMobilSurum(platformsEnum,appsEnum) {
            // Only a strictly higher server version triggers the dialog. Example: server 42 with
            // current 41 shows it; 41 against 41 shows nothing.
            if (it > currentVersion) {
                showDialog(context,"Uyarı","Devam edebilmek için uygulamayı güncellemeniz gerekmektedir",false,"Güncelle"){
                    // An app missing from this table yields an empty string, which leads to an
                    // error dialog instead of a store launch.
                    val pack = when(appsEnum){
                        AppsEnum.TECHPASS -> "com.tl.techpass"
                        AppsEnum.VIU -> "com.tl.okyanusiletisim"
                        AppsEnum.WORKTABLE -> "com.tchl.worktable"
                        AppsEnum.OKYANUS_AVANTAJ -> "com.tl.okyanusavantajkart"
                        AppsEnum.DIGITAL_AYNA -> "com.tchl.dijitalayna"
                        AppsEnum.ERA_INTRANET -> "com.eraklj.intranet"
                        else -> ""
                    }
                    if(pack.isNotBlank()){
                        launchAppInMarket(context,pack,platformsEnum)
                    } else{
                        // With a null context no error dialog is shown and the button does
                        // nothing.
                        context?.let { ctx -> showDialog(ctx,"Hata","Yönlendirme işlemi sırasında bir hata oluştu!") }
                    }

                }
            }
        }
    }

    private fun launchAppInMarket(context: Context?, appPackage: String, platformsEnum: PlatformsEnum) {
        // For platforms other than GOOGLE and HUAWEI, the update button has no effect.
        when(platformsEnum){
            PlatformsEnum.GOOGLE -> startGooglePlay(context,appPackage)
            PlatformsEnum.HUAWEI -> startHuaweiAppGallery(context,appPackage)
            else -> {}
        }

    }

    private fun startGooglePlay(context: Context?, appPackage: String) {
        if(context == null) return
        val uri = Uri.parse("market://details?id=$appPackage")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        var isPlayStoreInstalled = false
        val packageManager = context.packageManager
        val activities = packageManager.queryIntentActivities(goToMarket, 0)

        for (info in activities) {
            if (info.activityInfo.applicationInfo.packageName == "com.android.vending") {
                val component = ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name)
                // NEW_TASK lets the launch work from a non-Activity context, and the other two
                // flags reuse an existing store task and clear whatever sits above the target
                // activity.
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                goToMarket.component = component
                context.startActivity(goToMarket)
                isPlayStoreInstalled = true
                break
            }
        }

        // Without the Play Store, the https details page is opened by whatever app handles web
        // links.
        if (!isPlayStoreInstalled) {
            val androidMarketIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")
            )
            context.startActivity(androidMarketIntent)
        }
    }

    private fun startHuaweiAppGallery(context: Context?, appPackage: String) {
        if(context == null) return
        val uri = Uri.parse("appmarket://details?id=$appPackage")
        val goToAppGallery = Intent(Intent.ACTION_VIEW, uri)

        // Check if AppGallery is installed
        val packageManager = context.packageManager
        val activities = packageManager.queryIntentActivities(goToAppGallery, 0)

        // Unlike the Google Play path, there is no web fallback, so if AppGallery is not among the
        // handlers nothing is started.
        for (info in activities) {
            if (info.activityInfo.applicationInfo.packageName == "com.huawei.appmarket") {
                val component = ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name)
                goToAppGallery.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                goToAppGallery.component = component
                context.startActivity(goToAppGallery)
                break
            }
        }
    }

}
