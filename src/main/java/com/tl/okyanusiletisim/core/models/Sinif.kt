/*
 * Models a class that Gson fills from the JSON keys shown and that serves as a parent row in an
 * expandable list, with its child rows kept in m_childrenList.
 */
package com.tl.okyanusiletisim.core.models

import com.bignerdranch.expandablerecyclerview.Model.ParentObject
import com.google.gson.annotations.SerializedName
import com.tl.okyanusiletisim.model.Ogrenci

data class Sinif(
  var subeGrup: SubeGrup? = null,
  @SerializedName("ID_SINIF")
  var idSinif: String? =  null,
  @SerializedName("AD")
  var sinifName: String? =  null,
  @SerializedName("OGRENCI_SINIF_AD")
  var ogrenciSinifAd: String? = null,
	var ogrenciList: MutableList<Ogrenci>? = null,
  var m_childrenList: List<Any>? = null,
  var checked: Boolean? = null,
) : ParentObject {

  override fun getChildObjectList(): List<Any> {
    // m_childrenList must be set by the constructor or by setChildObjectList before this is
    // called, because a null list throws.
    return m_childrenList!!
  }

  override fun setChildObjectList(list: List<Any>) {
    m_childrenList = list
  }

  override fun toString(): String {
    // sinifName must be set before this is called, because a null name throws.
    return sinifName!!
  }

}
