/*
 * Fetches the latest published version number of one app on one platform. uygulamaWebMobilSurum
 * turns the app enum into a numeric id and posts it with a key through APIService. It then parses
 * the returned JSON array with Gson and passes the chosen platform's field, as an Int, to
 * remoteVersion.
 */
package com.quavatra.techlib.api

import com.google.gson.Gson
import com.quavatra.techlib.model.UpdateAppRequestModel
import com.quavatra.techlib.model.UpdateAppResponseModel
import com.quavatra.techlib.utils.AppUtils
import com.quavatra.techlib.utils.AppsEnum
import com.quavatra.techlib.utils.PlatformsEnum

object ApiRequests {
    private const val TAG : String = "TL_ApiRequests"

    fun uygulamaWebMobilSurum(platformsEnum: PlatformsEnum, appsEnum: AppsEnum, remoteVersion: (Int) -> Unit) {
        AppUtils.writeLog(TAG,"->checkForceUpdate()")

        // The when covers every AppsEnum constant, so a new constant fails to compile until it
        // gets an id here; OKYANUS_PUSULAM is sent as -1.
        val appId = when (appsEnum) {
            AppsEnum.TECHPASS -> 5
            AppsEnum.VIU -> 34
            AppsEnum.WORKTABLE -> 55
            AppsEnum.OKYANUS_PUSULAM -> -1
            AppsEnum.OKYANUS_AVANTAJ -> 53
            AppsEnum.DIGITAL_AYNA -> 54
            AppsEnum.ERA_INTRANET -> 56 }

        val request = UpdateAppRequestModel("YOUR_API_KEY",appId)
        APIService.postJsonRespJArray(uri = ApiConstants.URI_UYGULAMAWEBMOBILSURUM, paramsJson = request.toParamsJson() ) { result ->
            try {
                // Only the first element is read. A failed request (null), an empty array or a
                // non-numeric field throws and is logged, and remoteVersion is never called.
                val resp = Gson().fromJson(result.toString(), Array<UpdateAppResponseModel>::class.java).first()
                // Example: with HUAWEI and a first element whose HUAWEI field is 42,
                // remoteVersion(42) is called; the other platforms' fields are ignored.
                val currentVersion = when (platformsEnum) {
                    PlatformsEnum.GOOGLE -> { resp.GOOGLE.toInt() }
                    PlatformsEnum.HUAWEI -> { resp.HUAWEI.toInt() }
                    PlatformsEnum.APPLE ->   { resp.APPLE.toInt() }
                }
                remoteVersion(currentVersion)

            }
            catch (ex: Exception) { AppUtils.writeEx(TAG, "getJsonArray() ex2:", ex) } }
    }
}
