/*
 * Generic callback that hands the clicked item of type T to OnClick.
 */
package com.tl.okyanusiletisim.ogretmen.interfaces

interface ItemClickListener<T> {
    fun OnClick(item: T)
}
