/*
 * Pairs an integer SNO with a string CVP, compared by value.
 */
package com.tl.okyanusiletisim.omr

data class SnoCvp(val SNO:Int, val CVP:String)
