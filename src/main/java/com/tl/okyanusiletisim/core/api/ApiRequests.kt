/*
 * Wraps the app's HTTP calls to the school server in one singleton. Each public method builds
 * either a form-parameter map or a JSON body, usually starting from the session credentials in
 * getStandartParams, and hands it to one of the call* dispatchers. A dispatcher shows an
 * indeterminate progress dialog only when given a loading message, then calls APIService with a
 * named callback object that carries the dialog, the error text, the context and the caller's
 * listener. The session in SessionManager is the only shared state, and it is read again on every
 * call. File uploads start a coroutine, and the helpers at the end parse list responses, detect
 * server-reported errors and show warnings.
 */
package com.tl.okyanusiletisim.core.api

import android.app.ProgressDialog
import android.content.Context

import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.quavatra.techlib.api.APIService
import com.quavatra.techlib.api.InternetChecker
import com.quavatra.techlib.api.UploadCallbacks
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.User
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.chat.MesajDetay
import com.tl.okyanusiletisim.core.models.AktifDonem
import com.tl.okyanusiletisim.core.models.AramaVeli
import com.tl.okyanusiletisim.core.models.Beslenme
import com.tl.okyanusiletisim.core.models.Bildirim
import com.tl.okyanusiletisim.core.models.DersProgrami
import com.tl.okyanusiletisim.core.models.DersSaat
import com.tl.okyanusiletisim.core.models.Dokuman
import com.tl.okyanusiletisim.core.models.DonemBazliOgrenci
import com.tl.okyanusiletisim.core.models.EtkinlikTur
import com.tl.okyanusiletisim.core.models.Kademe
import com.tl.okyanusiletisim.core.models.MesajListe
import com.tl.okyanusiletisim.core.models.MessageItem
import com.tl.okyanusiletisim.core.models.NavigationMenuItem
import com.tl.okyanusiletisim.core.models.Not
import com.tl.okyanusiletisim.core.models.Ogretmen
import com.tl.okyanusiletisim.core.models.Randevu
import com.tl.okyanusiletisim.core.models.Sinif
import com.tl.okyanusiletisim.core.models.Sube
import com.tl.okyanusiletisim.core.models.SubeGrup
import com.tl.okyanusiletisim.core.models.TakvimEtkinlik
import com.tl.okyanusiletisim.core.models.TopluEtkinlik
import com.tl.okyanusiletisim.core.models.Yoklama
import com.tl.okyanusiletisim.core.utils.UserByFilter
import com.tl.okyanusiletisim.model.AramaDurum
import com.tl.okyanusiletisim.model.AramaSebep
import com.tl.okyanusiletisim.model.DoOgrenci
import com.tl.okyanusiletisim.model.DoSinif
import com.tl.okyanusiletisim.model.KullaniciTelefon
import com.tl.okyanusiletisim.model.Ogrenci
import com.tl.okyanusiletisim.model.RandevuSinif
import com.tl.okyanusiletisim.model.TopluMesajGonderRequest
import com.tl.okyanusiletisim.ogretmen.fragments.digitaloptical.DijitalOptikResponse
import com.tl.okyanusiletisim.omr.SnoCvp

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ApiRequests {

    /**
     * Log tag passed to AppUtils.writeLog and AppUtils.writeEx by the methods here that log.
     */
    private const val TAG = "VIU_ApiRequests"

    /**
     * Form-parameter POST that expects a JSON object back. It is internal, unlike the other
     * dispatchers, so code outside this object can reuse it. With a null loadingMessage no dialog
     * is created and the callback receives a null dialog. infiniteLoadingCircle returns a nullable
     * dialog, which is why show() uses a safe call.
     */
    internal fun callPostParamRespJson(url: String, params: HashMap<String, Any>, loadingMessage: String?, errorMessage: String?,
                                       context: Context?, responseListener: (JsonObject?) -> Unit) {
        var progressDialog: ProgressDialog? = null
        if (loadingMessage != null) {
            progressDialog = AppUtils.infiniteLoadingCircle(context, loadingMessage)
            progressDialog?.show()
        }

        APIService.postParamRespJson(url, params, CallPostParamRespJsonCallback(progressDialog, errorMessage, responseListener, context))
    }

    /**
     * Same dialog rule as callPostParamRespJson, but the transport call is postParamRespString
     * while the listener is typed Int?. CallPostParamRespIntCallback sits between the string reply
     * and that listener.
     */
    private fun callPostParamRespInt(url: String, params: HashMap<String, Any>, loadingMessage: String?, errorMessage: String?,
                                     context: Context?, responseListener: (Int?) -> Unit) {
        var progressDialog: ProgressDialog? = null
        if (loadingMessage != null) {
            progressDialog = AppUtils.infiniteLoadingCircle(context, loadingMessage)
            progressDialog?.show()
        }

        APIService.postParamRespString(url, params, CallPostParamRespIntCallback(progressDialog, responseListener, context, errorMessage))
    }

    /**
     * GET variant: params are passed to APIService.getJson instead of being posted. The dialog is
     * shown only when loadingMessage is non-null.
     */
    private fun callGetJson(url: String, params: HashMap<String, Any>, loadingMessage: String?, errorMessage: String?,
                            context: Context?, responseListener: (JsonObject?) -> Unit) {
        var progressDialog: ProgressDialog? = null
        if (loadingMessage != null) {
            progressDialog = AppUtils.infiniteLoadingCircle(context, loadingMessage)
            progressDialog?.show()
        }

        APIService.getJson(url, params, CallGetJsonCallback(progressDialog, errorMessage, responseListener, context))
    }

    /**
     * Posts a Gson JsonObject as the request body instead of form fields. The methods below that
     * assemble nested OTURUM/SQLJSON payloads with org.json convert them to a Gson tree first and
     * then come through here.
     */
    private fun callPostJsonRespJson(url: String, jsonObject: JsonObject, loadingMessage: String?, errorMessage: String?,
                                     context: Context?, responseListener: (JsonObject?) -> Unit) {
        var progressDialog: ProgressDialog? = null
        if (loadingMessage != null) {
            progressDialog = AppUtils.infiniteLoadingCircle(context, loadingMessage)
            progressDialog?.show()
        }

        APIService.postJsonRespJson(url, jsonObject, CallPostJsonRespJsonCallback(progressDialog, errorMessage, responseListener, context))
    }

    /**
     * Posts JSON but reads the reply through postJsonRespString. The listener gets a nullable Pair
     * of a parsed object and a string. Its callback is built from the dialog and the listener
     * alone, with no context or error text.
     */
    private fun callPostJsonRespJsonFromString(url: String, jsonObject: JsonObject, loadingMessage: String?, errorMessage: String?,
                                               context: Context?, responseListener: (Pair<JsonObject?, String?>?) -> Unit) {
        var progressDialog: ProgressDialog? = null
        if (loadingMessage != null) {
            progressDialog = AppUtils.infiniteLoadingCircle(context, loadingMessage)
            progressDialog?.show()
        }

        APIService.postJsonRespString(url, jsonObject, CallPostJsonRespJsonFromStringCallback(progressDialog, responseListener))
    }

    /**
     * Demo login by identity number. It starts from getStandartParams, so an existing session's
     * TCKIMLIKNO and OTURUM are sent alongside TCKIMLIKNO_LOGIN; with no session the map starts
     * empty. DEVICE_ID is left out when null. The failure text goes both to the dispatcher and to
     * LoginDemoUserCallback.
     */
    fun loginDemoUser(tcNo: String, deviceId: String?, fcmToken: String, context: Context?, responseListener: (User?) -> Unit) {
        AppUtils.writeLog(TAG, "->loginDemoUser()")
        val params: HashMap<String, Any> = getStandartParams()
        params["TCKIMLIKNO_LOGIN"] = tcNo
        if (deviceId != null) params["DEVICE_ID"] = deviceId
        params["FCM_TOKEN"] = fcmToken

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/DemoKullanici/LoginKullanici",
                params,
                "Giriş yapılıyor, lütfen bekleyin", "Giriş İşlemi Başarısız!",
                context, LoginDemoUserCallback(responseListener, context, "Giriş İşlemi Başarısız!"))
    }

    /**
     * Password login. It builds its own map instead of using getStandartParams, so TCKIMLIKNO here
     * is the typed username, not a session value. DEVICE_ID is added only when known.
     */
    fun loginWithPassword(username: String, password: String, deviceId: String?, fcmToken: String, context: Context?, responseListener: (User?) -> Unit) {
        AppUtils.writeLog(TAG, "->loginWithPassword()")
        val params = hashMapOf<String, Any>("TCKIMLIKNO" to username, "SIFRE" to password, "ID_UYGULAMA" to "1", "FCM_TOKEN" to fcmToken)
        if (deviceId != null) params["DEVICE_ID"] = deviceId

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/Login/LoginOkyanus",
                params,
                "Giriş yapılıyor, lütfen bekleyin", "Giriş İşlemi Başarısız!",
                context, LoginWithPasswordCallback(responseListener, context, "Giriş İşlemi Başarısız!"))
    }

    /**
     * Logs in with an existing Techpass session token alone. No identity number is sent, only the
     * token, the push token and an optional device id.
     */
    fun loginWithTechpass(oturum_tp: String, deviceId: String?, fcmToken: String, context: Context?, responseListener: (User?) -> Unit) {
        AppUtils.writeLog(TAG, "->loginWithTechpass()")
        val params: HashMap<String, Any> = hashMapOf("OTURUM" to oturum_tp, "FCM_TOKEN" to fcmToken)
        if (deviceId != null) params["DEVICE_ID"] = deviceId

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/Login/LoginTechPass",
                params,
                "Giriş yapılıyor, lütfen bekleyin", "Giriş İşlemi Başarısız!",
                context, LoginWithTechpassCallback(responseListener, context, "Giriş İşlemi Başarısız!"))
    }

    /**
     * Needs a logged-in user. The two !! operators throw NullPointerException before any request
     * when there is no current user or when its oturum or tcKimlikNo is null. The reply comes
     * through the Int dispatcher, and LoginWithQrCallback adapts it to the Boolean listener.
     */
    fun loginWithQr(qrGuid: String, context: Context?, responseListener: (Boolean) -> Unit) {
        AppUtils.writeLog(TAG, "->loginWithQr()")
        val params = hashMapOf<String, Any>(
                "OTURUM" to SessionManager.currentUser?.oturum!!,
                "QRGUID" to qrGuid,
                "TCKIMLIKNO" to SessionManager.currentUser?.tcKimlikNo!!
        )

        callPostParamRespInt(
                "https://portal.school.example/Login/QrGiris",
                params,
                "Giriş yapılıyor, lütfen bekleyin", "Giriş İşlemi Başarısız!",
                context, LoginWithQrCallback(responseListener))
    }

    /**
     * Checks whether the typed username belongs to a Techpass account. errorMessage is null, so
     * the dispatcher is given no failure text, and the callback is built from the listener alone.
     */
    fun techPassKullaniciMi(username: String, context: Context, responseListener: (Boolean, String?) -> Unit) {
        AppUtils.writeLog(TAG, "->techPassKullaniciMi()")
        callPostParamRespJson("https://messaging.school.example/MobileApi/Login/TechPassKullaniciMi",
                hashMapOf<String, Any>("TCKIMLIKNO" to username),
                "Giriş bilgileri kontrol ediliyor, lütfen bekleyin", null, context,
                TechPassKullaniciMiCallback(responseListener)
        )
    }

    /**
     * currentUser!! throws when nobody is logged in. The cast is there because Kotlin generics are
     * invariant: a map inferred from string values is not a HashMap<String, Any>, and the
     * unchecked cast lets it fit the dispatcher's parameter at runtime.
     */
    fun logoutRequestUser(deviceId: String?, responseListener: ((Boolean?) -> Unit)? = null) {
        AppUtils.writeLog(TAG, "->logoutUser()")
        val params = hashMapOf("OTURUM" to SessionManager.currentUser!!.oturum, "ID_UYGULAMA" to "1") as HashMap<String, Any>
        if (deviceId != null) params["DEVICE_ID"] = deviceId

        // Loading message, error message and context are all null, so logout shows no dialog and
        // no error of its own. Only the optional responseListener hears the result.
        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/Login/LogOut",
                params, null, null, null,
                LogoutCallback(responseListener))
    }

    /**
     * Lists users filtered by branch, user type, level and class. All four ids are sent as strings
     * on top of the session credentials.
     */
    fun kullaniciGetir(subeID: String, kultipID: String, kademe3ID: String, sinifID: String, context: Context?, responseListener: (Array<UserByFilter>?) -> Unit) {
        AppUtils.writeLog(TAG, "->kullaniciGetir()")
        val params: HashMap<String, Any> = getStandartParams()
        params["ID_SUBE"] = subeID
        params["ID_KULLANICITIPI"] = kultipID
        params["ID_KADEME3"] = kademe3ID
        params["ID_SINIF"] = sinifID

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/DemoKullanici/KullaniciGetir",
                params,
                "Kullanıcılar listeleniyor, lütfen bekleyin", "Kullanıcı listesi getirilirken bir hata oluştu!",
                context, KullaniciGetirCallback(context, "Kullanıcı listesi getirilirken bir hata oluştu!", responseListener))
    }

    /**
     * Only the session credentials are sent. The callback gets the context and the same failure
     * text given to the dispatcher.
     */
    fun kullaniciTipiGetirTum(context: Context?, responseListener: (Array<UserType>?) -> Unit) {
        AppUtils.writeLog(TAG, "->kullaniciTipiGetirTum()")

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/Sistem/KullaniciTipiGetirTum",
                getStandartParams(),
                "Kullanıcı tipleri listeleniyor, lütfen bekleyin",
                "Kullanıcı tip listesi getirilirken bir hata oluştu!",
                context, KullaniciTipiGetirTumCallback(context, "Kullanıcı tip listesi getirilirken bir hata oluştu!", responseListener))
    }

    /**
     * ID_KULLANICITIPI is added only when a context exists, because the selected user type is read
     * through it. If no type is selected, toString() on the null id yields the text "null", and
     * that text is what the server receives.
     */
    fun menuGetir(context: Context?, responseListener: (Array<NavigationMenuItem>?) -> Unit) {
        AppUtils.writeLog(TAG, "->menuGetir()")
        val params = getStandartParams().also { standartParams ->
            context?.let {
                standartParams["ID_KULLANICITIPI"] = SessionManager.getSelectedUserType(context)?.idKullanicitipi.toString()
            }
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/Sistem/MenuGetir",
                params,
                "Menü listeleniyor, lütfen bekleyin", "Kullanıcı Menuleri Getirilirken Bir Hata Oluştu!",
                context, MenuGetirCallback(context, "Kullanıcı Menuleri Getirilirken Bir Hata Oluştu!", responseListener))
    }

    /**
     * Per-student nutrition record for one month. Year and month are passed through as the caller
     * formatted them, next to the student's identity number.
     */
    fun beslenmeDurumListByOgrenci(ogrTcno: String, yil: String, ay: String, context: Context?, responseListener: (Array<Beslenme>?) -> Unit) {
        AppUtils.writeLog(TAG, "->beslenmeDurumListByOgrenci()")
        val params = getStandartParams().also { standartParams ->
            standartParams["TCKIMLIKNO_OGR"] = ogrTcno
            standartParams["YIL"] = yil
            standartParams["AY"] = ay
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/BeslenmeDurum/OgrenciBeslenmeListe",
                params,
                "Beslenme durum listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
                context, BeslenmeDurumListCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Hourly attendance for one student and month. The parameters match
     * beslenmeDurumListByOgrenci, and only the action and the response model differ.
     */
    fun ogrenciYoklamaListeSaatlik(ogrTcno: String, yil: String, ay: String, context: Context?, responseListener: (Array<Yoklama>?) -> Unit) {
        AppUtils.writeLog(TAG, "->ogrenciYoklamaListeSaatlik()")
        val params = getStandartParams().also { standartParams ->
            standartParams["TCKIMLIKNO_OGR"] = ogrTcno
            standartParams["YIL"] = yil
            standartParams["AY"] = ay
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/YoklamaDurum/OgrenciYoklamaListeSaatlik",
                params,
                "Yoklama durum listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
                context, OgrenciYoklamaListeSaatlikCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener)
        )
    }

    /**
     * controller is spliced into the URL path, so the same DonemBazliOgrenci action can be reached
     * under different controllers. For example, controller "X" targets the X/DonemBazliOgrenci
     * path. The caller owns the correctness of that segment.
     */
    fun donemBazliOgrenci(donem: String, idSube: String, idkademe3: String, controller: String,
                          context: Context?, responseListener: (Array<DonemBazliOgrenci>?) -> Unit) {
        AppUtils.writeLog(TAG, "->sinifGetir()")
        val params = getStandartParams().also { standartParams ->
            standartParams["DONEM"] = donem
            standartParams["ID_SUBE"] = idSube
            standartParams["ID_KADEME3"] = idkademe3
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/$controller/DonemBazliOgrenci",
                params,
                "Öğrenci listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
                context, DonemBazliOgrenciCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener)
        )
    }

    /**
     * Same as donemBazliOgrenci plus a KAYITDURUM filter. It targets the DonemBazliOgrenciVII
     * action and parses into the same DonemBazliOgrenci model, with its own callback class.
     */
    fun contactInfoRequest(donem: String, idSube: String, idkademe3: String, kayitDurum: String, controller: String,
                          context: Context?, responseListener: (Array<DonemBazliOgrenci>?) -> Unit) {
        AppUtils.writeLog(TAG, "->sinifGetir()")
        val params = getStandartParams().also { standartParams ->
            standartParams["DONEM"] = donem
            standartParams["ID_SUBE"] = idSube
            standartParams["ID_KADEME3"] = idkademe3
            standartParams["KAYITDURUM"] = kayitDurum
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/$controller/DonemBazliOgrenciVII",
                params,
                "Öğrenci listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
                context, ContactInfoRequestCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener)
        )
    }

    /**
     * Class list for one branch and level under a caller-chosen controller. The pattern is shared
     * with subeGetir, subeGrupGetir and kademeGetir, which differ only in action, parameters and
     * model.
     */
    fun sinifGetir(idSube: String, idkademe3: String, controller: String, context: Context?, responseListener: (Array<Sinif>?) -> Unit) {
        AppUtils.writeLog(TAG, "->sinifGetir()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_SUBE"] = idSube
            standartParams["ID_KADEME3"] = idkademe3
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/$controller/SinifGetir",
                params,
                "Sınıf listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
                context, SinifGetirCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener)
        )
    }

    /**
     * Branch list. Only session credentials are sent, and the controller segment decides which
     * list the server returns.
     */
    fun subeGetir(controller: String, context: Context?, responseListener: (Array<Sube>?) -> Unit) {
        AppUtils.writeLog(TAG, "->subeGetir()")

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/$controller/SubeGetir",
                getStandartParams(),
                "Şube listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
                context, SubeGetirCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Groups within one branch. ID_SUBE is the only parameter added to the credentials.
     */
    fun subeGrupGetir(controller: String, idSube: String, context: Context?, responseListener: (Array<SubeGrup>?) -> Unit) {
        AppUtils.writeLog(TAG, "->subeGrupGetir()")
        val params: HashMap<String, Any> = getStandartParams().also {
            it["ID_SUBE"] = idSube
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/$controller/SubeGrupGetir",
                params,
                "Şube Grup listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
                context, SubeGrupGetirCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener)
        )
    }

    /**
     * Level list under the caller's controller. Only session credentials are sent.
     */
    fun kademeGetir(controller: String, context: Context?, responseListener: (Array<Kademe>?) -> Unit) {
        AppUtils.writeLog(TAG, "->kademeGetir()")

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/$controller/KademeGetir",
                getStandartParams(), "Kademe listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
            context, KademeGetirCallback(context,"Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Timetable for one date. ISLEM and ID_MENU are fixed by this method, and only TARIH comes
     * from the caller, in whatever format the caller prepared.
     */
    fun dersProgramiListe(tarih: String, context: Context?, responseListener: (Array<DersProgrami>?) -> Unit) {
        AppUtils.writeLog(TAG, "->dersProgramiListe()")
        val params = getStandartParams().also { standartParams ->
            standartParams["TARIH"] = tarih
            standartParams["ISLEM"] = "6"
            standartParams["ID_MENU"] = "1"
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/Yoklama/DersProgramiListe",
                params,
                "Ders programı getiriliyor, lütfen bekleyin", "Ders programı sunucudan alınırken hata oluştu!",
                context, DersProgramiListeCallback(context,"Ders programı sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Call history list. Only session credentials are sent.
     */
    fun kimAramisListe(context: Context?, responseListener: (Array<AramaVeli>?) -> Unit) {
        AppUtils.writeLog(TAG, "->kimAramisListe()")

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/AramaKimAramis/Liste",
                getStandartParams(), "Geçmiş aramalar listeleniyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
            context, KimAramisListeCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Notification list. Its shape matches kimAramisListe apart from the action and the model.
     */
    fun bildirimListe(context: Context?, responseListener: (Array<Bildirim>?) -> Unit) {
        AppUtils.writeLog(TAG, "->bildirimListe()")

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/ViuBildirim/BildirimListe",
                getStandartParams(), "Bildirimler listeleniyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, BildirimListeCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Lesson-hour list used by the appointment screens. Unlike most list calls, its callback is
     * built from the listener alone, without the context or error text.
     */
    fun dersSaatListe(context: Context?, responseListener: (Array<DersSaat>?) -> Unit) {
        AppUtils.writeLog(TAG, "->dersSaatListe()")

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/RandevuOgretmenSaat/DersSaatListe",
                getStandartParams(), "Ders saatleri listeleniyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
            context, DersSaatListeCallback(responseListener))
    }

    /**
     * Teacher's appointment hours. Like dersSaatListe, its callback receives only the listener.
     */
    fun ogretmenSaatListe(context: Context?, responseListener: (Array<Randevu>?) -> Unit) {
        AppUtils.writeLog(TAG, "->ogretmenSaatListe()")

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/RandevuOgretmenSaat/OgretmenSaatListe",
                getStandartParams(), "Öğretemen saatleri listeleniyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
            context, OgretmenSaatListeCallback(responseListener))
    }

    /**
     * Expects a grid of rows with at least seven columns each, since j runs 0..6, and every
     * visited cell's isSelected must be non-null or the !! throws. Selected cells become LISTE
     * items under SQLJSON. For example, two rows with only column 3 selected in each give a LISTE
     * of two GUN/DERSSAAT objects. When nothing is selected the loop body never runs, and an empty
     * JSON object is posted.
     */
    fun ogretmenSaatEkle(randevuArray: Array<Array<Randevu>>, context: Context?, responseListener: (Boolean?) -> Unit) {
        AppUtils.writeLog(TAG, "->ogretmenSaatEkle()")
        val list = arrayListOf<Randevu>()
        val json = JSONObject()
        val sqlJson = JSONObject()

        for (i in randevuArray.indices) {
            for (j in 0..6) {
                if (randevuArray[i][j].isSelected!!) list.add(randevuArray[i][j])
            }
        }

        for (i in list.indices) {
            try {
                json.put("OTURUM", SessionManager.currentUser!!.oturum)
                json.put("TCKIMLIKNO", SessionManager.currentUser!!.tcKimlikNo)

                val jsonArray = JSONArray()
                for (saat in list.indices) {
                    val sqlItem = JSONObject()
                    sqlItem.put("GUN", list[saat].gun!!.gunID)
                    sqlItem.put("DERSSAAT", list[saat].dersSaatID)
                    jsonArray.put(sqlItem)
                }

                sqlJson.put("LISTE", jsonArray)
                json.put("SQLJSON", sqlJson)
            } catch (exx: JSONException) {
                exx.printStackTrace()
            }
        }

        // The Gson-based dispatcher needs a Gson JsonObject, so the org.json text is parsed again.
        // The cast holds because JSONObject.toString always produces a top-level object.
        val jsonObject: JsonObject = JsonParser().parse(json.toString()) as JsonObject
        callPostJsonRespJson(
                "https://messaging.school.example/MobileApi/RandevuOgretmenSaat/OgretmenSaatEkle",
                jsonObject,
                "Randevu ekleniyor, lütfen bekleyin", "Randevu ekleme işlemi sırasında hata oluştu!",
                context, OgretmenSaatEkleCallback(responseListener))
    }

    /**
     * Free appointment slots of one teacher for a given year and month. The teacher is identified
     * by ogrtTcno, sent as TCKIMLIKNO_OGRETMEN.
     */
    fun ogretmenBosSaatListe(ogrtTcno: String, yil: String, ay: String, context: Context?, responseListener: (Array<Randevu>?) -> Unit) {
        AppUtils.writeLog(TAG, "->ogretmenBosSaatListe()")
        val params = getStandartParams().also { standartParams ->
            standartParams["TCKIMLIKNO_OGRETMEN"] = ogrtTcno
            standartParams["YIL"] = yil
            standartParams["AY"] = ay
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/Randevu/OgretmenBosSaatListe",
                params,
                "Öğretmenin randevuya açık saatleri getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
            context, OgretmenBosSaatListeCallback(responseListener))
    }

    /**
     * Attendance list for one class, date and timetable entry. All three are sent as strings next
     * to the credentials.
     */
    fun yoklamaListe(idSinif: String, tarih: String, idDersProgrami: String, context: Context?, responseListener: (Array<Yoklama>?) -> Unit) {
        AppUtils.writeLog(TAG, "->yoklamaListe()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_SINIF"] = idSinif
            standartParams["TARIH"] = tarih
            standartParams["ID_DERSPROGRAM"] = idDersProgrami
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/Yoklama/YoklamaListe",
                params,
                "Yoklama listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
            context, YoklamaListeCallback(responseListener))
    }

    /**
     * The body is built entirely by the caller and only converted here. No session fields are
     * added, so the caller's JSON has to carry OTURUM and TCKIMLIKNO itself.
     */
    fun yoklamaEkle(paramsJson: JSONObject, context: Context?, responseListener: (Boolean?) -> Unit) {
        AppUtils.writeLog(TAG, "->yoklamaEkle()")
        val jsonObject: JsonObject = JsonParser().parse(paramsJson.toString()) as JsonObject

        callPostJsonRespJson(
                "https://messaging.school.example/MobileApi/Yoklama/YoklamaEkle",
                jsonObject,
                "Yoklama ekleniyor, lütfen bekleyin", "Yoklama ekleme işlemi sırasında hata oluştu!",
                context, YoklamaEkleCallback(responseListener))
    }

    /**
     * Month view of appointments. Only year and month are added to the credentials.
     */
    fun randevuListe(yil: String, ay: String, context: Context?, responseListener: (Array<Randevu>?) -> Unit)
    {
        AppUtils.writeLog(TAG, "->randevuListe()")
        val params = getStandartParams().also { standartParams ->
            standartParams["YIL"] = yil
            standartParams["AY"] = ay
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/AnaSayfa/RandevuListe",
                params,
                "Randevu listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
                context, RandevuListeCallback(responseListener))
    }

    /**
     * Nutrition list of one class on one date. It mirrors yoklamaListe without the timetable id.
     */
    fun beslenmeListe(idSinif: String, tarih: String, context: Context?, responseListener: (Array<Beslenme>?) -> Unit) {
        AppUtils.writeLog(TAG, "->beslenmeListe()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_SINIF"] = idSinif
            standartParams["TARIH"] = tarih
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/Beslenme/BeslenmeListe",
                params,
                "Beslenme listesi getiriliyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
                context, BeslenmeListeCallback(responseListener))
    }

    /**
     * Same pass-through as yoklamaEkle: the caller's JSONObject is sent as is, with no credentials
     * added here.
     */
    fun beslenmeEkle(paramsJson: JSONObject, context: Context?, responseListener: (Boolean?) -> Unit)
    {
        AppUtils.writeLog(TAG, "->beslenmeEkle()")
        val jsonObject: JsonObject = JsonParser().parse(paramsJson.toString()) as JsonObject

        callPostJsonRespJson(
                "https://messaging.school.example/MobileApi/Beslenme/BeslenmeEkle",
                jsonObject,
                "Beslenme ekleniyor, lütfen bekleyin", "Beslenme ekleme işlemi sırasında hata oluştu!",
                context, BeslenmeEkleCallback(responseListener))
    }

    /**
     * GELDI goes out as "true" or "false" text. With both messages null there is no dialog and no
     * failure text from the dispatcher, although the context is still passed.
     */
    fun randevuGeldi(randevuId: String, geldi: Boolean, context: Context?, responseListener: (Boolean?) -> Unit)
    {
        AppUtils.writeLog(TAG, "->randevuGeldi()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_RANDEVU"] = randevuId
            standartParams["GELDI"] = geldi.toString()
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/AnaSayfa/RandevuGeldi",
                params, null, null, context, RandevuGeldiCallback(responseListener))
    }

    /**
     * With no session, currentUser?. yields null, and org.json's put removes a key whose value is
     * null, so OTURUM and TCKIMLIKNO are simply absent from the body. Any exception while building
     * reports null to the listener and returns before a request is sent. errorMessage is null, so
     * only the callback, which gets the context, can react to failure.
     */
    fun randevuEkle(randevuAd: String, tarih: String, tcNoKimicin: String, tcNoKime: String, gunID: String,
                    dersSaatID: String, context: Context?, responseListener: (Boolean?) -> Unit) {
        AppUtils.writeLog(TAG, "->randevuEkle()")
        val json = JSONObject()
        try {
            json.put("OTURUM", SessionManager.currentUser?.oturum)
            json.put("TCKIMLIKNO", SessionManager.currentUser?.tcKimlikNo)

            val sqlJson = JSONObject()
            sqlJson.put("AD", randevuAd)
            sqlJson.put("TARIH", tarih)
            sqlJson.put("TCKIMLIKNO_KIMICIN", tcNoKimicin)
            sqlJson.put("TCKIMLIKNO_KIME", tcNoKime)
            sqlJson.put("GUN", gunID)
            sqlJson.put("DERSSAAT", dersSaatID)

            json.put("SQLJSON", sqlJson)
        } catch (ex: Exception) {
            AppUtils.writeEx(TAG, "randevuEkle() json ex:", ex)
            responseListener(null)
            return
        }
        val jsonObject: JsonObject = JsonParser().parse(json.toString()) as JsonObject

        callPostJsonRespJson(
                "https://messaging.school.example/MobileApi/Randevu/RandevuEkle",
                jsonObject, "Kayıt gerçekleştiriliyor, lütfen bekleyin", null,
                context, RandevuEkleCallback(context, responseListener))
    }

    fun randevuSil(idRandevu: String, context: Context?, responseListener: (Boolean?) -> Unit)
    {
        AppUtils.writeLog(TAG, "->randevuSil()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_RANDEVU"] = idRandevu
        }

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/Randevu/RandevuSil",
                params,
                "Randevu iptal ediliyor, lütfen bekleyin", "Randevu iptal edilirken hata oluştu!",
                context, RandevuSilCallback(responseListener))
    }

    /**
     * A null tcKimlikNoList just leaves KULLANICILISTE empty, but a null sinifIdList ends the call
     * with null to the listener and sends no request. The user list is built first, so that check
     * comes after it. Null basSaat or bitSaat remove their keys, because org.json's put drops null
     * values.
     */
    fun etkinlikEkle(etkinlikAd: String, tarih: String, tamGun: Boolean, basSaat: String?, bitSaat: String?,
                     tcKimlikNoList: List<String>?, sinifIdList: List<String>?, context: Context?, responseListener: (Boolean?) -> Unit) {
        AppUtils.writeLog(TAG, "->etkinlikEkle()")
        val jsonTcNoList = JSONArray()
        if (tcKimlikNoList != null) {
            for (tcKimlikNo in tcKimlikNoList)
            {
                try {
                    jsonTcNoList.put(JSONObject().put("TCKIMLIKNO", tcKimlikNo))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        val jsonSinifIdList = JSONArray()
        if (sinifIdList == null) {
            AppUtils.writeLog(TAG, "etkinlikEkle() params null, return!")
            responseListener(null)
            return
        }

        for (sinifId in sinifIdList)
        {
            try {
                jsonSinifIdList.put(JSONObject().put("ID_SINIF", sinifId))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Top-level keys carry the session, and everything about the event itself goes under
        // SQLJSON.
        val json = JSONObject()

        try {
            json.put("OTURUM", SessionManager.currentUser?.oturum)
            json.put("TCKIMLIKNO", SessionManager.currentUser?.tcKimlikNo)

            val sqlJson = JSONObject()
            sqlJson.put("AD", etkinlikAd)
            sqlJson.put("TARIH", tarih)
            sqlJson.put("BASSAAT", basSaat)
            sqlJson.put("BITSAAT", bitSaat)
            sqlJson.put("TAMGUN", tamGun)
            sqlJson.put("KULLANICILISTE", jsonTcNoList)
            sqlJson.put("SINIFLISTE", jsonSinifIdList)

            json.put("SQLJSON", sqlJson)
        } catch (ex: JSONException) {
            AppUtils.writeEx(TAG, "etkinlikEkle() json ex:", ex)
            responseListener(null)
            return
        }

        val jsonObject: JsonObject = JsonParser().parse(json.toString()) as JsonObject
        callPostJsonRespJson(
                "https://messaging.school.example/MobileApi/Etkinlik/EtkinlikEkle",
                jsonObject,
                "Kayıt gerçekleştiriliyor, lütfen bekleyin", null, context, EtkinlikEkleCallback(context, responseListener))
    }

    /**
     * Cancels one event by id, with a dialog and failure text. Its callback gets only the
     * listener.
     */
    fun etkinlikSil(idEtkinlik: String, context: Context?, responseListener: (Boolean?) -> Unit) {
        AppUtils.writeLog(TAG, "->etkinlikSil()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_ETKINLIK"] = idEtkinlik
        }

        callPostParamRespJson("https://messaging.school.example/MobileApi/Etkinlik/EtkinlikSil", params, "Etkinlik iptal ediliyor, lütfen bekleyin",
                "Etkinlik iptal edilirken hata oluştu!", context, EtkinlikSilCallback(responseListener))
    }

    /**
     * Teachers of one student, identified by ogrTcno. Used by the appointment flow.
     */
    fun ogrenciOgretmenGetir(ogrTcno: String, context: Context?, responseListener: (Array<Ogretmen>?) -> Unit) {
        AppUtils.writeLog(TAG, "->ogrenciOgretmenGetir()")
        val params = getStandartParams().also { standartParams ->
            standartParams["TCKIMLIKNO_OGR"] = ogrTcno
        }

        callPostParamRespJson("https://messaging.school.example/MobileApi/Randevu/OgrenciOgretmenGetir", params, "Öğretmenler listeleniyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context,  OgrenciOgretmenGetirCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Classes assigned to the current advisor. Only credentials are sent, and the dialog reuses
     * the teacher-list loading text.
     */
    fun danismanSinifGetir(context: Context?, responseListener: (Array<RandevuSinif>?) -> Unit) {
        AppUtils.writeLog(TAG, "->danismanSinifGetir()")

        callPostParamRespJson(
                "https://messaging.school.example/MobileApi/DanismanRandevu/DanismanSinifGetir",
                getStandartParams(), "Öğretmenler listeleniyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
            context, DanismanSinifGetirCallback(context,"Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Event type list for the bulk-event screen. Only credentials are sent.
     */
    fun etkinlikTurListe(context: Context?, responseListener: (Array<EtkinlikTur>?) -> Unit) {
        AppUtils.writeLog(TAG, "->etkinlikTurListe()")

        callPostParamRespJson("https://messaging.school.example/MobileApi/TopluEtkinlik/EtkinlikTurListe", getStandartParams(), "Kişiler listeleniyor, lütfen bekleyin", "Liste sunucudan alınırken hata oluştu!",
            context, EtkinlikTurListeCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Bulk events of one class filtered by event type. Both ids are sent as strings.
     */
    fun topluEtkinlikListe(idSinif: String, idEtkinlikTur: String, context: Context?, responseListener: (Array<TopluEtkinlik>?) -> Unit) {
        AppUtils.writeLog(TAG, "->topluEtkinlikListe()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_ETKINLIKTUR"] = idEtkinlikTur
            standartParams["ID_SINIF"] = idSinif
        }

        callPostParamRespJson("https://messaging.school.example/MobileApi/TopluEtkinlik/TopluEtkinlikListe", params, "Etkinlikler listeleniyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, TopluEtkinlikListeCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Type and class ids go at the top level beside the session, and only the dates go inside
     * SQLJSON.TARIHLISTE, one object per CalendarDay holding the text form of its date field. A
     * JSONException reports null and sends nothing. The listener receives a TopluEtkinlik array,
     * not a success flag.
     */
    fun topluEtkinlikEkle(sinifId: String, topluEtkinlikId: String, tarihList: List<CalendarDay>,
                          context: Context?, responseListener: (Array<TopluEtkinlik>?) -> Unit) {
        AppUtils.writeLog(TAG, "->topluEtkinlikEkle()")
        val json = JSONObject()
        val sqlJson = JSONObject()
        val jsonArrayTarith = JSONArray()

        try {
            json.put("OTURUM", SessionManager.currentUser?.oturum)
            json.put("TCKIMLIKNO", SessionManager.currentUser?.tcKimlikNo)
            json.put("ID_ETKINLIKTUR", topluEtkinlikId)
            json.put("ID_SINIF", sinifId)

            for (tarih in tarihList) jsonArrayTarith.put(JSONObject().put("TARIH", tarih.date.toString()))

            sqlJson.put("TARIHLISTE", jsonArrayTarith)
            json.put("SQLJSON", sqlJson)

        } catch (e: JSONException) {
            AppUtils.writeEx(TAG, "topluEtkinlikEkle() JSON ex:", e)
            responseListener(null)
            return
        }

        val jsonObject: JsonObject = JsonParser().parse(json.toString()) as JsonObject
        callPostJsonRespJson("https://messaging.school.example/MobileApi/TopluEtkinlik/TopluEtkinlikEkle", jsonObject, "Etkinlik ekleniyor, lütfen bekleyin",
                "Ekleme işlemi yapılırken hata oluştu!", context,  TopluEtkinlikEkleCallback(context, "Ekleme işlemi yapılırken hata oluştu!", responseListener))
    }

    /**
     * Silent request: both messages are null, so no dialog appears and the dispatcher gets no
     * failure text. ID_MENU is fixed by this method.
     */
    fun aktifDonemGetir(context: Context?, responseListener: (Array<AktifDonem>?) -> Unit) {
        AppUtils.writeLog(TAG, "->aktifDönemGetir()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_MENU"] = "34"
        }

        callPostParamRespJson("https://messaging.school.example/MobileApi/Sistem/AktifDonem", params, null, null,
                context, AktifDonemGetirCallback(context, responseListener))
    }

    /**
     * Staff phone list. Only credentials are sent, with a dialog and failure text.
     */
    fun personelTelefonListele(context: Context?, responseListener: (Array<KullaniciTelefon>?) -> Unit) {
        AppUtils.writeLog(TAG, "->personelTelefonListele()")

        callPostParamRespJson("https://messaging.school.example/MobileApi/Arama/PersonelTelefonListele", getStandartParams(), "Personel telefon numaraları listeleniyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, PersonelTelefonListeleCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Call reasons, filtered by the identity number passed as TC_ARAMASEBEP.
     */
    fun aramaSebepListele(tcAramaSebep: String, context: Context?, responseListener: (Array<AramaSebep>?) -> Unit) {
        AppUtils.writeLog(TAG, "->aramaSebepListele()")
        val params = getStandartParams().also { standartParams ->
            standartParams["TC_ARAMASEBEP"] = tcAramaSebep
        }

        callPostParamRespJson("https://messaging.school.example/MobileApi/Arama/AramaSebepListele", params, "Arama sebepleri listeleniyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, AramaSebepListeleCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Call status list. Only credentials are sent.
     */
    fun aramaDurumListele(context: Context?, responseListener: (Array<AramaDurum>?) -> Unit) {
        AppUtils.writeLog(TAG, "->aramaDurumListele()")

        callPostParamRespJson("https://messaging.school.example/MobileApi/Arama/AramaDurumListele", getStandartParams(), "Arama durum listeleniyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, AramaDurumListeleCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Plain GET on a caller-supplied URI with no parameters. The loading circle is created whether
     * or not a context exists, and no listener is taken, so the caller hears nothing back from
     * this method.
     */
    fun startCallDirectly(uri: String, context: Context?) {
        val progressDialog = AppUtils.infiniteLoadingCircle(context, "Arama Başlatılıyor, Lütfen Bekleyin.").also { progressDialog ->
            progressDialog?.show()
        }

        APIService.getJson(uri, HashMap(), StartCallDirectlyCallback(progressDialog, context, "Arama başlatılırken beklenmedik bir hata oluştu!"))
    }

    /**
     * The put calls sit outside any try, and each null argument removes its key from the body
     * instead of sending a null. The listener is typed Boolean and reaches the caller through
     * AramaKayitsizCallback.
     */
    fun aramaKayitsiz(context: Context?, telArayan: String?, telAranan: String?, tcAramaSebep: String?, telSube: String?,
                      adSoyadAranan: String?, responseListener: (Boolean) -> Unit) {
        val json = JSONObject()

        json.put("OTURUM", SessionManager.currentUser?.oturum)
        json.put("TCKIMLIKNO", SessionManager.currentUser?.tcKimlikNo)
        json.put("TEL_SUBE", telSube)
        json.put("TEL_ARAYAN", telArayan)
        json.put("TEL_ARANAN", telAranan)
        json.put("TC_ARAMASEBEP", tcAramaSebep)
        json.put("ADSOYAD_ARANAN", adSoyadAranan)

        val jsonObject: JsonObject = JsonParser().parse(json.toString()) as JsonObject
        callPostJsonRespJson("https://messaging.school.example/MobileApi/Arama/AramaKayitsiz", jsonObject, "Arama Başlatılıyor, Lütfen Bekleyin.",
                "Arama başlatılırken beklenmedik bir hata oluştu!", context, AramaKayitsizCallback(responseListener))
    }

    /**
     * Logs every argument, including the call note, and then delegates to aramaKaydet with fixed
     * loading and failure texts. The caller's listener is wrapped in AramaYapVeKaydetCallback,
     * which becomes aramaKaydet's listener.
     */
    fun aramaYapVeKaydet(adSoyadAranan: String, telArayan: String, telAranan: String, tcKimIcin: String, guid: String, idAramaDurum: String,
                         idAramaSebep: String, gorusmeNot: String, subeTel: String, context: Context? = null, responseListener: ((String?) -> Unit)? = null) {
        AppUtils.writeLog(TAG, "->aramaYapVeKaydet(adSoyadAranan: $adSoyadAranan, telArayan: $telArayan, telAranan: $telAranan, " +
                "tcKimIcin: $tcKimIcin, guid: $guid, idAramaDurum: $idAramaDurum, idAramaSebep: $idAramaSebep, gorusmeNot: $gorusmeNot, subeTel:$subeTel)")

        aramaKaydet(adSoyadAranan, telArayan, telAranan, tcKimIcin, guid, idAramaDurum, idAramaSebep, gorusmeNot, subeTel, context,
                "Arama Başlatılıyor, Lütfen Bekleyin.", "Arama başlatılırken beklenmedik bir hata oluştu!",
                AramaYapVeKaydetCallback(responseListener))
    }

    /**
     * With the defaults, the loading message, error message and context are all null, so the
     * request runs with no dialog and no failure text. All nine values are added as form fields on
     * top of the session credentials.
     */
    fun aramaKaydet(adSoyadAranan: String, telArayan: String, telAranan: String, tcKimIcin: String, guid: String, idAramaDurum: String,
                    idAramaSebep: String, gorusmeNot: String, subeTel: String, context: Context? = null, loadingMessage: String? = null,
                    errorMessage: String? = null, responseListener: ((String?) -> Unit)? = null) {
        AppUtils.writeLog(TAG, "->aramaKaydet(adSoyadAranan: $adSoyadAranan, telArayan: $telArayan, telAranan: $telAranan, " +
                "tcKimIcin: $tcKimIcin, guid: $guid, idAramaDurum: $idAramaDurum, idAramaSebep: $idAramaSebep, gorusmeNot: $gorusmeNot)")
        val params = getStandartParams().also { standartParams ->
            standartParams["ADSOYAD_ARANAN"] = adSoyadAranan
            standartParams["TEL_ARAYAN"] = telArayan
            standartParams["TEL_ARANAN"] = telAranan
            standartParams["TC_ARAMASEBEP"] = tcKimIcin
            standartParams["GUID"] = guid
            standartParams["ID_ARAMADURUM"] = idAramaDurum
            standartParams["ID_ARAMASEBEP"] = idAramaSebep
            standartParams["GORUSME_NOT"] = gorusmeNot
            standartParams["SUBE_TEL"] = subeTel
        }

        callPostParamRespJson("https://messaging.school.example/MobileApi/Arama/CmuAramaKaydet", params, loadingMessage, errorMessage,
                context, AramaKaydetCallback(responseListener))
    }

    /**
     * Students of one class within a branch. Both ids are sent with the credentials.
     */
    fun ogrenciGetir(idSube: String, idSinif: String, context: Context?, responseListener: (Array<Ogrenci>?) -> Unit) {
        AppUtils.writeLog(TAG, "->ogrenciGetir()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_SUBE"] = idSube
            standartParams["ID_SINIF"] = idSinif
        }

        callPostParamRespJson("https://messaging.school.example/MobileApi/Sistem/OgrenciGetir", params, "Öğrenciler listeleniyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, OgrenciGetirCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Calendar events for a month. Only year and month are added.
     */
    fun takvimListeVIU(yil: String, ay: String, context: Context?, responseListener: (Array<TakvimEtkinlik>?) -> Unit) {
        AppUtils.writeLog(TAG, "->takvimListeVIU()")
        val params = getStandartParams().also { standartParams ->
            standartParams["YIL"] = yil
            standartParams["AY"] = ay
        }

        callPostParamRespJson("https://messaging.school.example/MobileApi/AnaSayfa/TakvimListeVIU", params, "Etkinlikler listeleniyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, TakvimListeVIUCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Teacher-side message threads. The action matches veliMesajListe, and only the controller
     * segment differs.
     */
    fun ogretmenMesajListe(context: Context?, responseListener: (Array<MesajListe>?) -> Unit) {
        AppUtils.writeLog(TAG, "->ogretmenMesajListe()")

        callPostParamRespJson("https://messaging.school.example/MobileApi/OgretmenMesaj/MesajListe", getStandartParams(), "Mesajlar getiriliyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, OgretmenMesajListeCallback(responseListener))
    }

    /**
     * Parent-side message threads. Its callback gets only the listener.
     */
    fun veliMesajListe(context: Context?, responseListener: (Array<MesajListe>?) -> Unit) {
        AppUtils.writeLog(TAG, "->veliMesajListe()")

        callPostParamRespJson("https://messaging.school.example/MobileApi/VeliMesaj/MesajListe", getStandartParams(), "Mesajlar getiriliyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, VeliMesajListeCallback(responseListener))
    }

    /**
     * The controller is picked from userTypeId: UserType.VELI reads VeliMesaj, and every other
     * type reads OgretmenMesaj. MESAJSAYISI passes the requested count as text.
     */
    fun mesajDetay(kime: String, kimIcin: String, count: String, userTypeId: Int, context: Context?, responseListener: (Array<MesajDetay>?) -> Unit) {
        AppUtils.writeLog(TAG, "->mesajDetay()")
        val params = getStandartParams().also { standartParams ->
            standartParams["TCKIMLIKNO_KIME"] = kime
            standartParams["TCKIMLIKNO_KIMICIN"] = kimIcin
            standartParams["MESAJSAYISI"] = count
        }
        val controller = if (userTypeId == UserType.VELI) "VeliMesaj" else "OgretmenMesaj"

        callPostParamRespJson("https://messaging.school.example/MobileApi/$controller/MesajDetay", params, "Mesajlar getiriliyor, lütfen bekleyin",
                "Mesajlar sunucudan alınırken hata oluştu!", context, MesajDetayCallback(responseListener))
    }

    /**
     * Unlike mesajDetay, the controller is supplied by the caller here. The message id is sent as
     * ID_BILGINOT.
     */
    fun mesajSil(messageID: String, controller: String, context: Context?, responseListener: (Boolean?) -> Unit) {
        AppUtils.writeLog(TAG, "->mesajSil()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_BILGINOT"] = messageID
        }

        callPostParamRespJson("https://messaging.school.example/MobileApi/$controller/MesajSil", params, "Mesaj siliniyor, lütfen bekleyin",
                "Mesaj silinirken bir hata oluştu!", context, MesajSilCallback(responseListener))
    }

    /**
     * The endpoint points at the other side: a VELI user posts to OgretmeneNot, and any other user
     * posts to VeliyeNot. A null notContactList gives an empty KULLANICILISTE. A JSONException
     * reports null without a request. With null messages the dispatcher shows no dialog.
     */
    fun bilgiNotEkle(not: Not, userTypeId: Int, context: Context?, responseListener: (Not?) -> Unit) {
        AppUtils.writeLog(TAG, "->bilgiNotEkle()")

        val endpoint = if (userTypeId == UserType.VELI) {
            "OgretmeneNot"
        } else {
            "VeliyeNot"
        }
        val json = JSONObject()

        try {
            json.put("OTURUM", SessionManager.currentUser?.oturum)
            json.put("TCKIMLIKNO", SessionManager.currentUser?.tcKimlikNo)

            val jsonArrayList = JSONArray()
            if (not.notContactList != null) {
                for (item in not.notContactList!!) {
                    val sqlItem= JSONObject()
                    sqlItem.put("TCKIMLIKNO_KIMICIN", item.not_TCNO_Kimicin)
                    sqlItem.put("TCKIMLIKNO_KIME", item.not_TCNO_Kime)
                    jsonArrayList.put(sqlItem)
                }
            }

            val sqlJson = JSONObject()
            sqlJson.put("AD", not.content)
            sqlJson.put("KULLANICILISTE", jsonArrayList)

            json.put("SQLJSON", sqlJson)
        } catch (ex: JSONException) {
            AppUtils.writeEx(TAG, "bilgiNotEkle() onResponse() ex:", ex)
            responseListener(null)
            return
        }

        val jsonObject = JsonParser().parse(json.toString()) as JsonObject

        callPostJsonRespJson("https://messaging.school.example/MobileApi/$endpoint/BilgiNotEkle", jsonObject, null, null, context,
                BilgiNotEkleCallback(responseListener, context))
    }

    /**
     * Always posts to VeliyeNot, whatever the user type. The caller's JSON is sent unchanged, with
     * no credentials added.
     */
    fun veliyeBilgiNotEkle(paramsJson: JSONObject, context: Context?, responseListener: (Boolean?) -> Unit) {
        AppUtils.writeLog(TAG, "->veliyeBilgiNotEkle()")
        val jsonObject: JsonObject = JsonParser().parse(paramsJson.toString()) as JsonObject

        callPostJsonRespJson("https://messaging.school.example/MobileApi/VeliyeNot/BilgiNotEkle", jsonObject, "Mesaj gönderiliyor, lütfen bekleyin", null,
                context, VeliyeBilgiNotEkleCallback(context, responseListener))
    }

    /**
     * Teacher's classes for digital optical forms. Only credentials are sent.
     */
    fun doSinifGetir(context: Context?, responseListener: (Array<DoSinif>?) -> Unit) {
        AppUtils.writeLog(TAG, "->doSinifGetir()")

        callPostParamRespJson("https://messaging.school.example/MobileApi/DijitalOptik/OgretmenSinifGetir", getStandartParams(), "Sınıflar listeleniyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, DoSinifGetirCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * Students of one class for the optical-form flow. ID_SINIF is the only parameter added.
     */
    fun doOgrenciGetir(idSinif: String, context: Context?, responseListener: (Array<DoOgrenci>?) -> Unit) {
        AppUtils.writeLog(TAG, "->doSinifGetir()")
        val params = getStandartParams().also { standartParams ->
            standartParams["ID_SINIF"] = idSinif
        }

        callPostParamRespJson("https://messaging.school.example/MobileApi/DijitalOptik/SinifOgrenciGetir", params, "Öğrenciler listeleniyor, lütfen bekleyin",
                "Liste sunucudan alınırken hata oluştu!", context, DoOgrenciGetirCallback(context, "Liste sunucudan alınırken hata oluştu!", responseListener))
    }

    /**
     * OGRENCICVP holds Gson's serialization of the answers as a string value, so the server
     * receives the array as quoted JSON text, not as a nested array. This call uses the FromString
     * dispatcher on a different host from most calls here, with no dialog and no failure text.
     */
    fun dijitalOptikDegerlendir(testNo: String, tcOgrenci: String, answers: List<SnoCvp>, context: Context?, responseListener: (Pair<DijitalOptikResponse?, String?>) -> Unit) {
        AppUtils.writeLog(TAG, "->dijitalOptikDegerlendir()")

        val json = JSONObject()
        json.put("OTURUM", SessionManager.currentUser?.oturum)
        json.put("TCKIMLIKNO", SessionManager.currentUser?.tcKimlikNo)
        json.put("TCOGRENCI", tcOgrenci)
        json.put("TESTNO", testNo)
        json.put("OGRENCICVP", Gson().toJson(answers))

        val jsonObject = JsonParser().parse(json.toString()) as JsonObject
        callPostJsonRespJsonFromString("https://portal.school.example/PortalApi/api/DijitalOptik/DijitalOptikDegerlendir", jsonObject, null, null, context, DijitalOptikDegerlendirCallback(responseListener))
    }

    /**
     * The identity number is part of the URL path and is logged, params are null, and the dialog
     * is shown without checking the context. The reply stays a string for the listener.
     */
    fun getFtk(tcNo: String, context: Context?, responseListener: (String?) -> Unit) {
        AppUtils.writeLog(TAG, "->getFtk(tcNo: $tcNo)")

        val progressDialog = AppUtils.infiniteLoadingCircle(context, "İşleminiz gerçekleştiriliyor, lütfen bekleyin").also {
            progressDialog -> progressDialog?.show()
        }

        APIService.postParamRespString("https://www.school.example/ftk/$tcNo",
        null, GetFtkResponseHandler(progressDialog, responseListener, context))
    }

    /**
     * Needs a non-null context to read the selected user type. As in menuGetir, a missing type is
     * sent as the text "null".
     */
    fun siraliMesajListe(context: Context, responseListener: (Array<MessageItem>?) -> Unit) {
        AppUtils.writeLog(TAG, "->siraliMesajListe()")
        val json = JSONObject()
        json.put("OTURUM", SessionManager.currentUser?.oturum)
        json.put("TCKIMLIKNO", SessionManager.currentUser?.tcKimlikNo)
        json.put("ID_KULLANICITIPI", SessionManager.getSelectedUserType(context)?.idKullanicitipi.toString())

        val jsonObject = JsonParser().parse(json.toString()) as JsonObject
        callPostJsonRespJson("https://messaging.school.example/MobileApi/MesajListe/SiraliListe", jsonObject, "Lütfen bekleyiniz.",
        "Liste sunucudan alınırken hata oluştu!", context, SiraliMesajListeCallback(responseListener, context, "Liste sunucudan alınırken hata oluştu!"))
    }


    /* Upload */

    fun uploadFiles(files: List<File>, tckimlikNoKime: String?, tckimliknoKimIcin: String?, idMedyaTur: String?,
                    request: TopluMesajGonderRequest?, context: Context, responseListener: (Array<Dokuman>?) -> Unit) {
        AppUtils.writeLog(TAG, "->uploadFiles()")
        // The horizontal style with max 100 lets the upload report progress as a percentage.
        // Making it non-cancelable keeps the user from dismissing it mid-upload. It is shown here,
        // on the caller's thread, before the IO work starts.
        val progressDialog = ProgressDialog(context).also { progressDialog ->
            progressDialog.setCancelable(false)
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            progressDialog.max = 100
            progressDialog.setMessage("Yükleniyor. Lütfen bekleyin.")
            progressDialog.show()
        }

        // GlobalScope ties the upload to no lifecycle, so it keeps running on the IO dispatcher
        // after the calling screen is gone.
        GlobalScope.launch(Dispatchers.IO) { uploadFilesAndReport(files, progressDialog, responseListener, context, request, tckimlikNoKime, tckimliknoKimIcin, idMedyaTur) }
    }

    /**
     * Fetches the upload credentials first. With null messages and null context, this request
     * shows neither a dialog nor an error. The caller's dialog is handed to AmazonUploadResponseHandler
     * and not shown here.
     */
    internal fun amazonUpload(file: File, guid: String, dialog: ProgressDialog, context: Context,
                              responseListener: (success: Boolean) -> Unit) {
        val params = hashMapOf<String, Any>("KID" to "<KID>")
        // With null messages and null context, no dialog or error is shown for this request.
        // Everything after it is handed to AmazonUploadResponseHandler, which is given the guid,
        // the file, the context, the listener and the dialog.
        callPostParamRespJson("https://upload.vendor.example/MOBILAPI/api/Bildirim/AWS",
        params, null, null, null, AmazonUploadResponseHandler(guid, file, context, responseListener, dialog))
    }

    /**
     * Uploads one file with the keys it is given. The credentials are wrapped as
     * BasicSessionCredentials with an empty session token.
     */
    internal fun amazonUpload(accessKey: String, secretKey: String, bucketName: String, folderName: String, guid: String, file: File,
                              context: Context, callbacks: UploadCallbacks?) {
        val basicSessionCredentials = BasicSessionCredentials(accessKey, secretKey, "")

        val amazonS3Client = AmazonS3Client(basicSessionCredentials)
        // The client is always pointed at EU_WEST_1, whatever bucketName is passed.
        amazonS3Client.setRegion(Region.getRegion(Regions.EU_WEST_1))

        val transferUtility = TransferUtility(amazonS3Client, context)
        // The object key is folderName and guid joined with no separator. For example, "docs/"
        // plus "a1b2" gives "docs/a1b2", so folderName needs its own trailing "/". PublicRead
        // makes the stored object readable without credentials. Progress and completion reach
        // callbacks through AmazonUploadTransferListener.
        transferUtility.upload(bucketName, "$folderName$guid", file, CannedAccessControlList.PublicRead)
                .also { observer ->
                    observer.setTransferListener(AmazonUploadTransferListener(callbacks))
                }
    }


    /* Utils */

    internal fun getStandartParams(): HashMap<String, Any> {

        // Builds a new map on every call, so callers can add keys without touching each other's
        // requests. When there is no user, or either field is null, the map is empty, and the
        // request still goes out without credentials.
        return if (SessionManager.currentUser != null && SessionManager.currentUser?.tcKimlikNo != null && SessionManager.currentUser?.oturum != null)
            hashMapOf("TCKIMLIKNO" to SessionManager.currentUser?.tcKimlikNo!!,
                    "OTURUM" to SessionManager.currentUser?.oturum!!)
        else HashMap()
    }

    /**
     * Returns Any?: null for a null object, for a parse failure, or for a missing member, the Int
     * -1 for an empty array, and otherwise an instance of clazz, typically an array class. For
     * example, {"X":[]} gives -1, and {"X":[{…}]} with an array class gives a one-element array.
     * Callers must check the runtime type. A member that is present but not an array makes
     * getAsJsonArray throw, which is logged and, when a context is given, reported through
     * showError with the connectivity check.
     */
    internal fun getObjectList(jsonObject: JsonObject?, arrayName: String, clazz: Class<*>,
                               context: Context?, errorMessage: String?): Any? {
        if (jsonObject == null) {
            return null
        }
        var jsonArray: JsonArray? = null
        try {
            jsonArray = jsonObject.getAsJsonArray(arrayName)
        } catch (ex: Exception) {
            AppUtils.writeEx(TAG, "getJsonArray() ex: ", ex)
            showError(context, errorMessage, true)
        }

        // An empty array is reported as -1
        if (jsonArray.toString() == "[]") {
            return -1
        }

        var list: Any? = null

        try {
            // A Gson failure is only logged: the result stays null and, unlike the array-access
            // failure above, no dialog is shown.
            list = Gson().fromJson(jsonArray.toString(), clazz)
        } catch (ex: Exception) {
            AppUtils.writeEx(TAG, "getJsonArray() ex2:", ex)
        }

        return list
    }

    /**
     * Round-trips the Gson tree through text so that org.json's optString can be used. It returns
     * true for null input or for a non-empty HATA, and false when HATA is absent, because
     * optString then gives "". It also returns false when the reparse throws. Android's optString
     * turns a JSON null into the text "null", which is why that text also counts as no error.
     */
    fun checkError(jsonObject: JsonObject?): Boolean {
        if (jsonObject == null) {
            return true
        }

        try {
            val jo = JSONObject(jsonObject.toString())
            val hata = jo.optString("HATA")

            if (!hata.isNullOrEmpty() && hata != "null") {
                AppUtils.writeEx(TAG, "checkError() There is an error: $hata", null)
                return true
            }

            return false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Same test as checkError, but it returns the HATA text itself. It returns null when there is
     * no error, when the input is null and when parsing fails.
     */
    fun getError(jsonObject: JsonObject?): String? {
        if (jsonObject == null) {
            return null
        }

        return try {
            val jo = JSONObject(jsonObject.toString())
            val hata = jo.optString("HATA")

            return if (!hata.isNullOrEmpty() && hata != "null") hata else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Does nothing without a context. With checkConnection, connectivity is checked first, and
     * ShowErrorDialogCallback decides what to display.
     */
    fun showError(context: Context?, message: String?, checkConnection: Boolean = false) {
        if (context == null) return

        // The connectivity check is asynchronous: the dialog, if any, appears from
        // ShowErrorDialogCallback, after this method has returned.
        if (checkConnection) {
            InternetChecker.isConnected(ShowErrorDialogCallback(context, message))
        } else {
            // Without the check, the message is shown straight away under the fixed title "Uyarı".
            // A null message is passed through as is.
            AppUtils.showDialog(context, "Uyarı", message)
        }
    }

    /**
     * Registers a board session from the code the user entered, sent as TAHTAKOD. The reply goes
     * through the Int dispatcher on a different host from most calls here, and the listener
     * receives that Int.
     */
    fun tahtaOturumKaydet(kod: String, context: Context?, responseListener: (Int?) -> Unit) {
        AppUtils.writeLog(TAG, "->tahtaOturumKaydet()")
        val params = getStandartParams().also { standartParams ->
            standartParams["TAHTAKOD"] = kod
        }

        callPostParamRespInt("https://portal.school.example/EkranKilit/TahtaOturumKaydet", params,
                "Kontrol ediliyor, lütfen bekleyin", "Kontrol sırasında bir hata oluştu!", context, TahtaOturumKaydetCallback(responseListener))
    }
}
