package com.welsanex.absorbDomeLight.light.model

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * getTabTitle, getTabSelectedIcon and getTabUnselectedIcon return the title, selected icon and unselected icon.
 */
class TabEntity(

    private val title: String,
    private val selectedIcon: Int,
    private val unselectedIcon: Int

) : CustomTabEntity {

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unselectedIcon
    }

}
