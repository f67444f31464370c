/*
 * Wraps a day number read from the JSON key GUN.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class Gun(
    @SerializedName("GUN")
    var gunID:Int
){
    /**
     * The constants run from 1 to 7 with no gaps, and nothing checks gunID against that range.
     */
    companion object{
        const val PAZARTESI = 1
        const val SALI = 2
        const val CARSAMBA = 3
        const val PERSEMBE = 4
        const val CUMA = 5
        const val CUMARTESI = 6
        const val PAZAR = 7
    }
}
