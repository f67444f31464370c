/*
 * An admin screen that lists users by user type, branch, branch group and class, or signs in as a
 * demo user by an identity number. initData fills the user-type and branch spinners from
 * ApiRequests. Picking a branch loads its groups, and picking a group loads its classes, so the
 * spinners fill in a chain. The list button reads all four selections and shows the matching users
 * in the RecyclerView. The dialog logs in the demo user, keeps the previous user as mainUser, and
 * restarts LoginActivity in a cleared task.
 */
package com.tl.okyanusiletisim.admin

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.NotificationMgr
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.login.LoginActivity
import com.tl.okyanusiletisim.core.models.Sinif
import com.tl.okyanusiletisim.core.models.Sube
import com.tl.okyanusiletisim.core.models.SubeGrup
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.FragmentOgretmendemoBinding

/**
 * The binding is created by inflateLayout, and every view reference here goes through it.
 */
class DemoUserFragment : BaseFragment<FragmentOgretmendemoBinding>() {
    private val TAG = "VIU_DemoUserFragment"
    override fun getTitle() = "Admin"

    /**
     * initData only starts requests, and the spinners get their adapters later in callbacks. The
     * listeners are attached in this same pass, so the selection callbacks that follow each new
     * adapter reach them and drive the chain.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
        initData()
        initListeners()
    }

    /**
     * Fixed size is declared because the list only ever changes by swapping the whole adapter.
     */
    private fun bindUi() = binding.rvOgretmendemoMudur.apply {
        setHasFixedSize(true);
        layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * The lazy delegates read the binding on first use, which happens only after the view is
     * created.
     */
    private val sprSubeYetkiKullaniciTipMudur by lazy { binding.spinnerSubeYetkiKullaniciTipMudur }
    private val sprSubeOgretmendemoMudur by lazy { binding.spinnerSubeOgretmendemoMudur }
    private val sprSubegrupOgretmendemoMudur by lazy { binding.spinnerSubegrupOgretmendemoMudur }
    private val sprSinifOgretmendemoMudur by lazy { binding.spinnerSinifOgretmendemoMudur }
    private fun initListeners() = binding.apply {
        //sube sec
        sprSubeOgretmendemoMudur.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                AppUtils.writeLog(TAG, "selected sube id item :" + (sprSubeOgretmendemoMudur.selectedItem as Sube).idSube)
                // The selected branch must have a non-null idSube, or the !! throws before any
                // request is made.
                ApiRequests.subeGrupGetir(controller(), (sprSubeOgretmendemoMudur.selectedItem as Sube).idSube!!, baseActivity) { it ->
                    if (it != null) {
                        val list: MutableList<SubeGrup> = mutableListOf()
                        list.addAll(it)
                        // The "all groups" entry with id "0" is put at index 0, so it becomes the
                        // default selection and triggers class loading. For example, 3 groups from
                        // the API give 4 spinner rows.
                        list.add(0, SubeGrup("0", "Bütün Şube Grupları", sube = Sube("-1", "-1", "-1")))
                        baseActivity?.let {
                            val adapter = ArrayAdapter(it, android.R.layout.simple_list_item_1, list)
                            // The old adapter is dropped first, so a new branch fully replaces the
                            // previous branch's groups.
                            sprSubegrupOgretmendemoMudur.adapter = null
                            sprSubegrupOgretmendemoMudur.adapter = adapter
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        //grup sec
        sprSubegrupOgretmendemoMudur.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                AppUtils.writeLog(TAG, "selected grup id item :" + (sprSubegrupOgretmendemoMudur.selectedItem as SubeGrup).subeGrupID)
                AppUtils.writeLog(TAG, "onViewCreated() sprSubegrupOgretmendemoMudur.onItemSelected ->sinifGetir()")
                // Classes are asked for by the current branch and group together, so an id of "0"
                // for the group is passed on as it stands.
                ApiRequests.sinifGetir((sprSubeOgretmendemoMudur.selectedItem as Sube).idSube!!, (sprSubegrupOgretmendemoMudur.selectedItem as SubeGrup).subeGrupID!!, controller(), baseActivity) { it ->
                    if (it != null) {
                        val list: MutableList<Sinif> = mutableListOf()
                        list.addAll(it)
                        // The "all classes" row with id "0" becomes the default at index 0. Its
                        // nested group and branch fields hold "-1".
                        list.add(0, Sinif(SubeGrup("-1", "-1", sube = Sube("-1", "-1", "-1")), "0", "Bütün Sınıflar"))
                        baseActivity?.let {
                            val adapter = ArrayAdapter(it, android.R.layout.simple_list_item_1, list)
                            sprSinifOgretmendemoMudur.adapter = null
                            sprSinifOgretmendemoMudur.adapter = adapter
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        buttonListusersOgretmendemoMudur.setOnClickListener { _ ->
            val yetkiID = (sprSubeYetkiKullaniciTipMudur.selectedItem as? UserType)?.idKullanicitipi
            val subeID = (sprSubeOgretmendemoMudur.selectedItem as? Sube)?.idSube
            val subePhone = (sprSubeOgretmendemoMudur.selectedItem as? Sube)?.telefon
            val grupID = (sprSubegrupOgretmendemoMudur.selectedItem as? SubeGrup)?.subeGrupID
            val sinifID = (sprSinifOgretmendemoMudur.selectedItem as? Sinif)?.idSinif
            AppUtils.writeLog(TAG, "yetkiID: $yetkiID subeID: $subeID grupID: $grupID sinifID: $sinifID")
            if (subeID == null || yetkiID == null || grupID == null || sinifID == null) return@setOnClickListener
            // The user-type id is sent as text. The callback gets null when the request yields no
            // list, and then the current list is left as it is.
            ApiRequests.kullaniciGetir(subeID, yetkiID.toString(), grupID, sinifID, baseActivity) {
                if (it != null) {
                    // The branch phone is not part of the returned users, so it is copied onto
                    // each one before display.
                    it.forEach { kullanici -> kullanici.subePhone = subePhone }
                    baseActivity?.let { activity ->
                        rvOgretmendemoMudur.adapter = null
                        rvOgretmendemoMudur.adapter = DemoUserAdapter(activity, it.toList())
                    }
                }
            }
        }

        // The dialog can be opened at any time, independent of the spinner selections.
        btnTcNoGiris.setOnClickListener { _ -> showTcNoGirisDialog() }
    }

    /**
     * The two requests are independent. If either returns null, its spinner stays empty, which
     * also blocks the list button.
     */
    private fun initData() {
        //yetki çek
        ApiRequests.kullaniciTipiGetirTum(baseActivity) { types ->
            if (types != null) baseActivity?.let {
                val adapter = ArrayAdapter(it, android.R.layout.simple_list_item_1, types)
                sprSubeYetkiKullaniciTipMudur.adapter = null
                sprSubeYetkiKullaniciTipMudur.adapter = adapter
            }
        }
        //sube çek
        ApiRequests.subeGetir(controller(), baseActivity) { subes ->
            if (subes != null) baseActivity?.let {
                val adapter = ArrayAdapter(it, android.R.layout.simple_list_item_1, subes)
                sprSubeOgretmendemoMudur.adapter = null
                sprSubeOgretmendemoMudur.adapter = adapter
            }
        }
    }

    fun showTcNoGirisDialog() {
        // Without an attached activity, no dialog is built.
        if (baseActivity == null) return
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(baseActivity!!)
        var inflater: LayoutInflater? = null

        inflater = baseActivity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.custom_dialog, null)
        alertDialog.setView(dialogView)
        val etTcNo = dialogView?.findViewById<EditText>(R.id.etNote_customdialog)
        // Input is capped at 11 characters.
        val FilterArray = arrayOfNulls<InputFilter>(1)
        FilterArray[0] = InputFilter.LengthFilter(11)
        etTcNo?.filters = FilterArray
        // The last number entered is offered again, since it is saved before each login attempt.
        SessionManager.getLastDemoTcNo()?.let {
            etTcNo?.setText(it)
        }
        alertDialog.setTitle("Demo Kullanıcı")
        alertDialog.setMessage("TC numarası giriniz")

        alertDialog.setPositiveButton("Giriş Yap",
            DialogInterface.OnClickListener { dialog, whichButton ->
                val tcNo = etTcNo?.text.toString()
                // Trimming drops spaces and control characters before the length check. "123456789
                // " trims to 9 characters and is rejected, while 10 or 11 characters pass. The
                // untrimmed text is what gets saved and sent.
                if (tcNo.trim { it <= ' ' }.length < 10) {
                    ApplicationUtils.AlertDialog(baseActivity!!, "Hata", "Lütfen geçerli bir tcno girin.", "Tamam").show()
                    return@OnClickListener
                } else {
                    SessionManager.putLastDemoTcNo(tcNo)
                    ApiRequests.loginDemoUser(tcNo, AppUtils.getDeviceId(baseActivity!!.applicationContext), NotificationMgr.getLastToken(), baseActivity) { user ->
                        if (user != null) {
                            // Read the signed-in user before currentUser is replaced, so it can
                            // be kept as the main user behind the demo session.
                            val mainUser = SessionManager.currentUser
                            baseActivity?.let {
                                //analytics
                                LoginActivity.sendAnalyticsLoginWithDemoUser(it, mainUser?.tcKimlikNo, tcNo)

                                //sessionManager
                                SessionManager.mainUser = mainUser
                                // currentUser is replaced before LoginActivity starts, so the
                                // restarted screen sees the demo user. The clear-task flags drop
                                // the current back stack.
                                SessionManager.currentUser = user
                                //view
                                startActivity(Intent(it, LoginActivity::class.java).putExtra("UserHasChanged", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            }
                        }
                    }
                    // The dialog closes as soon as the request is issued, without waiting for the
                    // login result.
                    dialog.dismiss()
                }
            })

        alertDialog.setNegativeButton("İptal",
            DialogInterface.OnClickListener { dialog, whichButton ->
                dialog.dismiss()
            })

        val alert: AlertDialog = alertDialog.create()
        alert.show()
    }

    /**
     * This binding supplies every view used above.
     */
    override fun inflateLayout(layoutInflater: LayoutInflater) = FragmentOgretmendemoBinding.inflate(layoutInflater)

    /**
     * This value is passed as the controller to the branch, group and class requests.
     */
    protected override fun controller(): String = "Sistem"

}
