/*
 * Reports whether the context currently holds every permission in the array; an empty array gives
 * true.
 */
package com.tl.okyanusiletisim.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.hasPermissions(permissions: Array<String>) = permissions.all {
    ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
}
