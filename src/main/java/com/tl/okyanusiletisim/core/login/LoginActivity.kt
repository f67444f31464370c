/*
 * Runs the login screen: on start it first tries a session passed in by deep link, then a stored
 * current user, then switching back to the main user, and only otherwise leaves the form up and
 * checks for an app update. The two tabs choose the path: tab 0 shows the password field and logs
 * in with number and password, while tab 1 hides it and sends the user to Techpass by deep link,
 * whose answer comes back through onCreate or onNewIntent. Every successful path updates
 * SessionManager, subscribes to a per-user messaging topic, logs an analytics event and ends in
 * openMainActivity, which finishes this activity.
 */
package com.tl.okyanusiletisim.core.login

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.afollestad.materialdialogs.utils.MDUtil.textChanged
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.quavatra.techlib.api.APIService
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.base.BaseActivity
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.User
import com.tl.okyanusiletisim.core.NotificationMgr
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.main.MainActivity
import com.tl.okyanusiletisim.core.utils.SimpleOnTabSelectedListener
import com.tl.okyanusiletisim.core.utils.UpdateChecker
import com.tl.okyanusiletisim.databinding.ActivityLoginBinding
import java.io.IOException

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    companion object {
        private val TAG = "VIU_LoginActivity"
        fun GetStartIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)

        /**
         * Logs a SELECT_CONTENT event for a demo-user login, putting the target number in the
         * content type; a null tcNo logs nothing. Being in the companion, it needs only a Context,
         * not a LoginActivity.
         */
        internal fun sendAnalyticsLoginWithDemoUser(context: Context, tcNo: String?,targetTcNo:String){
            AppUtils.writeLog(TAG,"->sendAnalyticsLoginWithDemoUser(tcNo: $tcNo, targetTcNo: $targetTcNo)")
            if(tcNo!=null){
                val selectedContentParams = Bundle()
                selectedContentParams.putString(FirebaseAnalytics.Param.ITEM_ID, "id-$tcNo")
                selectedContentParams.putString(FirebaseAnalytics.Param.ITEM_NAME, tcNo)
                selectedContentParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LOGIN_DEMOUSER Target -> $targetTcNo")

                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectedContentParams)
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.writeLog(TAG, "->onCreate()")
        // UI setup runs before the session checks because their callbacks write to etUsername and
        // read the tabs.
        bindUi()
        initObservers()

        sendBroadcast(Intent("action_finish"))

        // Checks run in order: a successful deep-link session wins; otherwise a stored current
        // user with a non-empty tcKimlikNo goes straight in. Because of the short-circuit &&,
        // changeUsers() is called only when mainUser has a non-empty tcKimlikNo. If neither
        // applies, the form stays.
        APIService.checkOturumFromDeepLink(intent) { isSuccess, dpOturum ->
            if(isSuccess){
                AppUtils.writeLog(TAG,"onCreate() checkOturumFromDeepLink true")
                loginWithTechpass(dpOturum)
            }else{
                AppUtils.writeLog(TAG,"onCreate() checkOturumFromDeepLink false")
                if(!SessionManager.currentUser?.tcKimlikNo.isNullOrEmpty()){
                    binding.etUsername.setText(SessionManager.currentUser?.tcKimlikNo)
                    // A stored-session start subscribes to the messaging topic again only when the
                    // launching intent carries "UserHasChanged" set to true.
                    if(intent.getBooleanExtra("UserHasChanged",false)){
                        RegisterFirebaseCM(SessionManager.currentUser)
                    }

                    // The non-empty check above ensures currentUser is non-null here.
                    SendAnalyticsLoginUserOto(SessionManager.currentUser!!.tcKimlikNo)
                    openMainActivity()
                }else if(!SessionManager.mainUser?.tcKimlikNo.isNullOrEmpty() &&
                    SessionManager.changeUsers()) {
                    // currentUser is read after changeUsers() has run, so it shows whatever
                    // SessionManager holds as current at that point.
                    binding.etUsername.setText(SessionManager.currentUser?.tcKimlikNo)
                    RegisterFirebaseCM(SessionManager.currentUser)

                    SendAnalyticsChangedMainUser(SessionManager.currentUser!!.tcKimlikNo)
                    openMainActivity()
                }else{
                    UpdateChecker.checkUpdate(this) //uygulama güncellemesi varmı kontrol
                }
            }
        }

    }

    // The Techpass callback reaches a running (singleTask) LoginActivity here.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // openMainActivity reads the "notification" extra from intent, so the new intent must
        // replace the old one first.
        setIntent(intent)
        // Unlike onCreate, a failed check here changes nothing and leaves the form as it is.
        APIService.checkOturumFromDeepLink(intent) { isSuccess, dpOturum -> if (isSuccess) loginWithTechpass(dpOturum) }
    }

    private fun loginWithTechpass(dpOturum: String) {
        // Puts the form on the Techpass tab while the session is exchanged for a user.
        binding.tabLayout.getTabAt(1)?.select()
        ApiRequests.loginWithTechpass(dpOturum, AppUtils.getDeviceId(applicationContext),
            NotificationMgr.getLastToken(), this) { mUser ->
            if (mUser != null) {
                SessionManager.updateUser(mUser)
                RegisterFirebaseCM(mUser)
                SendAnalyticsLoginUserPassword(mUser.tcKimlikNo)
                openMainActivity()
            } else {
                SessionManager.logoutUser()
                UpdateChecker.checkUpdate(this) //uygulama güncellemesi varmı kontrol
            }
        }
    }

    private fun bindUi() {
        binding.apply {
            // Resizing above the soft keyboard keeps the fields and login button reachable.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // The selected tab drives tilPassword visibility, and startLoginProcess picks its
            // login path from that visibility.
            tabLayout.addOnTabSelectedListener(SimpleOnTabSelectedListener(::onTabChanged))

            btnLogin.setOnClickListener { startLoginProcess() }
        }

    }

    private fun initObservers(){
        // Editing a field clears the error that startLoginProcess set on it.
        binding.etUsername.textChanged { binding.tilUsername.error = null }
        binding.etPassword.textChanged { binding.tilPassword.error = null }

    }

    /**
     * Sets selectedOgrenci to the first veliogrenci entry when that list is non-empty, so [A, B]
     * selects A. It then starts MainActivity and finishes this activity.
     */
    fun openMainActivity(){
        AppUtils.writeLog(TAG,"->openMainActivity() currUser: ${SessionManager.currentUser}")

        if(!SessionManager.currentUser?.veliogrenci.isNullOrEmpty()){
            SessionManager.selectedOgrenci = SessionManager.currentUser!!.veliogrenci?.get(0)!!
        }else{
            AppUtils.writeLog(TAG,"openMainActivity() currentUser?.veliogrenci.isNullOrEmpty()")
        }

        // NotificationBundle ile MainActivity açılması gerekiyorsa
        val notificationBundle = intent.getBundleExtra("notification")
        // The bundle is forwarded only if it holds a non-null "message"; a bundle without one
        // takes the plain start below.
        if(notificationBundle!=null && notificationBundle.getString("message")!=null){
            AppUtils.writeLog(TAG,"openMainActivity() ->start MainActivity with notification bundle")
            val mIntent = Intent(this, MainActivity::class.java)
                .putExtra("notification",notificationBundle)

            startActivity(mIntent)
            // The same intent that started MainActivity is also sent as a broadcast.
            sendBroadcast(mIntent)
            finish()

        } else{
            AppUtils.writeLog(TAG,"openMainActivity() intent null or Menu empty")
            startActivity(MainActivity.GetStartIntent(this))
            finish()

        }
    }

    /**
     * Both fields are trimmed first. A username of length 0 or 1 is rejected, so "5" sets the
     * error while "12" passes. After that, a visible password field means password login;
     * otherwise the Techpass account check runs.
     */
    fun startLoginProcess() {
        AppUtils.writeLog(TAG, "->startLoginProcess()")
        binding.apply {
            val tcKimlik = etUsername.text.toString().trim()
            val password = etPassword.text.toString().trim()
            when {
                tcKimlik.length <= 1 -> tilUsername.error = "Geçersiz kullanıcı adı."
                tilPassword.visibility == View.VISIBLE -> {
                    // Whitespace-only input trims to "" and is rejected here without a request.
                    if (password.isEmpty()) tilPassword.error = "Geçersiz şifre."
                    else ApiRequests.loginWithPassword(tcKimlik, password,
                        AppUtils.getDeviceId(applicationContext), NotificationMgr.getLastToken(),
                        this@LoginActivity) { mUser ->
                        if (mUser != null) {
                            // A null user clears the session with logoutUser and shows nothing
                            // from this method.
                            SessionManager.currentUser = mUser
                            RegisterFirebaseCM(mUser)
                            SendAnalyticsLoginUserPassword(mUser.tcKimlikNo)
                            openMainActivity()
                        } else SessionManager.logoutUser()
                    }
                }
                else -> ApiRequests.techPassKullaniciMi(tcKimlik,this@LoginActivity){ status, message ->
                    if(status){
                        tvLoginTitle.text = "Hoşgeldin $message"
                        val mProgress: ProgressDialog? =
                            AppUtils.infiniteLoadingCircle(this@LoginActivity,"Yönlendiriliyor..")
                        mProgress?.show()
                        // The progress circle is dismissed on a timer 1000 ms after posting,
                        // whatever happens with the deep link; a null dialog is skipped by the
                        // safe calls.
                        Handler(Looper.getMainLooper()).postDelayed({ mProgress?.dismiss() }, 1000)

                        APIService.deepLinkToTechpass("YOUR_TECHPASS_APP_KEY",tcKimlik,this@LoginActivity)


                    }else{
                        // No Techpass account: back to the password tab, with the server's message.
                        tabLayout.getTabAt(0)?.select()
                        // A null server message falls back to the fixed text.
                        AppUtils.showDialog(this@LoginActivity,"Hata",message ?: "Techpass hesabınız bulunamadı, şifreniz ile giriş yapınız.",true, "Tamam")
                    }
                }
            }
        }
    }

    fun RegisterFirebaseCM(mUser:User?){
        RegisterUserToFirebaseCM(mUser)
    }

    /**
     * Subscribes on a new thread to the topic "TC" followed by the number, so tcKimlikNo "123"
     * gives "TC123". Login does not wait for it, and an IOException is only printed.
     */
    fun RegisterUserToFirebaseCM(mUser: User?) {
        Thread {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic("TC${mUser?.tcKimlikNo}")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * This and the next two loggers differ only in CONTENT_TYPE. LOGIN_USERPASS is used for both
     * password and Techpass logins, LOGIN_OTO for a stored session, and USER_RETURNS_TO_MAINUSER
     * after switching back.
     */
    internal fun SendAnalyticsLoginUserPassword(tcNo: String) {
        val selectedContentParams = Bundle()
        selectedContentParams.putString(FirebaseAnalytics.Param.ITEM_ID, "id-$tcNo")
        selectedContentParams.putString(FirebaseAnalytics.Param.ITEM_NAME, tcNo)
        selectedContentParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LOGIN_USERPASS")

        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectedContentParams)
    }

    internal fun SendAnalyticsLoginUserOto(tcNo: String){
        val selectedContentParams = Bundle()
        selectedContentParams.putString(FirebaseAnalytics.Param.ITEM_ID, "id-$tcNo")
        selectedContentParams.putString(FirebaseAnalytics.Param.ITEM_NAME, tcNo)
        selectedContentParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LOGIN_OTO")
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectedContentParams)
    }

    internal fun SendAnalyticsChangedMainUser(tcNo: String){
        val selectedContentParams = Bundle()
        selectedContentParams.putString(FirebaseAnalytics.Param.ITEM_ID, "id-$tcNo")
        selectedContentParams.putString(FirebaseAnalytics.Param.ITEM_NAME, tcNo)
        selectedContentParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "USER_RETURNS_TO_MAINUSER")

        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectedContentParams)
    }


    /**
     * Position 0 shows the password field and position 1 hides it; any other position leaves it
     * unchanged.
     */
    private fun onTabChanged(position: Int) {
        binding.apply {
            when (position) {
                0 -> {
                    tilPassword.visibility = View.VISIBLE
                }
                1 -> {
                    tilPassword.visibility = View.GONE
                }
            }
        }
    }


}
