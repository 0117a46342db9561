package com.welsanex.absorbDomeLight.light

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welsanex.absorbDomeLight.light.fragments.MainFragment
import com.welsanex.absorbDomeLight.light.model.LightDevice
import org.robolectric.Shadows.shadowOf

// The steps the Home, room and clock tests take through the app's screens.

/** A light of mesh home12 at this address (its MAC ends in it). */
internal fun light(addr: Int, type: Int, on: Int = 1) = "A4:C1:38:00:00:0$addr,home12,pass12,$addr,$type,$on"

/** These lights in range, logged in to home12 and their status reported: returns MainActivity2. */
internal fun start(vararg lights: String): Activity {
    AppHost.phone(*lights)
    val main = AppHost.login("home12", "pass12")
    AppHost.idle(1000)
    return main
}

internal fun home(main: Activity) =
    (main as FragmentActivity).supportFragmentManager.fragments.first { it is MainFragment }.requireView()

internal fun rows(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
internal fun rows(a: Activity) = rows(a.findViewById<RecyclerView>(R.id.mRecyclerView))
internal fun homeRows(main: Activity) = rows(home(main).findViewById<RecyclerView>(R.id.mRecyclerView))
internal fun sim(addr: Int) = LightService.lights.first { it.meshAddress == addr }

/** Hands the closed child's result back to the screen that started it for a result. */
internal fun returnTo(a: Activity, child: Activity) {
    shadowOf(a).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    AppHost.idle()
}

/** Back on a screen that was stopped. */
internal fun restart(a: Activity) {
    InstrumentationRegistry.getInstrumentation().callActivityOnRestart(a)
    AppHost.idle()
}

/** The picture tapped in BackGroundListActivity, handed back to the screen that asked for it. */
internal fun choosePicture(a: Activity, row: Int): Int {
    a.findViewById<View>(R.id.cv_create_room).performClick()
    val list = AppHost.next(a)
    rows(list.findViewById<RecyclerView>(R.id.background_recycler))[row].performClick()
    returnTo(a, list)
    return shadowOf(list).resultIntent.getIntExtra("get_background_list", 0)
}

/** Ticks the tiles of these lights in a light-picking grid. */
internal fun pick(a: Activity, vararg addrs: Int) {
    val rv = a.findViewById<RecyclerView>(R.id.mRecyclerView)
    val data = (rv.adapter as BaseQuickAdapter<*, *>).data.map { (it as LightDevice).meshAddress }
    for (addr in addrs) rows(rv)[data.indexOf(addr)].findViewById<View>(R.id.selected_iv).performClick()
}

/** Home "+" → name, the picture in that row, lights → Complete; back on Home. Returns the picture. */
internal fun createRoom(main: Activity, name: String, vararg addrs: Int, picture: Int = 0): Int {
    home(main).findViewById<View>(R.id.iv_right_icon).performClick()
    val create = AppHost.next(main)
    create.findViewById<EditText>(R.id.et_room_name).setText(name)
    val pictureId = choosePicture(create, picture)
    pick(create, *addrs)
    create.findViewById<View>(R.id.tv_complete).performClick()
    restart(main)
    return pictureId
}

internal fun openRoom(main: Activity, row: Int): Activity {
    homeRows(main)[row].findViewById<View>(R.id.iv_dial).performClick()
    return AppHost.next(main)
}

/** Turns a wheel to value, as a scroll does. */
internal fun turn(picker: NumberPicker, value: Int) {
    val old = picker.value
    picker.value = value
    shadowOf(picker).onValueChangeListener.onValueChange(picker, old, value)
}

internal fun wheel(a: Activity, i: Int) = a.findViewById<ViewGroup>(R.id.time_pick_view).getChildAt(i) as NumberPicker
