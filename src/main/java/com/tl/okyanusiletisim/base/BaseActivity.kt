/*
 * Base for activities that own a view binding: onCreate gets it from the subclass through
 * inflateLayout, sets its root as content and plays the enter animation, and onDestroy drops it.
 */
package com.tl.okyanusiletisim.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.tl.okyanusiletisim.R

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    private var _binding: VB? = null
    /**
     * Throws if read before onCreate or after onDestroy.
     */
    val binding get() = _binding!!

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        _binding = inflateLayout(inflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.go_in, R.anim.go_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    abstract fun inflateLayout(layoutInflater: LayoutInflater): VB

    protected fun finishWithAnim() {
        finish()
        // Called after finish so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.back_in, R.anim.back_out)
    }
}
