/*
 * Immutable value holder pairing an Int with a String, compared by both fields.
 */
package com.tl.okyanusiletisim.ogretmen.fragments.digitaloptical

data class CvpAnahtar(
    val SNO: Int,
    val CVP: String
)
