/*
 * Callback a list uses to report which item of type T was clicked.
 */
package com.tl.okyanusiletisim.core

interface IListItemClickListener<T> {
    fun OnListItemClicked(item: T)
}
