package com.tl.okyanusiletisim.core.utils

import com.google.android.material.tabs.TabLayout

/**
 * Reports only the position of a newly selected tab.
 */
class SimpleOnTabSelectedListener(private val onSelected: (Int) -> Unit) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab.position)
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
