/*
 * Groups three integer counts, DOGRU, YANLIS and BOS, into one immutable value.
 */
package com.tl.okyanusiletisim.ogretmen.fragments.digitaloptical

data class OgrenciCvp (
    val DOGRU: Int,
    val YANLIS: Int,
    val BOS: Int
)
