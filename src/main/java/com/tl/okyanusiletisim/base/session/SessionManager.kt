/*
 * Keeps the signed-in session: the current user, an optional main user and the selected user type,
 * each cached in a backing field and mirrored in BaseApplication.upCatcher under its own key. Each
 * getter reads from upCatcher only while its field is null. Each setter writes the value to
 * upCatcher, or removes the key for null, before updating the field. logoutUser clears
 * currentUser, and changeUsers uses it to switch back to mainUser. getSelectedUserType wraps
 * selectedUserType and, when none resolves, logs out and shows a dialog leading to LoginActivity;
 * selectedOgrenci lives only in memory.
 */
package com.tl.okyanusiletisim.base.session

import android.content.Context
import android.util.Log
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.base.BaseApplication
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.login.LoginActivity
import com.tl.okyanusiletisim.core.utils.ApplicationUtils

object SessionManager {
    private const val TAG = "VIU_SessionManager"

    private const val _USER = "USER"
    private const val _MAIN_USER = "MAIN_USER"
    private const val _SELECTED_KULLANICI = "SELECTED_KULLANICI"
    private const val _LASTDEMO_TCNO = "lastDemoTcno"

    var currentUser: User? = null
        get() {
            if (field != null){
                return field;
            }

            // A missing entry or a non-User result leaves the field null, so every later read asks
            // upCatcher again.
            field = BaseApplication.upCatcher.getObject(_USER, User::class.java) as? User
            return field
        }
        set(value) {
            // Removing the key on null stops the next lazy read from bringing the old user back.
            value?.let { BaseApplication.upCatcher.putObject(_USER, value) }
                ?: run { BaseApplication.upCatcher.remove(_USER) }
            field = value
        }
    var mainUser: User? = null
        get() {
            if (field != null){
                return field;
            }

            field = BaseApplication.upCatcher.getObject(_MAIN_USER, User::class.java) as? User
            return field
        }
        set(value) {
            value?.let { BaseApplication.upCatcher.putObject(_MAIN_USER, value) }
                ?: run { BaseApplication.upCatcher.remove(_MAIN_USER) }
            field = value
        }

    // Falls back to the current user's first type when the selected one no longer belongs to that user
    var selectedUserType: UserType? = null
        get() {
            // The in-memory value wins; the value read from upCatcher below is never assigned to
            // the field, so it is fetched again on each read until the setter runs.
            field?.let { selected ->
                val types = currentUser?.userType
                // Example: if the types are [A, B] and C is selected, A is returned; if the list
                // is null or empty, C is returned unchanged.
                return if (types != null && !types.contains(selected) && types.isNotEmpty()) types[0] else selected
            }

            val selectedUsr: UserType? =
                BaseApplication.upCatcher.getObject(
                    _SELECTED_KULLANICI,
                    UserType::class.java
                ) as? UserType
            selectedUsr?.let {
                val types = currentUser?.userType
                return if (types != null && !types.contains(it) && types.isNotEmpty()) types[0] else it
            }
            // Nothing is selected in memory or in upCatcher, so this gives currentUser's first
            // type, or null when the list is null or empty.
            return currentUser?.userType?.takeIf { it.isNotEmpty() }?.get(0)
        }
        set(value) {
            value?.let { BaseApplication.upCatcher.putObject(_SELECTED_KULLANICI, value) }
                ?: run { BaseApplication.upCatcher.remove(_SELECTED_KULLANICI) }
            field = value
        }
    var selectedOgrenci: StudentOfParent? = null

    fun updateUser(user: User?) {
        currentUser = user
        // A user whose tcKimlikNo matches mainUser clears mainUser, leaving changeUsers nothing to
        // switch back to.
        mainUser?.let { if (it.tcKimlikNo == user?.tcKimlikNo) mainUser = null }
    }

    fun logoutUser() {
        // The logout request is sent only for a current user with a non-empty oturum while
        // mainUser is null.
        if (currentUser != null && mainUser == null && currentUser?.oturum.isNullOrEmpty() != true) {
            ApiRequests.logoutRequestUser(AppUtils.getDeviceId(BaseApplication.appContext!!))
        }
        // Only currentUser is cleared; mainUser and the selected type keep their stored values.
        currentUser = null
        ApplicationUtils.RemoveUsersFromFirebaseCM()
        Log.d(TAG, "User logged out successfully")
    }

    fun putLastDemoTcNo(tcNo: String?) {
        // A null tcNo is ignored and the earlier stored value stays.
        if (tcNo != null) {
            BaseApplication.upCatcher.putString(_LASTDEMO_TCNO, tcNo)
        }
    }

    fun getLastDemoTcNo(): String? {
        return BaseApplication.upCatcher.getString(_LASTDEMO_TCNO, null)
    }

    fun getSelectedUserType(context: Context): UserType? {
        val selected = selectedUserType
        if (selected == null) {
            Log.d(TAG, "selected kullanici tip null")
            logoutUser()
            ApplicationUtils.AlertDialog(
                context,
                "Hata",
                "Kullanıcınızın yetkisi bulunmamaktadır, çıkış yapılıyor..",
                null
            )
                .setCancelable(false)
                .setPositiveButton("Tamam") { _, _ -> context.startActivity(LoginActivity.GetStartIntent(context)) }
                .show()
            // This returns at once; LoginActivity starts only when the dialog button is tapped.
            return null
        }
        return selected
    }

    fun changeUsers(): Boolean {
        if (!mainUser?.tcKimlikNo.isNullOrEmpty()) {
            // mainUser is still set here, so logoutUser skips its logout request and only clears
            // currentUser.
            logoutUser()
            currentUser = mainUser
            // Setting null also removes the MAIN_USER key, so no switch-back remains after the
            // swap.
            mainUser = null
            return true
        }
        return false
    }
}
