package com.tl.okyanusiletisim.core.api

/**
 * QR kod ile login yanıtını işler (loginWithQr)
 */
internal class LoginWithQrCallback(
    private val responseListener: (Boolean) -> Unit
) : (Int?) -> Unit {
    override fun invoke(result: Int?) {
        // Only exactly 1 counts as success; null or any other code is false.
        responseListener(result == 1)
    }
}
