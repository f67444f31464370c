/*
 * Pairs two strings; Not stores a list of these in notContactList.
 */
package com.tl.okyanusiletisim.core.models

class NotContact(
        var not_TCNO_Kimicin: String,
        var not_TCNO_Kime: String
)
