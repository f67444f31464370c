/*
 * Gives client apps a single kept singleton for the library's network calls. Nearly every method
 * passes its arguments unchanged to RequestMgr, which runs the request and calls back with the
 * reply in the requested shape. Three methods do their work here instead: deepLinkToTechpass opens
 * a VIEW intent, checkOturumFromDeepLink reads a value out of an incoming intent, and
 * checkInternetConnection asks InternetChecker for a socket probe. The object keeps no state
 * beyond its log tag, so the calls need no particular order, and logging is switched through
 * setLogStatus.
 */
package com.quavatra.techlib.api

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils
import java.io.File

@Keep
object APIService {
    private val TAG = "TL_APIService"

    //enable or disable log
    fun setLogStatus(isActive: Boolean) { RequestMgr.setLogEnable(isActive) }

    //post parameters map and response json
    fun postParamRespJson(uri: String, paramsMap: HashMap<String,Any>, responseListener: (JsonObject) -> Unit) {
        RequestMgr.postParamRespJson(uri,paramsMap,responseListener) }

    //post parameters map and response json array
    fun postParamRespJArray(uri: String, paramsMap: HashMap<String,Any>, responseListener: (JsonArray) -> Unit) {
        RequestMgr.postParamRespJArray(uri,paramsMap,responseListener) }

    //post json and response json array (null when the request fails)
    fun postJsonRespJArray(uri: String, paramsJson: JsonObject, responseListener: (JsonArray?) -> Unit) {
        RequestMgr.postJsonRespJArray(uri,paramsJson,responseListener) }

    //get request and response json
    fun getJson(uri: String, paramsMap: HashMap<String,Any>, responseListener: (JsonObject) -> Unit) {
        RequestMgr.getJson(uri,paramsMap,responseListener) }

    //post parameters map and response string
    fun postParamRespString(uri: String, paramsMap: HashMap<String,Any>?, responseListener: (String) -> Unit) {
        RequestMgr.postParamRespString(uri,paramsMap,responseListener) }

    //post json and response json
    fun postJsonRespJson(uri: String, paramsJson: JsonObject, responseListener: (JsonObject) -> Unit) {
        RequestMgr.postJsonRespJson(uri,paramsJson,responseListener) }

    fun postJsonRespString(uri: String, paramsJson: JsonObject, responseListener: (String) -> Unit) {
        RequestMgr.postJsonRespString(uri,paramsJson,responseListener) }

    fun postJsonRespBool(uri: String, paramsJson: JsonObject, responseListener: (Boolean) -> Unit) {
        RequestMgr.postJsonRespBool(uri,paramsJson,responseListener) }

    //upload file
    fun uploadFile(uri: String, file: File, fileName: String?, uploadCallbacks: UploadCallbacks, responseListener: (Boolean, String) -> Unit) {
        RequestMgr.uploadFile(uri,file,fileName,uploadCallbacks,responseListener) }

    fun downloadFile(uri: String, downloadCallbacks: DownloadCallbacks) {
        RequestMgr.downloadFile(uri,downloadCallbacks) }

    //kontrol tehnopass kullanıcı mı
    fun techPassKullaniciMi(uri: String, tcNo: String, responseListener: (Boolean, String) -> Unit) {
        RequestMgr.techPassKullaniciMi(uri,tcNo,responseListener) }

    //amazona upload
    fun amazonUpload(accessKey:String, secretKey: String, bucketName: String, folderName: String, guid: String, file: File, context: Context, uploadCallbacks: UploadCallbacks?) {
        RequestMgr.amazonUpload(accessKey,secretKey,bucketName,folderName,guid,file,context,uploadCallbacks) }

    /**
     * Both values go into the query string as given, with no encoding, so callers must pass
     * URL-safe text. No new-task flag is set, so context should be an Activity. startActivity
     * throws if no app handles the address.
     */
    fun deepLinkToTechpass(uAnahtar: String, tcNo: String, context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW,
            Uri.parse("${ApiConstants.URI_TECHPASS_BASE_URI}?U_ANAHTAR=$uAnahtar&TCKIMLIKNO=$tcNo"))) }

    /**
     * Reports (true, value) when the link carries "OTURUM=", otherwise (false, ""). The listener is
     * called exactly once on every path.
     */
    fun checkOturumFromDeepLink(intent: Intent, responseListener: (Boolean, String) -> Unit) {
        // data stays null unless the action is ACTION_VIEW, so any other intent reports (false,
        // "").
        var data : String? = null
        if (Intent.ACTION_VIEW == intent.action) {
            data = intent.dataString
        }

        val postfix = "OTURUM="
        try {
            if (!data.isNullOrEmpty() && data.contains(postfix)) {
                val index = data.indexOf(postfix)
                // Everything after the first OTURUM= is kept, including later parameters: a data
                // string ending in OTURUM=abc&k=1 yields abc&k=1.
                val oturum = data.substring(index + postfix.length)
                responseListener.invoke(true,oturum)
            }
            else { responseListener.invoke(false,"") }
        } catch (ex: Exception) {
            AppUtils.writeEx(TAG,"checkOturumFromDeepLink() ex:",ex)
            responseListener.invoke(false,"")
        }
    }

    //check internet connection
    fun checkInternetConnection(ifThere: String, responseListener: (String) -> Unit) {
        // The listener runs on the main thread and only when the probe connects; when offline
        // nothing is called. ifThere is returned unchanged.
        InternetChecker.isConnected { connected -> if (connected) responseListener.invoke(ifThere) } }
}
