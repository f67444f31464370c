/*
 * Open base for the Etkinlik selection rows, holding the display title each subclass passes up.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

open class EtkinlikBaseViewModel(var title: String) {

}
