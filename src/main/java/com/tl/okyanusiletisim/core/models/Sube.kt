/*
 * Models a branch that Gson fills from the JSON keys shown, together with its branch groups.
 */
package com.tl.okyanusiletisim.core.models

import com.google.gson.annotations.SerializedName

data class Sube(
  @SerializedName("ID_SUBE")
  var idSube: String?      = null,
  @SerializedName("AD")
  var name: String?        = null,
  @SerializedName("TELEFON")
  var telefon: String?     = null,
  var subeGrupList: MutableList<SubeGrup>? = null,

  ) {
  override fun toString(): String {
    // name must be set before this is called, because a null name throws.
    return name!!
  }
}
