/*
 * Forwards the raw string response unchanged. With a null listener the response is dropped.
 */
package com.tl.okyanusiletisim.core.api

internal class AramaYapVeKaydetCallback(
    private val responseListener: ((String?) -> Unit)?
) : (String?) -> Unit {
    override fun invoke(response: String?) {
        responseListener?.invoke(response)
    }
}
