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
        resources.add(R.mipmap.a1)
        resources.add(R.mipmap.a2)
        resources.add(R.mipmap.a3)
        resources.add(R.mipmap.a4)
        resources.add(R.mipmap.a7)
        resources.add(R.mipmap.a8)
        resources.add(R.mipmap.a9)
        resources.add(R.mipmap.a10)
        resources.add(R.mipmap.a11)
        resources.add(R.mipmap.a12)
        resources.add(R.mipmap.a13)
        resources.add(R.mipmap.a14)
        resources.add(R.mipmap.a15)
        resources.add(R.mipmap.a16)
        resources.add(R.mipmap.a17)
        resources.add(R.mipmap.a18)
        resources.add(R.mipmap.a19)
        resources.add(R.mipmap.a20)
        resources.add(R.mipmap.a21)
        resources.add(R.mipmap.a22)
        resources.add(R.mipmap.a23)
        resources.add(R.mipmap.a24)
        resources.add(R.mipmap.a25)
        resources.add(R.mipmap.a26)
        resources.add(R.mipmap.a27)
        resources.add(R.mipmap.a28)
        resources.add(R.mipmap.a29)
        resources.add(R.mipmap.a30)
        resources.add(R.mipmap.a31)
        resources.add(R.mipmap.a32)
        resources.add(R.mipmap.a33)
        resources.add(R.mipmap.a34)
        resources.add(R.mipmap.a35)
        resources.add(R.mipmap.a36)
        resources.add(R.mipmap.a37)
        resources.add(R.mipmap.a38)
        resources.add(R.mipmap.a39)
        resources.add(R.mipmap.a40)
        resources.add(R.mipmap.a5)
        resources.add(R.mipmap.a6)
        return resources
    }
}
