/*
 * Sends HTTP requests with HttpURLConnection and uploads files to S3 through TransferUtility,
 * delivering results on the main thread. Each public request method builds a body (form-encoded,
 * JSON or multipart) and hands a work lambda to async. async runs the blocking request on a new
 * thread, parses the text with Gson where needed, and posts the result or null to the listener
 * through the shared mainHandler. Every url passes through applyBase first, and the same api.base
 * property also redirects the S3 client. logEnable is shared state that every request reads.
 */
package com.quavatra.techlib.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.Keep
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quavatra.techlib.utils.AppUtils
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * HTTP requests run on a background thread; every answer reaches its listener on the main
 * thread, and any failure reaches it as null.
 */
@Keep
object RequestMgr {
    private const val TAG = "TL_RequestMgr"
    /**
     * Off until setLogEnable(true); when on, request logs each full url and body, with uploaded
     * bytes shown as text.
     */
    private var logEnable = false
    /**
     * Lazy, so the Handler is made on first use; it targets the main looper whatever thread first
     * touches it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun setLogEnable(isActive: Boolean) { logEnable = isActive }

    private fun log(msg: String) { if (logEnable) Log.i(TAG, msg) }

    /**
     * With the system property "api.base" set (e.g. "http://127.0.0.1:8080"), the url's
     * scheme://host[:port] is replaced by it; path and query stay. Otherwise the url is unchanged.
     */
    fun applyBase(url: String): String {
        val base = System.getProperty("api.base")?.takeIf { it.isNotBlank() }?.trimEnd('/') ?: return url
        val origin = Regex("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*").find(url) ?: return url
        return base + url.substring(origin.range.last + 1)
    }

    /**
     * A null or empty map gives an empty string; keys and values (via toString) are UTF-8 encoded,
     * so {a: "x y"} gives "a=x+y".
     */
    private fun encode(paramsMap: Map<String, Any>?) = paramsMap.orEmpty().entries.joinToString("&") {
        URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8") }

    // Blocking request; returns the body of a 2xx answer, throws otherwise.
    private fun request(uri: String, method: String, body: ByteArray?, contentType: String?): String {
        val url = applyBase(uri)
        log("-> $method $url ${body?.let { String(it) } ?: ""}")
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = method
            // 30 s to connect and 60 s to read; a slower server raises an exception, which async
            // turns into null.
            conn.connectTimeout = 30000
            conn.readTimeout = 60000
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", contentType)
                // The body must be written before responseCode is read, because reading the code
                // sends the request.
                conn.outputStream.use { it.write(body) }
            }
            val code = conn.responseCode
            // Codes 400 and up carry their body on errorStream; either stream may be null, which
            // gives an empty string.
            val text = (if (code < 400) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
            log("<- $code $url $text")
            // A 3xx that reaches this point throws too, so only 2xx bodies leave this method.
            if (code !in 200..299) throw IOException("HTTP $code")
            return text
        } finally { conn.disconnect() }
    }

    private fun postForm(uri: String, paramsMap: Map<String, Any>?) =
        request(uri, "POST", encode(paramsMap).toByteArray(), "application/x-www-form-urlencoded; charset=UTF-8")

    private fun postJson(uri: String, paramsJson: JsonObject) =
        request(uri, "POST", paramsJson.toString().toByteArray(), "application/json; charset=UTF-8")

    // Runs work off the main thread and hands its result (null on failure) to the listener on the main thread.
    @Suppress("UNCHECKED_CAST")
    private fun <T> async(uri: String, responseListener: (T) -> Unit, work: () -> T) {
        Thread {
            // Any exception from the request or from parsing, such as asJsonObject on an array
            // body, is logged and becomes null.
            val result: T? = try { work() } catch (ex: Exception) { AppUtils.writeEx(TAG, "$uri ex:", ex); null }
            // The cast lets null reach listeners declared as (T) -> Unit, so every listener
            // receives null on failure whatever its declared type.
            mainHandler.post { (responseListener as (T?) -> Unit).invoke(result) }
        }.start()
    }

    fun postParamRespJson(uri: String, paramsMap: HashMap<String, Any>, responseListener: (JsonObject) -> Unit) =
        async(uri, responseListener) { JsonParser.parseString(postForm(uri, paramsMap)).asJsonObject }

    fun postParamRespJArray(uri: String, paramsMap: HashMap<String, Any>, responseListener: (JsonArray) -> Unit) =
        async(uri, responseListener) { JsonParser.parseString(postForm(uri, paramsMap)).asJsonArray }

    fun postJsonRespJArray(uri: String, paramsJson: JsonObject, responseListener: (JsonArray?) -> Unit) =
        async(uri, responseListener) { JsonParser.parseString(postJson(uri, paramsJson)).asJsonArray }

    fun getJson(uri: String, paramsMap: HashMap<String, Any>, responseListener: (JsonObject) -> Unit) =
        async(uri, responseListener) {
            val query = encode(paramsMap)
            // Example: uri "a?x=1" with {y: 2} gives "a?x=1&y=2"; an empty map leaves the uri
            // untouched.
            val full = if (query.isEmpty()) uri else uri + (if (uri.contains('?')) "&" else "?") + query
            JsonParser.parseString(request(full, "GET", null, null)).asJsonObject }

    fun postParamRespString(uri: String, paramsMap: HashMap<String, Any>?, responseListener: (String) -> Unit) =
        async(uri, responseListener) { postForm(uri, paramsMap) }

    fun postJsonRespJson(uri: String, paramsJson: JsonObject, responseListener: (JsonObject) -> Unit) =
        async(uri, responseListener) { JsonParser.parseString(postJson(uri, paramsJson)).asJsonObject }

    // The raw body text, unparsed.
    fun postJsonRespString(uri: String, paramsJson: JsonObject, responseListener: (String) -> Unit) =
        async(uri, responseListener) { postJson(uri, paramsJson) }

    /**
     * A primitive body is read with parseBoolean, so anything but true reads false; an object or
     * array body throws and reaches the listener as null.
     */
    fun postJsonRespBool(uri: String, paramsJson: JsonObject, responseListener: (Boolean) -> Unit) =
        async(uri, responseListener) { JsonParser.parseString(postJson(uri, paramsJson)).asBoolean }

    // Multipart upload of one file as "file"; (true, body) on success, (false, "") otherwise.
    fun uploadFile(uri: String, file: File, fileName: String?, uploadCallbacks: UploadCallbacks, responseListener: (Boolean, String) -> Unit) {
        // uploadStart runs on the calling thread before the request starts; onFinish or onError
        // follows later on the main thread.
        uploadCallbacks.uploadStart()
        async(uri, { body: String? -> if (body != null) { uploadCallbacks.onFinish(body); responseListener(true, body) }
                                     else { uploadCallbacks.onError(); responseListener(false, "") } }) {
            // Built from the current time, so the boundary differs per call.
            val boundary = "----TL${System.currentTimeMillis()}"
            val head = "--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"${fileName ?: file.name}\"\r\n" +
                    "Content-Type: application/octet-stream\r\n\r\n"
            // The whole file is read into memory and joined with the part header and the closing
            // boundary into one array.
            val bytes = head.toByteArray() + file.readBytes() + "\r\n--$boundary--\r\n".toByteArray()
            request(uri, "POST", bytes, "multipart/form-data; boundary=$boundary")
        }
    }

    // The whole body goes to onNext, then onComplete; a failure goes to onError.
    fun downloadFile(uri: String, downloadCallbacks: DownloadCallbacks) {
        Thread {
            try {
                val body = request(uri, "GET", null, null)
                // The body arrives as one String, so onNext runs once, before onComplete.
                mainHandler.post { downloadCallbacks.onNext(body); downloadCallbacks.onComplete() }
            } catch (ex: Exception) { mainHandler.post { downloadCallbacks.onError(ex) } }
        }.start()
    }

    // (true, body) when the server answers, (false, "") on failure.
    fun techPassKullaniciMi(uri: String, tcNo: String, responseListener: (Boolean, String) -> Unit) =
        async(uri, { body: String? -> responseListener(body != null, body ?: "") }) {
            // tcNo is sent as the TCKIMLIKNO form field; any 2xx body counts as true, whatever it
            // contains.
            postForm(uri, hashMapOf("TCKIMLIKNO" to tcNo)) }

    fun amazonUpload(accessKey: String, secretKey: String, bucketName: String, folderName: String, guid: String, file: File,
                     context: Context, uploadCallbacks: UploadCallbacks?) {
        val amazonS3Client = AmazonS3Client(BasicSessionCredentials(accessKey, secretKey, ""))
        amazonS3Client.setRegion(Region.getRegion(Regions.EU_WEST_1))
        // With api.base set, S3 calls go to that endpoint with path-style addressing, matching
        // what applyBase does for HTTP.
        System.getProperty("api.base")?.takeIf { it.isNotBlank() }?.let {
            amazonS3Client.setEndpoint(it)
            amazonS3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
        }
        // The object key joins folderName and guid with no separator, e.g. "docs/" + "abc" gives
        // "docs/abc"; the object is uploaded public-read.
        TransferUtility(amazonS3Client, context).upload(bucketName, "$folderName$guid", file, ObjectMetadata(),
            CannedAccessControlList.PublicRead, object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    // Only COMPLETED reports a finish, with an empty body; other states give no
                    // callback from this method.
                    if (state == TransferState.COMPLETED) uploadCallbacks?.onFinish("")
                }
                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    // Guarded against a zero total; example: 512 of 2048 bytes gives 25.
                    if (bytesTotal > 0) uploadCallbacks?.onProgressUpdate((bytesCurrent.toDouble() / bytesTotal * 100.0).toInt())
                }
                override fun onError(id: Int, ex: Exception) {
                    AppUtils.writeEx(TAG, "amazonUpload() id: $id ex:", ex)
                    uploadCallbacks?.onError()
                }
            })
    }
}
