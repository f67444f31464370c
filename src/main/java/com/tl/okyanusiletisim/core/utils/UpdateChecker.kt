package com.tl.okyanusiletisim.core.utils

import android.content.Context
import com.quavatra.techlib.optimisations.ForceUpdateChecker
import com.quavatra.techlib.utils.AppsEnum
import com.quavatra.techlib.utils.PlatformsEnum
import com.tl.okyanusiletisim.BuildConfig

object UpdateChecker {
    // Shows the forced-update dialog when the store holds a newer version of this app.
    fun checkUpdate(context: Context) {
        ForceUpdateChecker.checkForceUpdate(context, BuildConfig.VERSION_CODE, PlatformsEnum.GOOGLE, AppsEnum.VIU)
    }
}
