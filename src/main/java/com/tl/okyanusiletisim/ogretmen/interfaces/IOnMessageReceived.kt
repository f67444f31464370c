/*
 * Callback with nullable title, menu and parameter strings, so implementers must handle null.
 */
package com.tl.okyanusiletisim.ogretmen.interfaces

interface IOnMessageReceived {

    fun OnMessageReceived(title: String?, menu: String?, parameter: String?)

}
