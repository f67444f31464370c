/*
 * Names three platforms as plain constants; @Keep guards them from renaming when the code is
 * shrunk.
 */
package com.quavatra.techlib.utils

import androidx.annotation.Keep

@Keep
enum class PlatformsEnum { GOOGLE, HUAWEI, APPLE }
