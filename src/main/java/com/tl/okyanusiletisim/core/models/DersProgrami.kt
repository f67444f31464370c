/*
 * Schedule entry whose ids are public while times and labels stay private and surface only through
 * the overridden toString.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class DersProgrami(
    @SerializedName("ID_DERSPROGRAM")
    val idDersProgram: String,
    private val DERSSAAT: String,
    private val SUBEAD: String,
    private val SINIF: String,
    @SerializedName("ID_SINIF")
    val idSinif: String,
    @SerializedName("ID_SUBE")
    val idSube: String,
    private val BASSAAT: String,
    private val BITSAAT: String,
) {

    /**
     * With start 08:30, end 09:10, branch A and class 5, this yields "08:30/09:10 A 5".
     */
    override fun toString(): String {
        return "$BASSAAT/$BITSAAT $SUBEAD $SINIF"
    }
}
