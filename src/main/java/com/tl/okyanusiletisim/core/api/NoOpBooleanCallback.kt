/*
 * Boolean callback that ignores its argument and does nothing.
 */
package com.tl.okyanusiletisim.core.api

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
