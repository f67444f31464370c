/*
 * Reads the "LoginKullanici" array through ApiRequests.getObjectList and passes its first User to
 * the listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.base.session.User

internal class LoginWithTechpassCallback(
    private val responseListener: (User?) -> Unit,
    private val context: Context?,
    private val errMsg: String?
) : Function1<JsonObject?, Unit> {
    override fun invoke(response: JsonObject?) {
        // A -1 or other non-array result fails the safe cast and yields a null User. Elements
        // after the first are ignored.
        responseListener.invoke(
            (ApiRequests.getObjectList(
                response,
                "LoginKullanici",
                Array<User>::class.java,
                context, errMsg
            ) as? Array<User>)?.get(0)
        )
    }
}
