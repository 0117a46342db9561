/*
 * Lets the user rename a room and choose its background, and shows the room's lights as a
 * read-only three-column grid. The room index arrives in "edit_position"; bindViews must run
 * before setupRecycler because it sets position. A background is picked in BackGroundListActivity
 * under request code 99 and kept in backgroundRes, which starts as the room's current background.
 * On complete, a non-empty name and backgroundRes are saved through renameRoom, a RefreshEvent is
 * posted so other screens reload, and the activity finishes.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.adapter.LightOnLyShowItemAdapter
import com.welsanex.absorbDomeLight.light.widget.GridDividerDecoration
import com.welsanex.absorbDomeLight.light.model.RefreshEvent
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import org.greenrobot.eventbus.EventBus

class EditRoomInfoActivity : TelinkBaseActivity() {

    private var position = 0
    /**
     * Drawable id to save. It starts as the stored background, so saving without picking a new one
     * keeps the old one.
     */
    private var backgroundRes = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_room_info)
        initViews()
    }

    private fun initViews() {
        setupToolbarTitle(getString(com.welsanex.absorbDomeLight.light.R.string.string_title_edit_room_info))
        bindViews()
        setupRecycler()
    }

    private fun bindViews() {
        position = intent.getIntExtra("edit_position", 0)
        val room = CommonUtils.getBlueData()[position]
        findViewById<EditText>(R.id.et_room_name).setText(room.name)
        findViewById<ImageView>(R.id.iv_background).setImageResource(room.brightness)
        backgroundRes = room.brightness

        findViewById<CardView>(R.id.cv_create_room).setOnClickListener {
            val intent = Intent(this@EditRoomInfoActivity, BackGroundListActivity::class.java)
            // The chosen image comes back in onActivityResult under the same code 99.
            startActivityForResult(intent, 99)
        }

        findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            val editText = findViewById<EditText>(R.id.et_room_name)
            // An empty name would turn the room into the "create" tile: refused, as on creation.
            if (editText.text.toString().isEmpty()) {
                showToast("please input room name")
                return@setOnClickListener
            }
            CommonUtils.renameRoom(position, editText.text.toString(), backgroundRes)
            EventBus.getDefault().post(RefreshEvent())
            finish()
        }
    }

    private fun setupRecycler() {
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridDividerDecoration(
                CommonUtils.dpToPx(this, 12f),
                ContextCompat.getColor(this, com.welsanex.absorbDomeLight.light.R.color.bg)
            )
        )
        val room = CommonUtils.getBlueData()[position]
        // Shows room.lights directly, with no placeholder tile and no click handling set here.
        val lightAdapter = LightOnLyShowItemAdapter(
            R.layout.product_adapter_item_layout,
            room.lights
        )
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = lightAdapter
    }

    fun getPosition(): Int = position

    fun getBackgroundRes(): Int = backgroundRes

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // A missing extra gives 0. A null data Intent also sets backgroundRes to 0 but leaves
            // the shown image unchanged.
            val imageId = data?.getIntExtra("get_background_list", 0)
            backgroundRes = imageId ?: 0
            if (imageId != null) {
                findViewById<ImageView>(R.id.iv_background).setImageResource(imageId)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the first touch of a gesture is checked; when it lands outside the focused
        // EditText, the keyboard is hidden.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                val windowToken = v?.windowToken
                val editText = findViewById<EditText>(R.id.et_room_name)
                hideKeyboard(windowToken, editText)
            }
        }
        // The event is always passed on, so hiding the keyboard does not swallow the touch.
        return super.dispatchTouchEvent(ev)
    }
}
