/*
 * Gson response model that binds ID_UYGULAMA, AD, GOOGLE, HUAWEI and APPLE to JSON keys of the
 * same names.
 */
package com.quavatra.techlib.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UpdateAppResponseModel(
    @SerializedName("ID_UYGULAMA") val ID_UYGULAMA: Int,
    @SerializedName("AD") val AD: String,
    @SerializedName("GOOGLE") val GOOGLE: String,
    @SerializedName("HUAWEI") val HUAWEI: String,
    @SerializedName("APPLE") val APPLE: String,
)
