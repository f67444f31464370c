/*
 * Keeps the toolbar title in LiveData, which the activity observes and other code updates.
 */
package com.tl.okyanusiletisim.core.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainActivityViewModel : ViewModel() {
    private val _toolbarTitle = MutableLiveData<String>()
    val toolbarTitle: LiveData<String> = _toolbarTitle

    fun setTitle(title: String) {
        // postValue can be called from any thread; rapid posts keep only the latest title.
        _toolbarTitle.postValue(title)
    }
}
