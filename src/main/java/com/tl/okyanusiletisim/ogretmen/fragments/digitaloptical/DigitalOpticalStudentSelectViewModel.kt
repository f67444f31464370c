/*
 * Holds the class and student lists that the selection fragment observes, filling each one from an
 * ApiRequests callback. A null result is ignored, so whatever list the spinner already shows stays
 * in place.
 */
package com.tl.okyanusiletisim.ogretmen.fragments.digitaloptical

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.model.DoOgrenci
import com.tl.okyanusiletisim.model.DoSinif
import com.tl.okyanusiletisim.utils.SingleLiveEvent

class DigitalOpticalStudentSelectViewModel : ViewModel() {

    private val _sinifList = SingleLiveEvent<List<DoSinif>>()
    val sinifList: LiveData<List<DoSinif>> = _sinifList

    private val _studentList = SingleLiveEvent<List<DoOgrenci>>()
    val studentList: LiveData<List<DoOgrenci>> = _studentList

    fun getSinifList(context: Context?) {
        ApiRequests.doSinifGetir(context) {
            if (it == null) return@doSinifGetir
            // postValue is used so the callback may run off the main thread; toList() hands the
            // observer its own List.
            _sinifList.postValue(it.toList())
        }
    }

    fun getStudentList(idSinif: String, context: Context?) {
        ApiRequests.doOgrenciGetir(idSinif, context) {
            if (it == null) return@doOgrenciGetir
            _studentList.postValue(it.toList())
        }
    }

}
