/*
 * Attendance entry for one Ogrenci: whether they came, plus optional record ID, date, note and
 * hours.
 */
package com.tl.okyanusiletisim.core.models

import com.tl.okyanusiletisim.model.Ogrenci

class Yoklama(
        var iD: String? = null, var ogrenci: Ogrenci, var isGeldi: Boolean,
        var date: String? = null, var aciklama: String? = null, var basSaat: String? = null, var bitSaat: String? = null
)
