package com.welsanex.absorbDomeLight.light.widget.pickview

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel of items (Android's NumberPicker) showing each item's text.
 */
class PickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    /**
     * An item of the wheel; text is what the wheel shows.
     */
    interface PickerItem {
        val text: String
    }

    /**
     * Shows list (not empty), first item selected. listener gets the item and its position each
     * time the user scrolls to another item.
     */
    fun <T : PickerItem> setData(list: List<T>, listener: (item: T, position: Int) -> Unit) {
        // The old labels go first: NumberPicker checks them against the new range.
        displayedValues = null
        minValue = 0
        maxValue = list.size - 1
        displayedValues = list.map { it.text }.toTypedArray()
        value = 0
        wrapSelectorWheel = false
        setOnValueChangedListener { _, _, position -> listener(list[position], position) }
    }

    /**
     * Selects the item at position without calling the setData listener.
     */
    fun setSelectedItemPosition(position: Int) {
        value = position
    }
}
