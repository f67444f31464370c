/*
 * Handles the server reply that carries upload credentials: it pulls keys, bucket and folder from
 * the first LISTE entry and starts an upload of the file through APIService. Bucket and folder are
 * first stored in shared ApiConstants fields and then read back for the call. Upload progress
 * drives the optional dialog, and the outcome reaches the caller as a Boolean through isCompleted.
 */
package com.tl.okyanusiletisim.core.api

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import com.google.gson.JsonObject
import com.quavatra.techlib.api.APIService
import com.quavatra.techlib.api.UploadCallbacks
import com.quavatra.techlib.utils.AppUtils
import java.io.File

internal class AmazonUploadResponseHandler(
    private val guid: String,
    private val file: File,
    private val context: Context,
    private val isCompleted: (Boolean) -> Unit,
    private val dialog: ProgressDialog?
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        if (response != null) {
            try {
                val liste = response.getAsJsonArray("LISTE")
                // A missing LISTE array, an empty list, a non-object entry or a missing key all
                // throw here or below and land in the catch, which reports false.
                val jr = liste.get(0) as JsonObject

                val accessKey = jr["accessKey"].asString
                val secretKey = jr["secretKey"].asString
                // These are writes to shared static fields, so they stay set after this call and
                // hold the values from the most recent reply.
                ApiConstants.AWS_BucketName = jr["bucketName"].asString
                ApiConstants.AWS_FolderName = jr["folderName"].asString

                APIService.amazonUpload(
                    accessKey, secretKey, ApiConstants.AWS_BucketName,
                    ApiConstants.AWS_FolderName + "/",
                    guid, file, context,
                    object : UploadCallbacks {
                        override fun uploadStart() {}

                        override fun onProgressUpdate(percentage: Int) {
                            (context as? Activity)?.runOnUiThread {
                                if (dialog != null && dialog.isShowing) {
                                    dialog.progress = percentage
                                }
                            }
                        }

                        override fun onError() {
                            isCompleted(false)
                        }

                        // The response text is ignored; finishing alone counts as success.
                        override fun onFinish(response: String?) {
                            isCompleted(true)
                        }
                    }
                )
            } catch (e: Exception) {
                AppUtils.writeEx(TAG, "amazonS3Method() onResponse() ex:", e)
                isCompleted(false)
            }
        } else {
            AppUtils.writeEx(TAG, "amazonS3Method() onResponse() NULL", null)
            isCompleted(false)
        }
    }

    companion object {
        private const val TAG = "VIU_ApiRequests"
    }
}
