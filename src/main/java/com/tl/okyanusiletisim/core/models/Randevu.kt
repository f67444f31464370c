/*
 * Describes an appointment as an event: id, name and date go up to EtkinlikBaseModel, and the rest
 * stays here.
 */
package com.tl.okyanusiletisim.core.models

data class Randevu(
	override var id: String? = null,
	var randevuAd: String? = null,
	override var date: String? = null,
	var dersSaatID: Int? = 0,
	var gun: Gun?,
	var isSelected: Boolean? = false,
	var dersSaat: DersSaat? = null,
	var dersSaatList: MutableList<DersSaat>? = null,
	var kimIcın: Person? = null,
	var kimIle: Person? = null,
):EtkinlikBaseModel(
	id = id,
	name = randevuAd,
	date = date
) {
	/**
	 * Passes null for every parameter, so dersSaatID and isSelected start as null rather than
	 * their declared defaults of 0 and false.
	 */
	constructor() : this(null, null, null, null, null, null, null, null, null, null)
}
