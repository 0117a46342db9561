package com.welsanex.absorbDomeLight.light.model

import com.flyco.tablayout.a.a_2

/**
 * b, a and c return the title, selected icon and unselected icon.
 */
class TabEntity(

    private val title: String,
    private val selectedIcon: Int,
    private val unselectedIcon: Int

) : a_2 {

    override fun b(): String {
        return title
    }

    override fun a(): Int {
        return selectedIcon
    }

    override fun c(): Int {
        return unselectedIcon
    }

}
