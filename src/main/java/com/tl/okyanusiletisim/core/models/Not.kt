package com.tl.okyanusiletisim.core.models

import android.annotation.SuppressLint
import com.bignerdranch.expandablerecyclerview.Model.ParentObject
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * notID and content are read from the ID_BILGINOT and AD keys.
 */
data class Not(
        @SerializedName("ID_BILGINOT")
        var notID: String,
        @SerializedName("AD")
        var content: String,
        var date: String? = null,
        var isOkundu: Boolean?= false,
        var kimden: Person? = null,
        var notContactList: ArrayList<NotContact>? = null,
        var m_childrenList: List<Any>? = null
):ParentObject
{
    // Null until setChildObjectList runs, since m_childrenList defaults to null.
    override fun getChildObjectList(): List<Any>? {
        return m_childrenList
    }

    override fun setChildObjectList(list: List<Any>) {
        m_childrenList = list
    }

    // Parses the "yyyy.MM.dd" date, falling back to the current time when it can't be parsed
    fun getDateAsValue(): Date {
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("yyyy.MM.dd")

        var d: Date

        // Parsing expects exactly "yyyy.MM.dd" and gives midnight in the default time zone; on a
        // ParseException, a null date included, the current time is used instead.
        try {
            d= sdf.parse(date ?: "")!!
        }
        catch (e:ParseException) {
            d=Calendar.getInstance().time
            e.printStackTrace()
        }

        val cal = Calendar.getInstance()
        cal.time= d

        println("The date $date has converted to: ${cal.time}")
        return cal.time
    }


}
