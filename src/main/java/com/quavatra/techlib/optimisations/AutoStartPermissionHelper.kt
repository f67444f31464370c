/*
 * Finds the first installed manufacturer auto-start screen from a fixed list and shows a dialog
 * whose settings button opens it. Unless forced, the dialog appears once. Whether the user was
 * asked is stored under AUTOSTARTASKED in the shared UpCatcher.instance, so that instance must
 * exist before any dialog call.
 */
package com.quavatra.techlib.optimisations

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import com.quavatra.techlib.prefs.UpCatcher
import com.quavatra.techlib.utils.AppUtils
import com.quavatra.techlib.utils.AppsEnum

/**
 * Opens the manufacturer's auto-start screen, where the device has one.
 */
@Keep
class AutoStartPermissionHelper {
    private val TAG = "TL_AutoStartPermissionHelper"
    private val AUTOSTARTASKED = "AUTOSTARTASKED"

    // Known auto-start / background-start screens (package, activity).
    private val screens = listOf(
        "com.miui.securitycenter" to "com.miui.permcenter.autostart.AutoStartManagementActivity",
        "com.coloros.safecenter" to "com.coloros.safecenter.permission.startup.StartupAppListActivity",
        "com.coloros.safecenter" to "com.coloros.safecenter.startupapp.StartupAppListActivity",
        "com.oppo.safe" to "com.oppo.safe.permission.startup.StartupAppListActivity",
        "com.vivo.permissionmanager" to "com.vivo.permissionmanager.activity.BgStartUpManagerActivity",
        "com.iqoo.secure" to "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity",
        "com.huawei.systemmanager" to "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
        "com.huawei.systemmanager" to "com.huawei.systemmanager.optimize.process.ProtectActivity",
        "com.letv.android.letvsafe" to "com.letv.android.letvsafe.AutobootManageActivity",
        "com.asus.mobilemanager" to "com.asus.mobilemanager.entry.FunctionActivity",
        "com.oneplus.security" to "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity",
        "com.samsung.android.lool" to "com.samsung.android.sm.ui.battery.BatteryActivity")

    /**
     * Builds every intent, then checks them in list order; null when none resolves, which makes
     * both dialog methods return without showing anything.
     */
    private fun autoStartIntent(context: Context): Intent? = screens
        .map { Intent().setComponent(ComponentName(it.first, it.second)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        .firstOrNull { context.packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null }

    fun isAutoStartPermissionAvailable(context: Context): Boolean = autoStartIntent(context) != null

    // Called on every resume by the battery check, so it asks only once.
    fun getAutoStartPermission(context: Context, app: AppsEnum) = showAutoStartPermissionDialog(context, false, app)

    // force shows the dialog even when the user was already asked.
    fun showAutoStartPermissionDialog(context: Context, force: Boolean, app: AppsEnum) {
        val intent = autoStartIntent(context) ?: return
        // UpCatcher.instance is lateinit, so reading it before any UpCatcher is built throws.
        if (!force && UpCatcher.instance.getBool(AUTOSTARTASKED, false)) return
        // The flag is saved before the dialog shows, so cancelling still counts as asked.
        UpCatcher.instance.putBool(AUTOSTARTASKED, true)
        AlertDialog.Builder(context)
            .setTitle("Otomatik Başlatma İzni")
            .setView(PermissionDialogView(context, app))
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton("Ayarlar") { _, _ ->
                try { context.startActivity(intent) }
                catch (ex: Exception) { AppUtils.writeEx(TAG, "showAutoStartPermissionDialog() ex:", ex) } }
            .show()
    }
}
