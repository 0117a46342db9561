package com.welsanex.absorbDomeLight.light.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.adapter.BackGroundListAdapter

/**
 * Picker screen. Tapping an entry returns its resource id under the extra "get_background_list"
 * with RESULT_OK, then closes the screen.
 */
class BackGroundListActivity : TelinkBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_background_list)
        initViews()
    }

    private fun initViews() {
        setupToolbarTitle(getString(R.string.string_title_back_ground_list))
        setupList()

    }

    private fun setupList() {
        findViewById<RecyclerView>(R.id.background_recycler).layoutManager = LinearLayoutManager(this)

        val adapter = BackGroundListAdapter(
            R.layout.item_background_list,
            buildBackgroundList()
        )
        findViewById<RecyclerView>(R.id.background_recycler).adapter = adapter


        // The position i indexes the list built by buildBackgroundList, so each item is one of
        // those Int resource ids.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val backgroundId = adapter.getItem(i) as Int
                val intent = Intent()
                intent.putExtra("get_background_list", backgroundId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    // Background image resources offered for selection, in display order.
    private fun buildBackgroundList(): ArrayList<Int> {
        // A new list is built on each call. Positions follow insertion order, not id value, and
        // this order is the order shown on screen.
        val resources = ArrayList<Int>()
        resources.add(2131623936)
        resources.add(2131623947)
        resources.add(2131623958)
        resources.add(2131623969)
        resources.add(2131623973)
        resources.add(2131623974)
        resources.add(2131623975)
        resources.add(2131623937)
        resources.add(2131623938)
        resources.add(2131623939)
        resources.add(2131623940)
        resources.add(2131623941)
        resources.add(2131623942)
        resources.add(2131623943)
        resources.add(2131623944)
        resources.add(2131623945)
        resources.add(2131623946)
        resources.add(2131623948)
        resources.add(2131623949)
        resources.add(2131623950)
        resources.add(2131623951)
        resources.add(2131623952)
        resources.add(2131623953)
        resources.add(2131623954)
        resources.add(2131623955)
        resources.add(2131623956)
        resources.add(2131623957)
        resources.add(2131623959)
        resources.add(2131623960)
        resources.add(2131623961)
        resources.add(2131623962)
        resources.add(2131623963)
        resources.add(2131623964)
        resources.add(2131623965)
        resources.add(2131623966)
        resources.add(2131623967)
        resources.add(2131623968)
        resources.add(2131623970)
        resources.add(2131623971)
        resources.add(2131623972)
        return resources
    }
}
