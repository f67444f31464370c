/*
 * Holds two mutable lists as one response: OgrenciCvp entries and CvpAnahtar entries.
 */
package com.tl.okyanusiletisim.ogretmen.fragments.digitaloptical

data class DijitalOptikResponse(
    val OGRENCICVP: MutableList<OgrenciCvp>,
    val CVPANAHTAR: MutableList<CvpAnahtar>
)
