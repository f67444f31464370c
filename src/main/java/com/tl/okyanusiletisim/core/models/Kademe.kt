/*
 * With no key annotations, name-based JSON mapping uses the property names, and toString yields
 * AD.
 */
package com.tl.okyanusiletisim.core.models

data class Kademe(
    var  ID_KADEME3: Int,
    var  AD: String,
    var  SIRA: Int,
    var  DUZEY:String
){
    override fun toString(): String {
        return  AD
    }
}
