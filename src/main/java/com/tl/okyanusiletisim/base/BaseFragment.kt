package com.tl.okyanusiletisim.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.tl.okyanusiletisim.core.main.MainActivity

/**
 * Base of the screens shown inside MainActivity. The binding lives from onCreateView to
 * onDestroyView; the title is pushed to the toolbar on every resume.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null
    val binding: VB get() = _binding!!

    val baseActivity: MainActivity? get() = activity as? MainActivity

    abstract fun inflateLayout(layoutInflater: LayoutInflater): VB

    open fun getTitle(): String? = null

    protected open fun controller(): String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = inflateLayout(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        getTitle()?.let { baseActivity?.setTitle(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
