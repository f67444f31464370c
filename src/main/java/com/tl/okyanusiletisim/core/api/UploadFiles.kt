/*
 * Uploads files one at a time and registers each upload with a school API, then reports the
 * collected Dokuman records. Each file is compressed first if it is an image, uploaded through
 * ApiRequests.amazonUpload, and then registered by a POST that returns a Dokuman. Between these
 * steps the coroutine polls flags every 50 ms. The shared counter uploadCount is raised by each
 * failure path and by the POST callback, and the loop waits on it before starting the next file.
 */
package com.tl.okyanusiletisim.core.api

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import com.google.gson.Gson
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.core.ImageCompressTask
import com.tl.okyanusiletisim.core.models.Dokuman
import com.tl.okyanusiletisim.core.utils.IImageCompressTaskListener
import com.tl.okyanusiletisim.model.TopluMesajGonderRequest
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.delay

suspend fun uploadFilesAndReport(
    files: List<File>,
    progressDialog: ProgressDialog,
    responseListener: (Array<Dokuman>?) -> Unit,
    context: Context,
    topluMesajGonderRequest: TopluMesajGonderRequest?,
    tckimlikNoKime: String?,
    tckimliknoKimIcin: String?,
    idMedyaTur: String?
) {
    val responseList = mutableListOf<Dokuman>()

    var uploadCount = 0
    // Starting at 1 lets the first file through, since uploadCount is 0. Then lastUploadCount
    // becomes 0, so the second file waits until uploadCount reaches 1.
    var lastUploadCount = 1
    for (file in files) {
        // Wait until the previous file's upload response has been handled
        while (uploadCount == lastUploadCount)
            delay(50)

        lastUploadCount = uploadCount

        val guid = UUID.randomUUID().toString().uppercase()

        val extension = file.extension
        var isCompressed = false
        var mFile: File? = file
        // An image is sent as type 2; any other file with the type the caller gave.
        var mediaType: Int? = null
        // The match is case-sensitive, so an extension such as "PNG" takes the else branch and
        // keeps the caller's media type.
        if (extension.contains("png") || extension.contains("jpg") || extension.contains("jpeg")) {
            mediaType = 2
            ImageCompressTask(context.applicationContext, file.path, object : IImageCompressTaskListener {
                override fun onComplete(compressed: MutableList<File>?) {
                    // The first compressed file replaces the original. A null list leaves mFile
                    // null, and the file is then reported as failed below.
                    mFile = compressed?.get(0)
                    isCompressed = true
                }

                // Setting the flag on error keeps mFile as the original file, so the uncompressed
                // image is uploaded.
                override fun onError(error: Throwable?) {
                    isCompressed = true
                }
            }).run {
                Executors.newFixedThreadPool(1).execute(this)
            }
        } else {
            isCompressed = true
        }

        while (!isCompressed)
            delay(50)

        // The counter still rises here so the wait for the next file and the final wait can
        // finish.
        if (mFile == null) {
            responseListener(null)
            uploadCount++
            continue
        }

        (context as? Activity)?.runOnUiThread {
            progressDialog.setMessage("Yükleniyor. Lütfen bekleyin\n\n${mFile!!.name}")
        }

        // 0 = pending, 1 = uploaded, -1 = failed
        val uploadCompleted = object {
            var isCompleted: Int = 0
        }

        ApiRequests.amazonUpload(
            mFile!!,
            guid,
            progressDialog,
            context,
            { isCompleted -> uploadCompleted.isCompleted = if (isCompleted) 1 else -1 })

        // The upload callback changes the flag to 1 or -1, which ends this wait.
        while (uploadCompleted.isCompleted == 0) {
            delay(50)
        }

        if (uploadCompleted.isCompleted == -1) {
            responseListener(null)
            uploadCount++
            continue
        }

        val params = ApiRequests.getStandartParams()

        val sinifListJson: String
        val kulaniciListJson: String

        // A bulk request sends its class and user lists. Otherwise both identity numbers must be
        // non-null or the !! throws.
        if (topluMesajGonderRequest != null) {
            sinifListJson = Gson().toJson(topluMesajGonderRequest.sinifList)
            kulaniciListJson = Gson().toJson(topluMesajGonderRequest.kullaniciList)
            params["SINIFLIST"] = sinifListJson
            params["KULLANICILIST"] = kulaniciListJson

            // An image's type 2 overrides the request's own media type.
            if (mediaType != null) {
                params["ID_MEDYATUR"] = mediaType
            } else {
                params["ID_MEDYATUR"] = Gson().toJson(topluMesajGonderRequest.idMedyaTur)
            }
        } else {
            params["TCKIMLIKNO_KIME"] = tckimlikNoKime!!
            params["TCKIMLIKNO_KIMICIN"] = tckimliknoKimIcin!!

            if (mediaType != null) {
                params["ID_MEDYATUR"] = mediaType
            } else {
                params["ID_MEDYATUR"] = idMedyaTur!!
            }
        }
        params["DOSYAGUID"] = guid

        ApiRequests.callPostParamRespJson(
            "https://school.example/Api/VeliMesaj/BilgiNotDokumanEkle",
            params,
            null,
            null,
            null,
            {
                val dokumans = ApiRequests.getObjectList(it, "Dokuman", Array<Dokuman>::class.java, context, null) as? Array<Dokuman>
                val firstDokuman = dokumans?.get(0)
                firstDokuman?.apply {
                    // The stored value is read back as a string. For example, 2 gives "2" and then
                    // 2, and a Gson-serialized Int 3 gives "3" and then 3.
                    firstDokuman.idMedyaTur = params["ID_MEDYATUR"].toString().toInt()
                }
                firstDokuman?.let { dokuman ->
                    responseList.add(dokuman)
                }
                // This runs even when no Dokuman was parsed, so the file counts as handled.
                uploadCount++
            }
        )
    }

    // Returns once every file has been handled; a file that failed or got no parsed Dokuman adds
    // nothing to responseList.
    while (uploadCount != files.size) {
        delay(50L)
    }

    AppUtils.hideLoadingCircle(progressDialog)
    // This is called after the dialog is hidden and receives only the successful records, possibly
    // an empty array.
    responseListener(responseList.toTypedArray())
}
