/*
 * Lets the user pick a background image from a fixed list of drawable resource ids shown in a
 * vertical RecyclerView. Tapping a row puts that resource id in the "get_background_list" extra,
 * sets RESULT_OK and closes the screen. The result goes back to the activity that started this one
 * for a result. The list is built once in buildBackgroundList and passed straight to the adapter.
 */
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
        // A RecyclerView shows nothing until it has a layout manager, so one is set before the
        // adapter is attached.
        findViewById<RecyclerView>(R.id.background_recycler).layoutManager = LinearLayoutManager(this)

        val adapter = BackGroundListAdapter(
            R.layout.item_background_list,
            buildBackgroundList()
        )
        findViewById<RecyclerView>(R.id.background_recycler).adapter = adapter


        // A row's position indexes the same list that buildBackgroundList returned, so the tapped
        // item is that row's resource id.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast holds because the adapter was given only Int resource ids.
                val backgroundId = adapter.getItem(position) as Int
                val intent = Intent()
                intent.putExtra("get_background_list", backgroundId)
                // The result is set before finish so that it is delivered when the screen closes.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    // Background image resources offered for selection, in display order.
    private fun buildBackgroundList(): ArrayList<Int> {
        val backgrounds = ArrayList<Int>()
        // Display order is a1 to a4, then a7 to a40, with a5 and a6 last; reordering these lines
        // changes both the rows shown and the id each position returns.
        backgrounds.add(R.mipmap.a1)
        backgrounds.add(R.mipmap.a2)
        backgrounds.add(R.mipmap.a3)
        backgrounds.add(R.mipmap.a4)
        backgrounds.add(R.mipmap.a7)
        backgrounds.add(R.mipmap.a8)
        backgrounds.add(R.mipmap.a9)
        backgrounds.add(R.mipmap.a10)
        backgrounds.add(R.mipmap.a11)
        backgrounds.add(R.mipmap.a12)
        backgrounds.add(R.mipmap.a13)
        backgrounds.add(R.mipmap.a14)
        backgrounds.add(R.mipmap.a15)
        backgrounds.add(R.mipmap.a16)
        backgrounds.add(R.mipmap.a17)
        backgrounds.add(R.mipmap.a18)
        backgrounds.add(R.mipmap.a19)
        backgrounds.add(R.mipmap.a20)
        backgrounds.add(R.mipmap.a21)
        backgrounds.add(R.mipmap.a22)
        backgrounds.add(R.mipmap.a23)
        backgrounds.add(R.mipmap.a24)
        backgrounds.add(R.mipmap.a25)
        backgrounds.add(R.mipmap.a26)
        backgrounds.add(R.mipmap.a27)
        backgrounds.add(R.mipmap.a28)
        backgrounds.add(R.mipmap.a29)
        backgrounds.add(R.mipmap.a30)
        backgrounds.add(R.mipmap.a31)
        backgrounds.add(R.mipmap.a32)
        backgrounds.add(R.mipmap.a33)
        backgrounds.add(R.mipmap.a34)
        backgrounds.add(R.mipmap.a35)
        backgrounds.add(R.mipmap.a36)
        backgrounds.add(R.mipmap.a37)
        backgrounds.add(R.mipmap.a38)
        backgrounds.add(R.mipmap.a39)
        backgrounds.add(R.mipmap.a40)
        backgrounds.add(R.mipmap.a5)
        backgrounds.add(R.mipmap.a6)
        return backgrounds
    }
}
