package com.tl.okyanusiletisim.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.jaredrummler.android.device.DeviceName
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.quavatra.techlib.notify.NotificationMgr
import com.quavatra.techlib.optimisations.AutoStartPermissionHelper
import com.quavatra.techlib.optimisations.BatteryOptimisations
import com.quavatra.techlib.utils.AppUtils
import com.quavatra.techlib.utils.AppsEnum
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.admin.DemoUserFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.StudentOfParent
import com.tl.okyanusiletisim.base.session.User
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.NavigationMenuItem
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.core.utils.Common
import com.tl.okyanusiletisim.ogretmen.BildirimFragment
import com.tl.okyanusiletisim.ogretmen.fragments.TopluEtkinlikFragment

class MainActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    var leftDrawer: Drawer? = null
    var rightDrawer: Drawer? = null

    var ogrenciChangeListenerList = ArrayList<IOgrenciSelectListener>()


    companion object {
        internal val TAG = "VIU_" + MainActivity::class.java.simpleName
        fun GetStartIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }


    interface IOgrenciSelectListener {
        fun OnOgrenciChanged(ogrenci: StudentOfParent)
    }


    fun addOgrenciChangeListener(ogrenciListener: IOgrenciSelectListener) {
        ogrenciChangeListenerList.add(ogrenciListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.writeLog(TAG, "->onCreate()")

        setContentView(R.layout.activity_main)

        toolbar = findViewById<Toolbar>(R.id.toolbar) as Toolbar
        toolbar.title = ""
        setSupportActionBar(toolbar)

        initDrawers()

        val selectedUserType = SessionManager.getSelectedUserType(this)
        AppUtils.writeLog(TAG, "onCreate() selectedUserType: $selectedUserType")

        GetUserMenu()

        SessionManager.currentUser?.tcKimlikNo?.let {
            // The id is sent only when a logged-in user with a tcKimlikNo exists. The result is
            // only logged.
            NotificationMgr.updateOneSignalUnicId(it) { response, error ->
                Log.i(TAG, "updateOneSignalUnicId() success: $response, error: $error")
            }
        }

        //bildirim odaklı açıldı
        NotificationMgr.notifyClickIntentCheck(this, intent) {
            // A null menu id means the activity was not opened from a notification, so no screen
            // is forced.
            if (it != null)
                changeScreenFromNotification(it)
        }
    }

    /**
     * Uygulama açıldığında sağ ve sol menüler oluşturuluyor.
     */
    private fun initDrawers() {
        // Built before the right drawer, which is appended to this one.
        leftDrawer = DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withHeader(R.layout.navigation_header_left)
                .withStickyHeaderShadow(true)
                .withStickyFooterShadow(false)
                .withStickyFooter(R.layout.footer_navigation_left)
                .withMultiSelect(false)
                .build()

        rightDrawer = DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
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
        NotificationMgr.onStart(this)
    }

    override fun onPause() {
        // The notification manager is paused before the activity itself.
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
        //foreground bildirim
        NotificationMgr.registerForegroundNotifications(this,
                onReceived = { message, menuId, parametre ->
                    AppUtils.writeLog(TAG, "registerForegroundNotifications() onReceived() message: $message, menuId: $menuId, parametre: $parametre")
                    AppUtils.showDialog(this, "Bildirim", message, true, if (menuId != null) "Git" else null) { gotopage ->
                        if (gotopage && menuId != null)
                            changeScreenFromNotification(menuId)
                    }
                })
        super.onResume()
        //pil optimizasyon kapatma isteği
        BatteryOptimisations().checkBatteryOptimisation(this, AppsEnum.VIU)
    }

    /**
     * Seçilen userType'a göre menu getirilip drawerSelectItem builderları build'leniyor.
     */
    private fun GetUserMenu() {
        AppUtils.writeLog(TAG, "->GetUserMenu() selectedUserType: ${SessionManager.getSelectedUserType(this)}")
        ApiRequests.menuGetir(this) { menu ->
            val yetkiMenuItems = ArrayList<NavigationMenuItem>()
            menu?.also {
                SessionManager.currentUser?.userType?.forEach {
                    // User type ids double as right-drawer identifiers. A click converts the
                    // identifier back to Int to find the matching type.
                    yetkiMenuItems.add(NavigationMenuItem(it.idKullanicitipi, it.idKullanicitipi.toString(), it.ad))
                }

                if (SessionManager.currentUser?.menuItems == null)
                    SessionManager.currentUser?.menuItems = ArrayList()
                SessionManager.currentUser?.menuItems = menu.toList()
                SessionManager.updateUser(SessionManager.currentUser)
                // -500 is the logout identifier recognised by the right drawer's click listener.
                // It must not collide with any idKullanicitipi. Adding it last keeps it at the
                // bottom of the list.
                yetkiMenuItems.add(NavigationMenuItem(-500, "-500", "Çıkış Yap"))
                this.BuildDrawers()
                this.buildRightDrawer(yetkiMenuItems)
            } ?: kotlin.run {
                ApplicationUtils.AlertDialog(this, "Hata", "Kullanıcı Menuleri Getirilirken Bir Hata Oluştu!!!!", "Tamam").show()
                yetkiMenuItems.add(NavigationMenuItem(-500, "-500", "Çıkış Yap"))
                this.buildRightDrawer(yetkiMenuItems)
            }
        }
    }

    private fun BuildDrawers() {
        val user = SessionManager.currentUser
        val navMenuItems = user?.menuItems
        // This check comes after menuItems is read, but before any drawer view is touched.
        if (leftDrawer == null) return
        leftDrawer?.removeAllItems()
        leftDrawer!!.header.findViewById<TextView>(R.id.tv_userFullName).text = SessionManager.currentUser.toString()

        val tvOgrenciDegistir = leftDrawer!!.header.findViewById<TextView>(R.id.tv_changeOgrenci)
        val tvKullaniciDegistir = leftDrawer!!.header.findViewById<TextView>(R.id.tv_backto_mainuser)

        setSecondUser(tvKullaniciDegistir, tvOgrenciDegistir, SessionManager.currentUser, SessionManager.mainUser)
        val tv_versionInfo = leftDrawer!!.stickyFooter.findViewById<TextView>(R.id.tv_versionInfo)
        try {
            tv_versionInfo.text = "Mavi Veli İletişim Üçgeni v" + AppUtils.getAppVersion(applicationContext)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            tv_versionInfo.text = "Mavi Veli İletişim Üçgeni"
        }

        try {
            var i = 0
            tv_versionInfo.setOnClickListener {
                // The counter only resets on the tap that opens the dialog. The dialog first
                // appears on the 6th tap (i goes 0→5, then 5>4), then on every 5th tap after that,
                // because i is left at 1 after the reset.
                if (i > 4) {
                    i = 0
                    try {
                        val deviceId = AppUtils.getDeviceId(applicationContext)
                        if (deviceId != null) {
                            AppUtils.showDialog(this, "INFO", "d: $deviceId\nt: ${SessionManager.currentUser?.tcKimlikNo}")
                        }
                    } catch (ex: Exception) {
                        ex.message?.also { Log.e(TAG, "initMs() deviceId ex: $it") }
                        ex.printStackTrace()
                    }

                }
                i++
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        // This throws if menuItems is null. GetUserMenu stores the fetched menu into
        // currentUser.menuItems before calling BuildDrawers, so it is set on that path.
        for (menuItem in navMenuItems!!) {
            val primaryDrawerItem = PrimaryDrawerItem()
                    .withIdentifier(menuItem.menuCode.toLong())
                    .withName(menuItem.menuName)
                    .withIcon(menuItem.GetIcon())
            leftDrawer!!.addItem(primaryDrawerItem)

            // Each pass replaces the previous listener with an identical one. The one left active
            // handles every left-drawer item, including -900 and -901, which are added after this
            // loop.
            leftDrawer!!.setOnDrawerItemClickListener { view, position, obj ->

                if (obj.identifier == -900L) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Kotlin string concatenation turns a null tcKimlikNo or oturum into the text
                    // "null" inside the query string.
                    intent.data =
                            Uri.parse("https://portal-one.example/loginurl.aspx?TCKIMLIKNO=" + SessionManager.currentUser?.tcKimlikNo + "&OTURUM=" + SessionManager.currentUser?.oturum)
                    startActivity(intent)

                } else if (obj.identifier == -901L) {
                    val intent2 = Intent(Intent.ACTION_VIEW)
                    intent2.data = Uri.parse("https://portal-two.example/index.html?TC=" + SessionManager.currentUser?.tcKimlikNo + "&OTURUM=" + SessionManager.currentUser?.oturum)
                    startActivity(intent2)
                } else {
                    AppUtils.writeLog(TAG, "BuildDrawers() ->changeScreen()")
                    // The drawer header sits at position 0, so position 1 maps to index 0 of
                    // navMenuItems. Items -900 and -901 come after the menu items and are handled
                    // above, so they never reach this lookup.
                    changeScreen(navMenuItems[position - 1].menuCode)
                    leftDrawer!!.setSelection(-1)
                    leftDrawer!!.closeDrawer()
                }

                true
            }
        }


        val selectedUserType = SessionManager.getSelectedUserType(this)
        // The -900 entry is offered to every user type except VELI. The -901 entry below is
        // offered to all.
        if (selectedUserType?.idKullanicitipi != UserType.VELI) {
            leftDrawer!!.addItem(PrimaryDrawerItem()
                    .withIdentifier(-900)
                    .withName("Interaktif'e Git")
                    .withIcon(R.drawable.baseline_exit_to_app_24))
        }
        leftDrawer!!.addItem(PrimaryDrawerItem()
                .withIdentifier(-901)
                .withName("Pusulam'a Git")
                .withIcon(R.drawable.baseline_exit_to_app_24))


        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        leftDrawer!!.actionBarDrawerToggle.isDrawerIndicatorEnabled = true

        // A screen requested by a notification takes precedence over the default first menu item.
        if (checkforNotification()) {
            return
        }

        if (navMenuItems.isNotEmpty()) {
            AppUtils.writeLog(TAG, "BuildDrawers() navMenuItems.isNotEmpty() ->changeScreen()")
            // Without a notification, the first item of the fetched menu is shown as the start
            // screen. An empty menu leaves the container as it is.
            changeScreen(menuKod = navMenuItems[0].menuCode)
        }
    }

    fun buildRightDrawer(yetkiMenuItems: ArrayList<NavigationMenuItem>) {
        if (rightDrawer != null) {
            rightDrawer?.removeAllItems()
        }

        //only userType and menu items
        yetkiMenuItems.forEach {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            val kullaniciTipi = PrimaryDrawerItem().withIdentifier(it.menuCode.toLong())
                    .withName(it.menuName)
            rightDrawer?.addItem(kullaniciTipi)
            rightDrawer?.addItem(DividerDrawerItem())

            val btnSetting = rightDrawer?.stickyFooter?.findViewById<Button>(R.id.btn_notify_main)
            val autoStart = AutoStartPermissionHelper()
            if (autoStart.isAutoStartPermissionAvailable(this))
                btnSetting?.setOnClickListener {
                    autoStart.showAutoStartPermissionDialog(this, true, AppsEnum.VIU)
                }
            else
                btnSetting?.visibility = View.GONE


            val btnDestekMain = rightDrawer?.stickyFooter?.findViewById<Button>(R.id.btn_destek_main)
            btnDestekMain?.setOnClickListener {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "plain/text"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "Destek")
                // Any exception while building the body is caught here, and the mail chooser is
                // then not opened.
                Thread(Runnable {
                    try {
                        val deviceId = AppUtils.getDeviceId(applicationContext)
                        val msg = "${DeviceName.getDeviceInfo(applicationContext).marketName} ${DeviceName.getDeviceInfo(applicationContext).model}"
                        var bodyMsg = "Uygulama versiyonum${AppUtils.getAppVersion(applicationContext)},\ncihaz modelim $msg,\nkullanıcı adım: ${SessionManager.currentUser?.tcKimlikNo}\nft: ${NotificationMgr.lastToken}\n\nve şu konuda sorun yaşıyorum: "
                        if (deviceId != null) {
                            // When a device id is available, it replaces the whole body with a
                            // version that leads with the id.
                            bodyMsg = "DeviceId: $deviceId, \nUygulama versiyonu: ${AppUtils.getAppVersion(applicationContext)},\nCihaz modeli: $msg,\nKullanıcı adı: ${SessionManager.currentUser?.tcKimlikNo}\nft: ${NotificationMgr.lastToken}\n\nve şu konuda sorun yaşıyorum: "
                        }
                        val message = bodyMsg
                        intent.putExtra(Intent.EXTRA_TEXT, message)
                        startActivity(intent)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }).start()
            }

            rightDrawer?.setOnDrawerItemClickListener { view, position, obj ->

                if (obj.identifier == -500L) {
                    SessionManager.logoutUser()
                    // CLEAR_TASK with NEW_TASK removes this activity from the task, so Back cannot
                    // return to it after logout.
                    val intent = LoginActivity.GetStartIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    // only a single matching user type is selected
                    val slctUserType = SessionManager.currentUser?.userType?.singleOrNull { it.idKullanicitipi == obj.identifier.toInt() }
                    if (slctUserType != null) {
                        SessionManager.setSelectedUserType(slctUserType)
                        val selectedUserType = SessionManager.getSelectedUserType(this)
                        if (selectedUserType?.idKullanicitipi == UserType.VELI) {
                            // A VELI user is expected to have at least one student. An empty
                            // veliogrenci list throws here, and a null currentUser throws on the
                            // !!.
                            SessionManager.selectedOgrenci = SessionManager.currentUser!!.veliogrenci[0]
                        }

                        AppUtils.writeLog(TAG, "selected menu ıd : ${obj.identifier.toInt()}")

                    }

                    // The menu is fetched again so that both drawers are rebuilt for the newly
                    // selected user type.
                    this.GetUserMenu()

                    rightDrawer?.setSelection(-1)
                    rightDrawer?.closeDrawer()
                    leftDrawer?.closeDrawer()
                }
                true
            }
        }
    }



    private fun setSecondUser(tvKullaniciDegistir: TextView, tvOgrenciDegistir: TextView, user: User?, mainUser: User?) {
        AppUtils.writeLog(TAG, "->setSecondUser(user: $user, mainUser: $mainUser)")

        //kullanıcı değiştirme butonu
        if (mainUser?.tcKimlikNo.isNullOrEmpty()) {
            Log.e(TAG, "Main kullanıcı bulunamadı.")
            tvKullaniciDegistir.visibility = View.GONE
        } else {
            tvKullaniciDegistir.text = mainUser.toString()
            tvKullaniciDegistir.visibility = View.VISIBLE
            tvKullaniciDegistir.setOnClickListener {
                ApplicationUtils.AlertDialog(this, "Kullanıcı Değiştir", "$mainUser kullanıcısına geçiş yapmak üzeresiniz.", "Tamam")
                        .setCancelable(false)
                        .setPositiveButton("Giriş yap") { dlg, which ->
                            AppUtils.writeLog(TAG, "Loggining (MainUser) with: ${mainUser?.tcKimlikNo}")
                            if (SessionManager.changeUsers()) {
                                // The task is cleared as on logout. The extra tells LoginActivity
                                // that the session switched users.
                                val intent = Intent(this, LoginActivity::class.java).putExtra("UserHasChanged", true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            } else
                                ApplicationUtils.AlertDialog(this, "Hata", "Ana kullanıcıya ait bilgiler bulunamadı", "Tamam").show()
                        }
                        .setNegativeButton("Vazgeç") { dlg, which -> }
                        .show()
            }

        }


        //velinin altındaki öğrenciyi değiştir
        if (user?.veliogrenci.isNullOrEmpty()) {
            Log.e(TAG, "Öğrenci bulunamadı.")
            tvOgrenciDegistir.visibility = View.GONE
        } else {
            AppUtils.writeLog(TAG, user!!.veliogrenci.toString())
            tvOgrenciDegistir.visibility = View.VISIBLE
            tvOgrenciDegistir.text = SessionManager.selectedOgrenci.toString()
            tvOgrenciDegistir.setOnClickListener {
                val names: MutableList<String> = mutableListOf()
                SessionManager.currentUser!!.veliogrenci.forEach {
                    names.add("${it.ad} ${it.soyad}")
                }
                MaterialDialog(this).listItemsSingleChoice(items = names,
                        selection = { _, index, _ ->
                            SessionManager.selectedOgrenci = SessionManager.currentUser?.veliogrenci?.get(index)!!
                            ogrenciChangeListenerList.forEach {
                                // Every registered listener is called in the order it was added. A
                                // listener added twice is called twice.
                                it.OnOgrenciChanged(SessionManager.selectedOgrenci!!)
                            }
                            tvOgrenciDegistir.text = SessionManager.selectedOgrenci.toString()
                        }).show()
            }

        }

    }

    private fun checkforNotification(): Boolean {
        val bundle = intent.getBundleExtra("notification")
        if (bundle != null) {
            val menuId = bundle.getString("menuID")
            // A notification bundle without "menuID" still counts as handled and opens "100". Only
            // a missing bundle returns false.
            menuId?.also {
                return changeScreenFromNotification(it)
            } ?: kotlin.run {
                AppUtils.writeLog(TAG, "checkforNotification() ->changeScreen()")
                changeScreen(menuKod = "100")
                return true
            }

        }
        return false
    }

    internal fun changeScreenFromNotification(menuId: String): Boolean {
        // Only codes present in the current user's menu are opened. Any other code, or a user with
        // no menu items, falls back to "100". The result is always true.
        val hasNotificationMenu = SessionManager.currentUser?.menuItems?.firstOrNull { menuId == it.menuCode } != null
        AppUtils.writeLog(TAG, "checkforNotification() ->changeScreen()")
        if (hasNotificationMenu) {
            changeScreen(menuKod = menuId)
        } else {
            changeScreen(menuKod = "100")
        }

        return true
    }


    /**
     * Left and right menu clicks trigger changeScreen for the relevant menu.
     *
     * @param menuKod left ve right menulerde seçilen item için ilgili oluşturucu koda yönlendirme işi burada yapılıyor...
     */
    fun changeScreen(menuKod: String?) {
        AppUtils.writeLog(TAG, "->changeScreen(kod: $menuKod)")
        val selectedUserType = SessionManager.getSelectedUserType(this)
        // Codes are compared as exact strings, so "1" does not match "001". "000" and "100" both
        // open the notifications screen.
        when (menuKod) {
            "000" -> {
                setFragmentToContainer(BildirimFragment(), true)
            }
            "001" ->
                if (selectedUserType?.idKullanicitipi == UserType.VELI)
                    setFragmentToContainer(com.tl.okyanusiletisim.veli.fragments.AnasayfaFragment(), true)
                else
                    setFragmentToContainer(com.tl.okyanusiletisim.ogretmen.fragments.AnasayfaFragment(), true)

            "002" -> {
                Common.selectedEtkinlik = null
                // Shared state from a previously viewed event is reset, so the creation form opens
                // without it.
                com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikOlusturFragment.etkinlikKatilimciList = com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikViewModel(null)
                setFragmentToContainer(com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikOlusturFragment(), true)
            }
            "003" ->
                setFragmentToContainer(com.tl.okyanusiletisim.ogretmen.fragments.YoklamaFragment2(), true)
            "004" ->
                setFragmentToContainer(com.tl.okyanusiletisim.ogretmen.fragments.VeliyeNotFragment(), true)
            "006" ->
                setFragmentToContainer(com.tl.okyanusiletisim.ogretmen.fragments.BeslenmeFragment(), true)
            "007" ->
                setFragmentToContainer(com.tl.okyanusiletisim.ogretmen.fragments.RandevuAyarFragment(), true)
            "008" ->
                setFragmentToContainer(com.tl.okyanusiletisim.veli.fragments.OgretmeneNotFragment(), true)
            "010" ->
                setFragmentToContainer(com.tl.okyanusiletisim.veli.fragments.BeslenmeDurumFragment(), true)
            "011" ->
                setFragmentToContainer(com.tl.okyanusiletisim.veli.fragments.YoklamaDurumFragment(), true)
            "012" ->
                setFragmentToContainer(com.tl.okyanusiletisim.veli.fragments.RandevuFragment(), true)
            "013" ->
                setFragmentToContainer(com.tl.okyanusiletisim.veli.fragments.FTKFragment(), true)
            "014" ->
                setFragmentToContainer(com.tl.okyanusiletisim.veli.fragments.YemekListeFragment(), true)
            "015" ->
                setFragmentToContainer(DemoUserFragment(), true)
            "016" ->
                setFragmentToContainer(TopluEtkinlikFragment(), true)
            "028" ->
                setFragmentToContainer(com.tl.okyanusiletisim.ogretmen.fragments.AramaFragment(), true)
            "029" ->
                setFragmentToContainer(com.tl.okyanusiletisim.ogretmen.fragments.GecmisAramalarFragment(), true)
            "030" ->
                setFragmentToContainer(com.tl.okyanusiletisim.ogretmen.fragments.RandevuVerFragment(), true)
            "031" ->
                setFragmentToContainer(IletisimBilgileriFragment(), true)
            "100" ->
                setFragmentToContainer(BildirimFragment(), true)
            else ->
                Toast.makeText(this, "Bu sayfa görüntülenememektedir. Uygulamanın yeni bir versiyonu ile bu sayfa kullanılabilir olacaktır.", Toast.LENGTH_LONG).show()
        }

    }


    fun setFragmentToContainer(fragment: Fragment, adddToBackStack: Boolean) {

        val backStateName = fragment.javaClass.name
        val fragmentManager = supportFragmentManager
        if (fragment.isAdded)
            fragmentManager.beginTransaction().show(fragment)
        else if (isFragmentInBackstack(fragmentManager, backStateName))
            // Flag 0 pops only the entries above the named one, so the earlier instance becomes
            // visible again. The fragment instance passed in is then never used.
            fragmentManager.popBackStackImmediate(backStateName, 0)
        else {
            val ft = fragmentManager.beginTransaction()

            ft.replace(R.id.container_body, fragment)

            //the first fragment is not added to the back stack
            if (adddToBackStack && !supportFragmentManager.fragments.isNullOrEmpty())
                ft.addToBackStack(backStateName)
            // This lets the commit run even after onSaveInstanceState, for example from the async
            // menu callback. The cost is that the transaction can be lost if state is restored.
            ft.commitAllowingStateLoss()
        }

    }

    /**
     * Back-stack entries are named by fragment class name, so this finds any earlier instance of
     * the same class.
     */
    private fun isFragmentInBackstack(fragmentManager: FragmentManager, fragmentTagName: String): Boolean {
        val backStackCount = fragmentManager.backStackEntryCount
        if (backStackCount > 0)
            for (index in 0 until backStackCount)
                if (fragmentTagName == fragmentManager.getBackStackEntryAt(index).name)
                    return true
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The toolbar notification icon opens the same screen as code "100".
            R.id.menu_notification -> changeScreen(menuKod = "100")
            R.id.settingsandauth -> rightDrawer?.let {
                if (!it.isDrawerOpen) {
                    it.openDrawer()
                }
            }
        }

        // Every item, handled or not, is reported as consumed.
        return true
    }

}
