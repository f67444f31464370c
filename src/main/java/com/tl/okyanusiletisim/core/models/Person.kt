/*
 * Used as Not.kimden; toString joins ad and soyad with one space.
 */
package com.tl.okyanusiletisim.core.models

data class Person(
        var ad: String,
        var soyad: String
)
{
        override fun toString(): String {
                return "$ad $soyad"
        }
}
