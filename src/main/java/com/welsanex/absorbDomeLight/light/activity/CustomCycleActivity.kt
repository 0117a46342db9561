package com.welsanex.absorbDomeLight.light.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.adapter.ClockCycleAdapter
import com.welsanex.absorbDomeLight.light.model.Weekday

import kotlinx.android.synthetic.main.activity_custom_cycle.*

/**
 * Activity for selecting custom weekday cycle.
 */
class CustomCycleActivity : TelinkBaseActivity() {
    private var cycleAdapter: ClockCycleAdapter? = null

    /**
     * Initializes the RecyclerView for weekday selection.
     */
    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        cycleAdapter = ClockCycleAdapter(R.layout.cycle_adapter_item, Weekday.getAll())
        mRecyclerView.adapter = cycleAdapter
    }

    /**
     * Sets up toolbar title and initializes views.
     */
    private fun initViews() {
        // The toolbar is set before the list exists. The right icon reads cycleAdapter only when
        // tapped, so this order is safe for the click handler.
        setupToolbarTitle(getString(R.string.string_title_custom_cycle))
        initRecyclerView()
    }

    /**
     * Sets up toolbar title and right icon for selection.
     * @param title The toolbar title.
     */
    override fun setupToolbarTitle(title: String) {
        super.setupToolbarTitle(title)
        iv_right_icon.visibility = View.VISIBLE
        iv_right_icon.setImageResource(R.drawable.ic_selected)
        iv_right_icon.setOnClickListener {
            val intent = Intent()
            // The cast requires cycleAdapter to be set and data to be an ArrayList. Otherwise
            // the tap throws instead of returning a result.
            val weekdays = cycleAdapter?.data
            // The caller must read the key "custom_cycle". The list goes through the Serializable
            // overload, so its items must be serializable.
            intent.putExtra("custom_cycle", weekdays as ArrayList<Weekday>)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_cycle)
        initViews()
    }
}
