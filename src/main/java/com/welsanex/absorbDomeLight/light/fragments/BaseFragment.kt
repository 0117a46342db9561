package com.welsanex.absorbDomeLight.light.fragments

import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Base of the MainActivity2 pages (MainFragment, MineFragment).
 */
open class BaseFragment : Fragment() {

    fun showToast(text: CharSequence) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
