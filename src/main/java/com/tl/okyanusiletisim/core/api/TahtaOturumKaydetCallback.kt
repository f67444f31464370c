/*
 * Passes the integer result, null included, straight through to the listener.
 */
package com.tl.okyanusiletisim.core.api

internal class TahtaOturumKaydetCallback(
    private val responseListener: (Int?) -> Unit
) : (Int?) -> Unit {
    override fun invoke(result: Int?) {
       responseListener(result)
    }
}
