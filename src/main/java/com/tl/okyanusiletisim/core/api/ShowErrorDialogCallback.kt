/*
 * Shows a warning dialog chosen by the flag. When it is true, the given message is shown.
 * Otherwise a fixed text asking the user to check the internet connection is shown, with a
 * callback that does nothing.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.quavatra.techlib.utils.AppUtils

internal class ShowErrorDialogCallback(
    private val ctx: Context,
    private val msg: String?
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (show) {
            AppUtils.showDialog(ctx, "Uyarı", msg)
        } else {
            AppUtils.showDialog(
                ctx,
                "Uyarı",
                "İnternet Bağlantınızı Kontrol Ediniz!",
                callBack = NoOpBooleanCallback
            )
        }
    }
}
