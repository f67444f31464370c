/*
 * Gives subclasses a main-thread coroutine scope whose coroutines all hang off one Job, which is
 * cancelled in onCleared.
 */
package com.tl.okyanusiletisim.core.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Base class for ViewModels which handle coroutines
 */
abstract class CoroutineViewModel: ViewModel(), CoroutineScope {

    /**
     * A plain Job, not a supervisor, so one failing child cancels the others and the whole scope.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }
}
