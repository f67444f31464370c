/*
 * Reads the "LoginKullanici" array through ApiRequests.getObjectList and passes its first User to
 * the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.base.session.User

/**
 * Şifre ile login yanıtını işler (loginWithPassword)
 */
internal class LoginWithPasswordCallback(
    private val responseListener: (User?) -> Unit,
    private val context: Context?,
    private val errMsg: String?
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        // A -1 or other non-array result fails the safe cast, so the listener gets a null User.
        // Elements after the first are ignored.
        responseListener(
            (ApiRequests.getObjectList(
                json,
                "LoginKullanici",
                Array<User>::class.java,
                context,
                errMsg
            ) as? Array<User>)?.get(0)
        )
    }
}
