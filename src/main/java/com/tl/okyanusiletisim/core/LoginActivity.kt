package com.tl.okyanusiletisim.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.firebase.analytics.FirebaseAnalytics
import com.quavatra.techlib.api.APIService
import com.quavatra.techlib.notify.NotificationMgr
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseActivity
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.User
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.utils.ApplicationUtils

class LoginActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int {
        return R.layout.new_activity_login
    }

    companion object {
        private val TAG = "VIU_LoginActivity"

        fun GetStartIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.writeLog(TAG, "->onCreate()")
        // set click event to Sign button
        var Sign_Button: CardView? = findViewById<CardView>(R.id.sign_in)
        if (Sign_Button != null) {
            Sign_Button.setOnClickListener { startLoginProcess() }
        }

        // broadcast finish request
        val intent = Intent("action_finish")
        sendBroadcast(intent)

        // On a true result, dpOturum is the session value sent to the Techpass login. On a false
        // result, the saved session decides whether the login form is skipped.
        APIService.checkOturumFromDeepLink(getIntent()) { status: Boolean, dpOturum: String ->
            if (status) {
                AppUtils.writeLog(TAG, "onCreate() checkOturumFromDeepLink true")
                // A null user from the Techpass login clears the session and leaves this screen
                // open. A non-null user is saved, registered for push and logged in analytics
                // before the main screen opens.
                ApiRequests.loginWithTechpass(dpOturum, AppUtils.getDeviceId(applicationContext), NotificationMgr.getLastToken(), this@LoginActivity, { currUser: User? ->
                    if (currUser == null) {
                        SessionManager.logoutUser()
                    } else {
                        SessionManager.updateUser(currUser)
                        RegisterFirebaseCM(currUser)
                        SendAnalyticsLoginUserPassword(currUser.tcKimlikNo)
                        openMainActivity()
                    }
                })
            }else{
                AppUtils.writeLog(TAG, "onCreate() checkOturumFromDeepLink false")
                // A saved current user with a non-empty tcKimlikNo logs in automatically, with the
                // username field prefilled.
                if (!(SessionManager.getCurrentUser()?.tcKimlikNo.isNullOrEmpty())) {
                    val etUsername =  findViewById<EditText?>(R.id.username)
                    if(etUsername != null){
                        etUsername.setText(SessionManager.getCurrentUser()?.tcKimlikNo)
                    }

                    // Push registration is repeated only when the caller sets "UserHasChanged" to
                    // true.
                    val currentUserChanged:Boolean = getIntent().getBooleanExtra("UserHasChanged",false);
                    if(currentUserChanged)
                        RegisterFirebaseCM(SessionManager.getCurrentUser())
                    // This relies on the tcKimlikNo check above having found a current user.
                    SendAnalyticsLoginUserOto(SessionManager.getCurrentUser()!!.tcKimlikNo)
                    openMainActivity()
                }else if(!SessionManager.getMainUser()?.tcKimlikNo.isNullOrEmpty()){
                    if(SessionManager.changeUsers() ) {
                        val etUsername = findViewById<EditText?>(R.id.username)
                        if (etUsername != null) {
                            etUsername.setText(SessionManager.getCurrentUser()?.tcKimlikNo)
                        }
                        RegisterFirebaseCM(SessionManager.getCurrentUser())
                        SendAnalyticsChangedMainUser(SessionManager.getCurrentUser()!!.tcKimlikNo)
                        openMainActivity()
                    }
                }
            }
        }
    }

    fun openMainActivity() {
        AppUtils.writeLog(TAG, "->openMainActivity() currUser: " + SessionManager.getCurrentUser())
    // The first entry of veliogrenci becomes the selected student. An empty or null list leaves
    // the selection unchanged.
    if(!SessionManager.getCurrentUser()?.veliogrenci.isNullOrEmpty())
        SessionManager.setSelectedOgrenci( SessionManager.getCurrentUser()!!.veliogrenci.get(0) )
    else
        AppUtils.writeLog(TAG, "openMainActivity() currentUser?.veliogrenci.isNullOrEmpty()")

        val intentNotification: Bundle? = getIntent().getBundleExtra("notification")
        // The notification bundle is forwarded only when it has a "message" string. Otherwise
        // MainActivity starts without extras.
        if (intentNotification == null || intentNotification.getString("message") == null) {
            AppUtils.writeLog(TAG, "openMainActivity() intent null or Menu empty")
            startActivity(
                MainActivity.GetStartIntent(this@LoginActivity)
            )
            finish()
            return
        }
        AppUtils.writeLog(TAG, "openMainActivity() ->start MainActivity with notification bundle")
        val intent = Intent(
            this@LoginActivity,
            MainActivity::class.java
        ).putExtra("notification", intentNotification)
        startActivity(intent)
        // The same intent, with its notification bundle, is also broadcast.
        sendBroadcast(intent)
        finish()
    }

    fun startLoginProcess() {
        AppUtils.writeLog(TAG, "->startLoginProcess()")
        val userName = findViewById<EditText>(R.id.username)!!.text.toString().trim()
        val password = findViewById<EditText>(R.id.password)!!.text.toString().trim()
        // The trimmed username must have at least 2 characters, so "a" or " a " is rejected.
        if (userName.length <= 1) {
            ApplicationUtils.AlertDialog(this, "Hata", "Geçersiz kullanıcı adı.", "Tamam").show()
            return
        }
        // The visibility of the password field picks the flow: visible means password login,
        // hidden means a Techpass account check first.
        if ((findViewById<View>(R.id.password) as EditText).visibility == View.VISIBLE) {
            if (password.isEmpty()) {
                ApplicationUtils.AlertDialog(this, "Hata", "Geçersiz şifre.", "Tamam").show()
                return
            }
            ApiRequests.loginWithPassword(
                userName,
                password,
                AppUtils.getDeviceId(applicationContext),
                NotificationMgr.getLastToken(),
                this@LoginActivity
            ) { currUser: User? ->
                if (currUser == null) {
                    SessionManager.logoutUser()
                } else {
                    SessionManager.setCurrentUser(currUser)
                    RegisterFirebaseCM(currUser)
                    SendAnalyticsLoginUserPassword(currUser.tcKimlikNo)
                    openMainActivity()
                }
            }
        } else {
            ApiRequests.techPassKullaniciMi(
                userName,
                this@LoginActivity
            ) { status: Boolean, adSoyad: String? ->
                if (status) {
                    // The sign button's listener is replaced, so later taps open Techpass instead
                    // of calling startLoginProcess again.
                    findViewById<TextView>(R.id.tv_login_title)!!.text = "Hoşgeldin $adSoyad"
                    findViewById<TextView>(R.id.signtext)!!.text = "Techpass İle Giriş Yap"
                    findViewById<CardView>(R.id.sign_in)!!.setOnClickListener {
                        val appKey =
                            "YOUR_TECHPASS_APP_KEY"
                        APIService.deepLinkToTechpass(
                            appKey,
                            userName,
                            this@LoginActivity
                        )
                    }
                } else {
                    // Showing the password field sends the next tap down the password branch. On
                    // this branch adSoyad carries the dialog message.
                    findViewById<EditText>(R.id.password)!!.visibility = View.VISIBLE
                    AppUtils.showDialog(this, "Hata", adSoyad, true, "Tamam")
                }
            }
        }
    }

    fun RegisterFirebaseCM(currentUser: User?) {
        ApplicationUtils.RegisterUserToFirebaseCM(currentUser)
    }

    /**
     * ITEM_ID is tcNo with an "id-" prefix, so "123" becomes "id-123". The three analytics methods
     * differ only in CONTENT_TYPE.
     */
    internal fun SendAnalyticsLoginUserPassword(tcNo: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-" + tcNo)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tcNo)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LOGIN_USERPASS")
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    internal fun SendAnalyticsLoginUserOto(tcNo: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-" + tcNo)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tcNo)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LOGIN_OTO")
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    internal fun SendAnalyticsChangedMainUser(tcNo: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-" + tcNo)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tcNo)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "USER_RETURNS_TO_MAINUSER")
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }
}
