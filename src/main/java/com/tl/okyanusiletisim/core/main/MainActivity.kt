/*
 * Hosts the signed-in user's main screen: it builds a left navigation drawer from the menu the
 * server returns and a right drawer listing the user's types plus a logout entry. Menu codes are
 * mapped to fragments or activities in changeScreen, and fragments are swapped into container_body
 * through setFragmentToContainer, which reuses a back stack entry with the same class name.
 * onCreate must build the drawers before GetUserMenu, because its callback fills leftDrawer and
 * rightDrawer and then opens either the screen named by a launching notification or the first menu
 * item. The selected user type, selected student and menu are shared through SessionManager. A
 * separate section runs the QR login flow: permission request, scanner launch, then a login call
 * with the scanned code.
 */
package com.tl.okyanusiletisim.core.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.jaredrummler.android.device.DeviceName
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.quavatra.techlib.optimisations.AutoStartPermissionHelper
import com.quavatra.techlib.optimisations.BatteryOptimisations
import com.quavatra.techlib.utils.AppUtils
import com.quavatra.techlib.utils.AppsEnum
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.admin.DemoUserFragment
import com.tl.okyanusiletisim.base.BaseActivity
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.StudentOfParent
import com.tl.okyanusiletisim.base.session.User
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.chat.MessageListFragment
import com.tl.okyanusiletisim.core.ContactInformationsFragment
import com.tl.okyanusiletisim.core.IletisimBilgileriFragment
import com.tl.okyanusiletisim.core.NotificationMgr
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.login.LoginActivity
import com.tl.okyanusiletisim.core.models.NavigationMenuItem
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.core.utils.Common
import com.tl.okyanusiletisim.core.utils.UpdateChecker
import com.tl.okyanusiletisim.databinding.ActivityMainBinding
import com.tl.okyanusiletisim.ogretmen.BildirimFragment
import com.tl.okyanusiletisim.ogretmen.activities.SmartBoardActivity
import com.tl.okyanusiletisim.ogretmen.fragments.AramaFragment
import com.tl.okyanusiletisim.ogretmen.fragments.BeslenmeFragment
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikOlusturFragment
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikViewModel
import com.tl.okyanusiletisim.ogretmen.fragments.GecmisAramalarFragment
import com.tl.okyanusiletisim.ogretmen.fragments.RandevuAyarFragment
import com.tl.okyanusiletisim.ogretmen.fragments.RandevuVerFragment
import com.tl.okyanusiletisim.ogretmen.fragments.TopluEtkinlikFragment
import com.tl.okyanusiletisim.ogretmen.fragments.VeliyeNotFragment
import com.tl.okyanusiletisim.ogretmen.fragments.YoklamaFragment2
import com.tl.okyanusiletisim.ogretmen.fragments.digitaloptical.DigitalOpticalStudentSelectFragment
import com.tl.okyanusiletisim.qrcode.QrScanActivity
import com.tl.okyanusiletisim.utils.Constants
import com.tl.okyanusiletisim.utils.hasPermissions
import com.tl.okyanusiletisim.veli.fragments.AnasayfaFragment
import com.tl.okyanusiletisim.veli.fragments.BeslenmeDurumFragment
import com.tl.okyanusiletisim.veli.fragments.FTKFragment
import com.tl.okyanusiletisim.veli.fragments.OgretmeneNotFragment
import com.tl.okyanusiletisim.veli.fragments.RandevuFragment
import com.tl.okyanusiletisim.veli.fragments.YemekListeFragment
import com.tl.okyanusiletisim.veli.fragments.YoklamaDurumFragment
import org.opencv.android.OpenCVLoader

/**
 * Relies on BaseActivity to inflate the binding through inflateLayout; most screen state is read
 * from and written to SessionManager rather than kept here.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Only its toolbarTitle LiveData is used, and it drives the toolbar title.
     */
    private val viewModel: MainActivityViewModel by viewModels()

    /**
     * Lazy, so binding is read on first use rather than at construction, when it is not yet
     * available.
     */
    private val toolbar: Toolbar by lazy {
        binding.mToolbar.toolbar
    }

    /**
     * Receives the newly chosen student whenever the student picker in the left drawer header
     * changes the selection. Listeners are notified in the order they were added.
     */
    var ogrenciChangeListenerList = arrayListOf<IOgrenciSelectListener>()

    /**
     * Both drawers stay null until initDrawers runs; the menu callbacks and onOptionsItemSelected
     * check for or assume a built instance.
     */
    var leftDrawer: Drawer? = null
    var rightDrawer: Drawer? = null

    /**
     * Set by the notification permission launcher, and set to true without a request below API 33,
     * where posting notifications needs no runtime grant.
     */
    var hasNotificationPermissionGranted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.writeLog(TAG, "->onCreate()")

        // initDebug loads the native library in process; the result only decides whether the log
        // line is written.
        if (OpenCVLoader.initDebug()) {
            Log.i("VIU", "<<<<<<<<<< Open Cv is initialized!")
        }

        // The toolbar must be the support action bar before initDrawers attaches both drawers and
        // their toggle to it.
        bindUi()
        observeLiveData()

        initDrawers()

        val selectedUserType = SessionManager.getSelectedUserType(this)
        AppUtils.writeLog(TAG, "onCreate() selectedUserType: " + selectedUserType)
        // Asynchronous; its callback fills both drawers and opens the first screen, so it depends
        // on initDrawers above.
        GetUserMenu()

        // Skipped when there is no current user or no tcKimlikNo; the callback result is only
        // logged.
        SessionManager.currentUser?.tcKimlikNo?.let {
            NotificationMgr.updateOneSignalUnicId(it) { success, error ->
                Log.i(TAG, "updateOneSignalUnicId() success: $success, error: $error")
            }
        }

        // When the activity was launched by tapping a notification that names a menu, that screen
        // is opened, subject to the membership check in changeScreenFromNotification.
        NotificationMgr.notifyClickIntentCheck(intent) { menuId ->
            if (menuId != null) {
                changeScreenFromNotification(menuId)
            }
        }

        // Registers the scanner result launcher during onCreate, which registerForActivityResult
        // requires before the activity is started.
        listenForActivityResult()
    }

    private fun observeLiveData() {
        viewModel.run {
            // Bound to this activity's lifecycle, so title updates stop once it is destroyed.
            toolbarTitle.observe(this@MainActivity){
                toolbar.title = it
            }
        }
    }

    private fun bindUi() {
        binding.run {
            toolbar.title = ""
            setSupportActionBar(toolbar)
        }
    }

    /**
     * Writes the toolbar directly, next to the toolbarTitle LiveData path in observeLiveData.
     */
    fun setTitle(title: String) {
        toolbar.title = title
    }

    private fun initDrawers() {
        // Left drawer: fixed header with the user's name and switch links, sticky footer with the
        // version text, and one selection at a time.
        leftDrawer = DrawerBuilder()
            .withActivity(this)
            .withToolbar(toolbar)
            .withHeader(R.layout.navigation_header_left)
            .withStickyHeaderShadow(true)
            .withStickyFooterShadow(false)
            .withStickyFooter(R.layout.footer_navigation_left)
            .withMultiSelect(false)
            .build()

        // append attaches the right drawer to the left drawer's layout at Gravity.END, so
        // leftDrawer must already be built; this is why the non-null assertion holds here.
        rightDrawer =
            DrawerBuilder().withActivity(this).withToolbar(toolbar)
                .withDrawerLayout(R.layout.material_drawer)
                .withDrawerGravity(Gravity.END)
                .withHeader(R.layout.navigation_header_right)
                .withStickyFooter(R.layout.footer_navigation_right)
                .withStickyFooterShadow(false)
                .append(leftDrawer!!)
    }

    override fun onStart() {
        super.onStart()
        AppUtils.writeLog(TAG, "->onStart()")
        // NotificationMgr gets every lifecycle step here and in onPause, onStop and onResume;
        // pause and stop notify it before calling super.
        NotificationMgr.onStart(this)

    }

    override fun onPause() {
        NotificationMgr.onPause(this)
        super.onPause()
        AppUtils.writeLog(TAG, "->onPause()")
    }

    override fun onStop() {
        NotificationMgr.onStop(this)
        super.onStop()
        AppUtils.writeLog(TAG, "->onStop()")
    }

    override fun onResume() {
        AppUtils.writeLog(TAG, "->onResume() registerForegroundNotifications()")
        // Registered on each resume so a notification arriving while the app is in front shows a
        // dialog instead of only a system notification.
        NotificationMgr.registerForegroundNotifications(this) { message, menuId, parametre ->
            AppUtils.writeLog(TAG, "registerForegroundNotifications() onReceived() message: ${message}, menuId: $menuId, parametre: $parametre")
            // The "Git" button is offered only when the notification carries a menu id; the
            // callback receives true only when that button is pressed.
            val gitTitle = if (menuId != null) "Git" else null
            AppUtils.showDialog(this, "Bildirim", message, true, gitTitle) {
                if (it) {
                    if (menuId != null) {
                        changeScreenFromNotification(menuId)
                    }
                }
            }
        }
        super.onResume()

        // The update check and battery optimisation check run on every resume, not only at first
        // launch.
        UpdateChecker.checkUpdate(this)
        BatteryOptimisations().checkBatteryOptimisation(this,AppsEnum.VIU)
    }

    /**
     * Fetches the menu for the selected user type, stores it in the session, then rebuilds both
     * drawers. It runs from onCreate and again after each user type change in the right drawer.
     */
    private fun GetUserMenu() {
        AppUtils.writeLog(TAG, "->GetUserMenu() selectedUserType: " + SessionManager.getSelectedUserType(this))
        ApiRequests.menuGetir(this) { navMenu ->
            val yetkiMenuItems = arrayListOf<NavigationMenuItem>()

            // A null result means the request failed; the stored menuItems are then left unchanged
            // and an error dialog is shown.
            if (navMenu != null) {

                // yetkiMenuItems kullanici tiplerinden donen sonuclara gore doldurulur
                val fetchedUserTypes = SessionManager.currentUser?.userType
                // One right drawer entry per user type of the current user, built from
                // idKullanicitipi and ad.
                fetchedUserTypes?.forEach {
                    yetkiMenuItems.add(NavigationMenuItem(it.idKullanicitipi, it.idKullanicitipi.toString(), it.ad))
                }

                if (SessionManager.currentUser?.menuItems == null) {
                    SessionManager.currentUser?.menuItems = arrayListOf()
                }

                // Persisting via updateUser keeps the menu available to
                // changeScreenFromNotification and to later BuildDrawers calls.
                SessionManager.currentUser?.menuItems = navMenu.toList()
                SessionManager.updateUser(SessionManager.currentUser)

            } else {

                ApplicationUtils.AlertDialog(
                    this@MainActivity,
                    "Hata",
                    "Kullanıcı Menuleri Getirilirken Bir Hata Oluştu!!!!",
                    "Tamam"
                ).show()
            }

            // Always appended last, on success and on failure, so logout stays reachable even when
            // the menu request fails.
            yetkiMenuItems.add(NavigationMenuItem(-500, "-500", "Çıkış Yap"))

            BuildDrawers()
            buildRightDrawer(yetkiMenuItems)
        }
    }

    /**
     * Clears and refills the left drawer from the stored menu, refreshes the header and footer,
     * then opens either the screen a notification asked for or the first menu entry.
     */
    private fun BuildDrawers() {
        val selectedUser = SessionManager.currentUser
        // A failed first menu request leaves no stored menu; the drawers are then built empty.
        val navMenu = selectedUser?.menuItems ?: listOf()

        // No drawer means there is nothing to fill and no screen is opened.
        if (leftDrawer == null) {
            return
        }

        leftDrawer?.removeAllItems()
        // Shows the current user's toString(); "null" appears when there is no current user.
        leftDrawer!!.header.findViewById<TextView>(R.id.tv_userFullName).text =
            SessionManager.currentUser.toString()

        val changeUser = leftDrawer!!.header.findViewById<TextView>(R.id.tv_changeOgrenci)
        val backToMainUser = leftDrawer!!.header.findViewById<TextView>(R.id.tv_backto_mainuser)

        // kullanici degistir alanı icin
        setSecondUser(
            backToMainUser,
            changeUser,
            SessionManager.currentUser,
            SessionManager.mainUser
        )

        // The footer shows the version; if the package lookup fails only the name is shown.
        val tvVersion = leftDrawer!!.stickyFooter.findViewById<TextView>(R.id.tv_versionInfo)
        try {
            tvVersion?.text =
                "Örnek Veli İletişim Üçgeni v" + AppUtils.getAppVersion(applicationContext)

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            tvVersion.text = "Örnek Veli İletişim Üçgeni"
        }

        try {
            // versiyon textine 5 kez tiklaninca cihaz bilgisi gosterilir
            tvVersion.setOnClickListener(object : View.OnClickListener {
                // Starts at 0 and counts taps. The first dialog appears on the sixth tap (taps 1
                // to 5 raise it to 5, the sixth sees 5 > 4), after which the count is reset and
                // then raised to 1, so later dialogs appear every fifth tap.
                var clickCount = 0

                override fun onClick(v: View?) {
                    if (clickCount > 4) {
                        clickCount = 0
                        try {
                            val deviceId = AppUtils.getDeviceId(applicationContext)
                            // No dialog is shown when no device id is available.
                            if (deviceId != null) {
                                AppUtils.showDialog(
                                    this@MainActivity,
                                    "INFO",
                                    "d: $deviceId" +
                                            "\nt: ${SessionManager.currentUser?.tcKimlikNo}"
                                )
                            }

                        } catch (e: Exception) {
                            if (e.message != null) Log.e(TAG, "initMs() deviceId ex: ${e.message}")
                            e.printStackTrace()
                        }
                    }
                    clickCount++
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // yetkileri dondur

        for (menuItem in navMenu) {

            // The drawer identifier is menuCode parsed as a number, so "003" becomes 3; a code
            // that is not numeric makes toLong throw and stops the build.
            val primaryDrawerItem = PrimaryDrawerItem().withIdentifier(menuItem.menuCode.toLong())
                .withName(menuItem.menuName).withIcon(menuItem.GetIcon())

            // Menu entries keep server order, so drawer position 1, just under the header,
            // corresponds to navMenu[0].
            leftDrawer?.addItem(primaryDrawerItem)

            /* LEFT DRAWER MENU SELECT LISTENER */
            leftDrawer!!.onDrawerItemClickListener =
                Drawer.OnDrawerItemClickListener { view, position, drawerItem ->
                    if (drawerItem.identifier == -900L) {
                        // Opens an external page in a browser with the current user's tcKimlikNo
                        // and oturum as query parameters.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal-one.example/loginurl.aspx?TCKIMLIKNO=${SessionManager.currentUser?.tcKimlikNo}&OTURUM=${SessionManager.currentUser?.oturum}")))
                    // pusulam a giden item
                    } else if (drawerItem.identifier == -901L) {
                        val i = Intent(Intent.ACTION_VIEW)

                        // Same pattern for the -901 entry: a browser intent carrying tcKimlikNo
                        // and oturum.
                        i.data = Uri.parse("https://portal.school.example/index.html?TC=${SessionManager.currentUser?.tcKimlikNo}&OTURUM=${SessionManager.currentUser?.oturum}")

                        startActivity(i)
                    } else if (drawerItem.identifier == 1001L) { // qr okutucu
                        // The QR entry goes through the permission check first; the scanner opens
                        // only from requestCameraPermission or its result callback.
                        requestCameraPermission()
                    } else {

                        try {
                            AppUtils.writeLog(TAG,"BuildDrawers() ->changeScreen()")
                            // Maps the clicked position back to navMenu by subtracting one for the
                            // header. The entries added after the menu loop are handled by
                            // identifier above and never reach this index.
                            changeScreen(navMenu[position-1].menuCode)
                        } catch (e: Exception) {
                            AppUtils.writeEx(TAG,"BuildDrawers() ->changeScreen() ex: ", e)
                            e.printStackTrace()
                        }

                        // Clearing the highlight lets the same entry be tapped again to reopen its
                        // screen.
                        leftDrawer!!.setSelection(-1L)
                        leftDrawer!!.closeDrawer()
                    }
                    true
                }
        }

        // These fixed entries come after every server menu entry, which keeps the
        // position-minus-one mapping above valid for the server entries.
        leftDrawer?.addItem(
            PrimaryDrawerItem().withIdentifier(1001).withName("Pusulam QR")
                .withIcon(NavigationMenuItem(1001, "1001", "Qr Tarama").GetIcon())
        )

        // The -900 entry is offered to every user type except VELI.
        if (SessionManager.getSelectedUserType(this)?.idKullanicitipi != UserType.VELI) {
            leftDrawer?.addItem(
                PrimaryDrawerItem().withIdentifier(-900).withName("Interaktif'e Git")
                    .withIcon(R.drawable.baseline_exit_to_app_24)
            )
        }

        leftDrawer?.addItem(
            PrimaryDrawerItem().withIdentifier(-901).withName("Pusulam'a Git")
                .withIcon(R.drawable.baseline_exit_to_app_24)
        )

        // Hides the up arrow and shows the drawer toggle, so the navigation icon opens the left
        // drawer.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        leftDrawer?.actionBarDrawerToggle!!.isDrawerIndicatorEnabled = true


        // A notification screen takes priority; returning here skips opening the first menu entry.
        if (checkforNotification()) {
            return
        }

        // view ilk durumda bildirimler sayfası degilse ondan once baslangic menusunun fragmentini ac
        if (navMenu.isNotEmpty()) {
            AppUtils.writeLog(TAG,"BuildDrawers() navMenuItems.isNotEmpty() ->changeScreen()")
            // Opens the first server entry as the start screen; with an empty menu nothing is
            // opened.
            changeScreen(navMenu[0].menuCode)

        }

        return
    }

    /**
     * Rebuilds the right drawer from the user type entries plus logout, wires its footer buttons,
     * and handles user type switching and logout.
     */
    fun buildRightDrawer(yetkiMenuItems: ArrayList<NavigationMenuItem>) {

        if (rightDrawer != null) {
            rightDrawer?.removeAllItems()
        }
        for (menuItem in yetkiMenuItems) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            // The identifier comes from menuCode, and the click listener below compares it with
            // idKullanicitipi to find the chosen type.
            rightDrawer?.addItem(
                PrimaryDrawerItem().withIdentifier(menuItem.menuCode.toLong())
                    .withName(menuItem.menuName)
            )
            rightDrawer?.addItem(DividerDrawerItem())

            // The footer buttons and the click listener are set inside the loop, so the last pass
            // decides their final setup.
            val btnNotifyMain = rightDrawer?.stickyFooter?.findViewById<Button>(R.id.btn_notify_main)
            val autoStart = AutoStartPermissionHelper()

            if (autoStart.isAutoStartPermissionAvailable(this)){
                btnNotifyMain?.setOnClickListener { view: View? ->
                    autoStart.showAutoStartPermissionDialog(this,true, AppsEnum.VIU)
                }
            }else{
                // The auto-start button is hidden on devices where the helper reports no such
                // permission screen.
                btnNotifyMain?.visibility = View.GONE
            }

            val btnDestekMain = rightDrawer?.stickyFooter?.findViewById<Button>(R.id.btn_destek_main)
            // Builds a support mail draft whose body holds the app version, device model,
            // tcKimlikNo and the last notification token.
            btnDestekMain?.setOnClickListener { view: View? ->
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("plain/text")
                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf("support@app.example")
                )
                intent.putExtra(Intent.EXTRA_SUBJECT, "Destek")

                // Device and version details are gathered on a separate thread before the mail app
                // is started.
                Thread {
                    try {
                        val deviceId: String? = AppUtils.getDeviceId(applicationContext)
                        val dvcInfo: String =
                            DeviceName.getDeviceInfo(applicationContext).marketName + " " +
                                    DeviceName.getDeviceInfo(applicationContext).model
                        var deviceLine =
                            "Uygulama versiyonum${
                                AppUtils.getAppVersion(applicationContext)
                            },\ncihaz modelim $dvcInfo,\nkullanıcı adım: ${SessionManager.currentUser?.tcKimlikNo}\nft: ${NotificationMgr.getLastToken()}" +
                                    "\n\nve şu konuda sorun yaşıyorum: "

                        // When a device id is available, a differently worded body that starts
                        // with it replaces the first one.
                        if (deviceId != null) {
                            deviceLine =
                                "DeviceId: $deviceId, \nUygulama versiyonu: ${
                                    AppUtils.getAppVersion(applicationContext)
                                },\nCihaz modeli: $dvcInfo,\nKullanıcı adı: ${SessionManager.currentUser?.tcKimlikNo}" +
                                        "\nft: ${NotificationMgr.getLastToken()}" +
                                        "\n\nve şu konuda sorun yaşıyorum: "

                        }

                        intent.putExtra(Intent.EXTRA_TEXT, deviceLine)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }.start()
            }

            rightDrawer?.onDrawerItemClickListener =
                Drawer.OnDrawerItemClickListener { view: View?, position: Int, drawerItem: IDrawerItem<*, *> ->
                    if (drawerItem.identifier == -500L) {
                        SessionManager.logoutUser()
                        startActivity(
                            LoginActivity.GetStartIntent(this).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        )
                    } else {
                        // Looks for exactly one user type whose idKullanicitipi equals the tapped
                        // identifier. If two match, searchedUserType ends up null and the
                        // selection stays unchanged; for example, types with ids 3 and 3 and a tap
                        // on 3 select nothing.
                        var searchedUserType: UserType? = null
                        var alreadyPicked = false
                        SessionManager.currentUser?.userType?.forEach {
                            if (it.idKullanicitipi == drawerItem.identifier.toInt()) {
                                if (!alreadyPicked)
                                    searchedUserType = it
                                else
                                    searchedUserType = null

                                alreadyPicked = true
                            }
                        }
                        if (searchedUserType != null) {
                            // Changing the selected type changes which menu menuGetir returns in
                            // GetUserMenu below.
                            SessionManager.selectedUserType = searchedUserType

                            val selectedUserType = SessionManager.getSelectedUserType(this)
                            if (selectedUserType?.idKullanicitipi ==
                                UserType.VELI
                            ) {
                                // A parent always starts on the first student; with no
                                // student listed none is selected.
                                SessionManager.selectedOgrenci =
                                    SessionManager.currentUser!!.veliogrenci.firstOrNull()
                            }
                            // Logged only when a type was actually selected.
                            AppUtils.writeLog(TAG,"selected menu ıd : " + drawerItem.identifier.toInt())
                        }

                        // Runs for every tap other than logout, even when no type matched, and
                        // rebuilds both drawers from the refetched menu.
                        GetUserMenu()
                        rightDrawer?.setSelection(-1L)
                        rightDrawer?.closeDrawer()
                        leftDrawer?.closeDrawer()
                    }
                    true
                }
        }

    }

    /**
     * Sets up the two header links: returning to the main user, shown only when mainUser has a
     * tcKimlikNo, and choosing a student, shown only when the user has at least one entry in
     * veliogrenci.
     */
    private fun setSecondUser(
        backToMainUser: TextView,
        secondUser: TextView,
        user: User?,
        mainUser: User?
    ) {

        AppUtils.writeLog(TAG,"->setSecondUser(user: ${user}, mainUser: $mainUser)")
        // isNullOrEmpty on a null-safe chain treats a null mainUser the same as an empty
        // tcKimlikNo.
        if (!mainUser?.tcKimlikNo.isNullOrEmpty()) {
            // ust kullanici olarak bir kullanici var

            backToMainUser.text = mainUser.toString()

            // ust kullanicinin adini gosteren text
            backToMainUser.visibility = View.VISIBLE

            // Switching back asks for confirmation first; "Vazgeç" closes the dialog with no
            // action.
            backToMainUser?.setOnClickListener {
                ApplicationUtils.AlertDialog(
                    this,
                    "Kullanıcı Değiştir",
                    "$mainUser kullanıcısına geçiş yapmak üzeresiniz.",
                    "Tamam"
                ).setCancelable(false)
                    .setPositiveButton("Giriş yap") { _, _ ->

                        AppUtils.writeLog(TAG,"Loggining (MainUser) with: ${mainUser?.tcKimlikNo}")
                        // changeUsers returns whether the main user could be restored. On success
                        // LoginActivity is restarted in a new task with the UserHasChanged extra;
                        // on failure an error dialog is shown.
                        if (SessionManager.changeUsers()) {
                            startActivity(
                                Intent(this, LoginActivity::class.java)
                                    .putExtra("UserHasChanged", true)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        } else {
                            ApplicationUtils.AlertDialog(
                                this, "Hata",
                                "Ana kullanıcıya ait bilgiler bulunamadı",
                                "Tamam"
                            ).show()

                        }
                    }
                    .setNegativeButton("Vazgeç") { _, _ ->
                    }.show()
            }

        } else {
            Log.e(TAG, "Main kullanıcı bulunamadı.")
            backToMainUser.visibility = View.GONE // yazıyı GONE hale getiririz
        }

        // ogrenci var mi kontrolu
        if (!user?.veliogrenci.isNullOrEmpty()) {
            // Only the student list is logged here, once it is known to be non-empty.
            AppUtils.writeLog(TAG,user?.veliogrenci.toString())
            secondUser.visibility = View.VISIBLE

            //ogrenci en az bir tane var gorunurlugu gorunur yaparız

            secondUser.text = SessionManager.selectedOgrenci.toString()// ogrenciyi bulup adini gosterir

            secondUser.setOnClickListener {
                // Names are listed in veliogrenci order, so the index the dialog returns is also
                // the index into veliogrenci.
                val stringList = ArrayList<String>()
                SessionManager.currentUser!!.veliogrenci.forEach {
                    stringList.add("${it.ad} ${it.soyad}")
                }
                val md = MaterialDialog(this)
                md.listItemsSingleChoice(items = stringList) { _, index, _ ->

                    SessionManager.selectedOgrenci =
                        SessionManager.currentUser!!.veliogrenci[index]
                    // Each registered listener gets the new student right after SessionManager is
                    // updated, so listeners reading SessionManager see the same value.
                    ogrenciChangeListenerList.forEach {
                        it.OnOgrenciChanged(SessionManager.selectedOgrenci!!)
                    }

                    // The header label is updated last, after the listeners have run.
                    secondUser.text = SessionManager.selectedOgrenci.toString()
                }
                md.show()
            }

        } else {
            Log.e(TAG, "Öğrenci bulunamadı.")
            secondUser.visibility = View.GONE
        }

    }

    /**
     * Returns true when the launching intent carries a "notification" bundle and a screen was
     * opened for it, and false when no such bundle exists.
     */
    private fun checkforNotification(): Boolean {
        val bundle = intent.getBundleExtra("notification") ?: return false

        // With a menuID the choice is handed to changeScreenFromNotification, which always returns
        // true.
        bundle.getString("menuID")?.let {
            return changeScreenFromNotification(it)
        }

        AppUtils.writeLog(TAG,"checkforNotification() ->changeScreen()")
        // A notification bundle without menuID opens code "100".
        changeScreen("100")
        return true
    }

    /**
     * Opens menuCode only if the current user's stored menu contains it, and otherwise opens code
     * "100". For example, "012" with a menu of "001" and "003" ends on "100". It returns true in
     * every case.
     */
    fun changeScreenFromNotification(menuCode: String): Boolean {
        var changeScreenPossible = false

        // With no user or no stored menu the loop does nothing and the fallback is used.
        SessionManager.currentUser?.menuItems?.forEach {
            if (menuCode == it.menuCode)
                changeScreenPossible = true
        }

        AppUtils.writeLog(TAG,"checkforNotification() ->changeScreen()")
        if (changeScreenPossible)
            changeScreen(menuCode)
        else
            changeScreen("100")

        return true
    }

    /**
     * Maps a menu code to a screen. Most codes replace the fragment in container_body, "032"
     * starts an activity, and an unknown code, or null, only shows a toast.
     */
    fun changeScreen(kod: String?) {
        AppUtils.writeLog(TAG,"->changeScreen(kod: $kod)")
        val selectedUserType = SessionManager.getSelectedUserType(this)
        // Both "000" and "100" open BildirimFragment.
        when (kod) {
            "000" -> // bildirimler
                setFragmentToContainer(BildirimFragment(), true)
            "001" -> // anasayfa
                if (selectedUserType?.idKullanicitipi == UserType.VELI) {
                    setFragmentToContainer(
                        AnasayfaFragment(),
                        true
                    )
                } else {
                    setFragmentToContainer(
                        com.tl.okyanusiletisim.ogretmen.fragments.AnasayfaFragment(),
                        true
                    )
                }
            "002" -> {// etkinlik ekle fragment
                // Clears the shared selected event and participant list, so the form opens empty
                // rather than showing a previous event.
                Common.selectedEtkinlik = null
                EtkinlikOlusturFragment.etkinlikKatilimciList = EtkinlikViewModel(null)
                setFragmentToContainer(
                    EtkinlikOlusturFragment(),
                    true
                )
            }
            "003" -> setFragmentToContainer(
                YoklamaFragment2(),
                true
            )

            "004" -> setFragmentToContainer(
                VeliyeNotFragment(),
                true
            )

            "006" -> setFragmentToContainer(
                BeslenmeFragment(),
                true
            )//beslenme fragment
            "007" -> setFragmentToContainer(
                RandevuAyarFragment(),
                true
            ) //randevu fragment
            "008" -> setFragmentToContainer(
                OgretmeneNotFragment(),
                true
            )
            "010" -> setFragmentToContainer(
                BeslenmeDurumFragment(),
                true
            ) //beslenmeDurumFragment
            "011" -> setFragmentToContainer(
                YoklamaDurumFragment(),
                true
            )  //yoklamaDurumFragment
            "012" -> setFragmentToContainer(
                RandevuFragment(),
                true
            )//randevuFragment
            "013" -> setFragmentToContainer(
                FTKFragment(),
                true
            )   //ftkFragment
            "014" -> setFragmentToContainer(
                YemekListeFragment(),
                true
            )   //yemekListeFragment
            "015" -> setFragmentToContainer(
                DemoUserFragment(),
                true
            )
            "016" -> setFragmentToContainer(
                TopluEtkinlikFragment(),
                true
            )
            "028" -> setFragmentToContainer(
                AramaFragment(),
                true
            )
            "029" -> setFragmentToContainer(
                GecmisAramalarFragment(),
                true
            )
            "030" -> setFragmentToContainer(
                RandevuVerFragment(),
                true
            )
            "031" -> setFragmentToContainer(
                IletisimBilgileriFragment(),
                true
            )
            "032" -> startActivity(
                Intent(
                    this,
                    SmartBoardActivity::class.java
                )
            )
            "033" -> {
                setFragmentToContainer(
                    MessageListFragment(),
                    true
                )

            }
            "034" -> {
                setFragmentToContainer(
                    ContactInformationsFragment(),
                    true
                )
            }
            "035" -> {
                setFragmentToContainer(
                    DigitalOpticalStudentSelectFragment(),
                    true

                )
            }
            "100" -> // bildirimlere git
                setFragmentToContainer(
                    BildirimFragment(),
                    true
                )
            else -> Toast.makeText(
                this,
                "Bu sayfa görüntülenememektedir. Uygulamanın yeni bir versiyonu ile bu sayfa kullanılabilir olacaktır.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Each changeScreen call passes a fresh fragment. If a back stack entry named with that
     * fragment's class already exists, the stack is popped back to it, reusing the existing
     * instance. Otherwise the new fragment replaces container_body.
     */
    fun setFragmentToContainer(fragment: Fragment, addToBackstack: Boolean) {
        val fragmentClassName: String = fragment.javaClass.name

        // Only a fragment that is already added takes this branch.
        if (fragment.isAdded) {
            val ft = supportFragmentManager.beginTransaction()
            ft.show(fragment)
        } else {
            // Matching is by class name only, so two screens backed by the same fragment class
            // share one back stack entry.
            if (isFragmentInBackstack(supportFragmentManager, fragmentClassName)) {
                // Flag 0 pops the entries above the named one and leaves that entry on top.
                supportFragmentManager.popBackStackImmediate(fragmentClassName, 0)
            } else {
                val ft: FragmentTransaction = supportFragmentManager.beginTransaction()

                ft.replace(R.id.container_body, fragment)

                // The very first fragment, with none present yet, is not put on the back stack, so
                // pressing Back on it leaves the activity.
                if (addToBackstack && supportFragmentManager.fragments.isNotEmpty()) {
                    ft.addToBackStack(fragmentClassName)
                }

                // Allows committing after state has been saved, for example from a network
                // callback; the change is then not restored if the activity is recreated.
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Scans the back stack entries in order and compares each name with the given tag.
     */
    private fun isFragmentInBackstack(fragmentManager: FragmentManager, fragmentTagName: String): Boolean {
        for (entry in 0 until fragmentManager.backStackEntryCount) {
            if (fragmentTagName == fragmentManager.getBackStackEntryAt(entry).name) {
                return true
            }
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // BaseActivity returns false (no menu), so true is returned here to show menu_main.
        return true
    }

    /**
     * Every item, known or not, returns true and is treated as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_notification -> {
                // The notification icon opens code "100", the same screen a notification falls
                // back to.
                changeScreen("100")
            }
            R.id.settingsandauth -> {
                // Before initDrawers runs there is no right drawer, and the tap is ignored.
                if (rightDrawer == null) {
                    return true
                }
                if (!rightDrawer!!.isDrawerOpen) {
                    rightDrawer?.openDrawer()
                }
            }
        }
        return true
    }

    /**
     * Called by BaseActivity to create this screen's view binding.
     */
    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /*-- BEGIN ---- QR Okutucu işlemleri bu bölgede yapılıyor ----- BEGIN --*/


    var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The scanner result is used only with RESULT_OK and a SCAN_RESULT extra; a cancelled scan or
     * a missing code does nothing.
     */
    private fun listenForActivityResult() {

        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { intent ->
                    intent.getStringExtra(SCAN_RESULT)?.let { code ->
                        // call login ws
                        ApiRequests.loginWithQr(code, this@MainActivity) { success ->
                            if (success == true) {
                                ApplicationUtils.ShowDialog(
                                    this@MainActivity,
                                    "Uyarı",
                                    "Giriş işlemi gerçekleşti",
                                    "Tamam"
                                )

                            } else {
                                ApplicationUtils.ShowDialog(
                                    this@MainActivity,
                                    "Hata",
                                    "Giriş işlemi başarısız",
                                    "Tamam"
                                )
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Registered as a property initializer, which is before onCreate and therefore allowed. The
     * callback reads storagePermissions only when it runs, after that property has been
     * initialized further down.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    )
    { grants ->
        var anyDenied = false

        // The scanner opens only when every permission in storagePermissions was granted.
        // Otherwise the permissions-required dialog appears.
        storagePermissions.forEach {
            // A permission missing from the result map counts as denied.
            if (grants[it] != true)
                anyDenied = true
        }

        if (anyDenied) {
            Constants.showPermissionsRequireDialog(this)
        } else {
            launchQrScannerForResult()
        }
    }



    /**
     * Reached from the QR drawer entry. If all permissions are already held the scanner opens at
     * once; otherwise they are requested and the callback above decides.
     */
    private fun requestCameraPermission() {
        if (!hasPermissions(storagePermissions)) {

            requestPermissionLauncher.launch(storagePermissions)
        } else {
            launchQrScannerForResult()
        }
    }


    /**
     * Re-requests the notification permission when the user accepts; below API 33 the button only
     * closes the dialog.
     */
    private fun showNotificationPermissionRationale() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Uyarı")
        builder.setMessage("Bildirim alabilmek için izinleri onaylamanız gerekmektedir")
        builder.setPositiveButton("Tamam") { _, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        builder.setNegativeButton("İptal", null)
        builder.create().show()
    }

    /**
     * Opens this app's system details page, where the permission can be granted by hand.
     */
    private fun showSettingDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Uyarı")
        builder.setMessage("Bildirim izinlerini onaylamak üzere ayarlar menüsüne yönlendirileceksiniz")
        builder.setPositiveButton("Tamam") { _, _ ->

            //Open the specific App Info page:
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
        builder.setNegativeButton("İptal", null)
        builder.create().show()
    }

    /**
     * On denial on API 33 and above, the rationale dialog is shown when the system still allows
     * asking again; otherwise the user is sent to the settings page.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->

            hasNotificationPermissionGranted = isGranted
            if (!isGranted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        showNotificationPermissionRationale()
                    } else {
                        showSettingDialog()
                    }
                }
            }
        }

    /**
     * Chosen once when the activity is constructed: camera plus media permissions on API 33 and
     * above, and camera plus external storage read below.
     */
    val storagePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
        )
    else
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Below API 33 posting notifications needs no runtime grant, so the flag is simply set to
     * true.
     */
    private fun askPostNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else
            hasNotificationPermissionGranted = true
    }

    private fun launchQrScannerForResult() {
        val intent = Intent(this, QrScanActivity::class.java)
        // Does nothing if resultLauncher has not been registered yet, which
        // listenForActivityResult does in onCreate.
        resultLauncher?.launch(intent)
    }

    /*-- END ---- QR Okutucu işlemleri bu bölgede yapılıyor ----- END --*/

    companion object {
        /**
         * Plain intent with no extras; callers add flags or extras as needed.
         */
        fun GetStartIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        /**
         * Extra key read from the scanner's result intent in listenForActivityResult.
         */
        const val SCAN_RESULT = "scanResult"

        private const val TAG = "VIU_MainActivity"

    }

    /**
     * Implemented by screens that must react when a different student is chosen in the drawer
     * header.
     */
    interface IOgrenciSelectListener {
        fun OnOgrenciChanged(selectedOgrenci: StudentOfParent)
    }

    /**
     * Listeners are only added here and are never removed by this class.
     */
    fun addOgrenciChangeListener(ogrenciListener: IOgrenciSelectListener) {
        ogrenciChangeListenerList.add(ogrenciListener)
    }

}
