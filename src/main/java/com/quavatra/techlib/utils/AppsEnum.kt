/*
 * Names the apps a caller identifies as, e.g. for PermissionDialogView.
 */
package com.quavatra.techlib.utils

import androidx.annotation.Keep

@Keep
enum class AppsEnum { TECHPASS, VIU, WORKTABLE, OKYANUS_PUSULAM, OKYANUS_AVANTAJ, DIGITAL_AYNA, ERA_INTRANET }
