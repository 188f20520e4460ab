package com.renvovia.user.main.view

import com.google.android.material.tabs.TabLayout
import com.renvovia.user.databinding.UserMainTabLayoutFragmentBinding
import com.renvovia.user.main.adapter.OrderListFilterOptionsAdapter

/**
 * A selected filter tab selects its option, as a click on it in the expanded grid does.
 */
class OptionsTabSelectedListener(private val fragment: UserMainTabLayoutFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        val binding = UserMainTabLayoutFragment.bindingOf(fragment) as UserMainTabLayoutFragmentBinding
        val adapter = binding.rvOptions.adapter as? OrderListFilterOptionsAdapter ?: return
        adapter.select(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
