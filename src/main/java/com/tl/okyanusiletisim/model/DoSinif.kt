package com.tl.okyanusiletisim.model

data class DoSinif(
    val SUBEAD: String,
    val SINIF: String,
    val ID_SINIF: Int
) {
    override fun toString(): String {
        // Shows the class, then the branch in brackets: SINIF "9" with SUBEAD "A" gives "9 (A)".
        return "${SINIF} (${SUBEAD})"
    }
}
