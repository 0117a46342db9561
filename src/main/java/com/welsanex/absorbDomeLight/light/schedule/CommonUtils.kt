/*
 * Keeps rooms (a LightScene list under "data_blue") and lights (a LightDevice list under
 * "data_light") in PreferenceHelper. Most changes read the whole list, edit it and write it all
 * back. Rooms are addressed by list position. A light belongs to a room when checked is true and
 * type equals the room's sceneMode. Timing presets chosen by a room's mode are passed to
 * AlarmScheduler when lights join the room. The object also keeps two log lists, compares clock
 * times, converts dp to pixels and runs a blink animation through AlphaCycleListener and
 * AlphaFinishListener.
 */
package com.welsanex.absorbDomeLight.light.schedule

import android.content.Context
import android.util.Log
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.welsanex.absorbDomeLight.light.ConnectionState
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.LightParams
import com.welsanex.absorbDomeLight.light.model.LightScene
import com.welsanex.absorbDomeLight.light.model.RepeatMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.internal.Ref

object CommonUtils {

    @JvmField
    val instance = this

    fun addEmptyRoom() {
        val scenes = PreferenceHelper.get("data_blue") as ArrayList<LightScene>? ?: ArrayList()
        // Inserting at index 0 moves every existing room up by one position, so positions a caller
        // already holds then point at a different room.
        scenes.add(0, LightScene())
        saveBlueList(scenes)
    }

    fun isRoomEmpty(position: Int): Boolean {
        val scene = getBlueData(position)
        return scene.lights.isEmpty()
    }

    /**
     * Returns color, which createRoomEntry sets and addLightsToRoom sets only for an empty room.
     * setRoomMode writes temperature instead, and getRoomSetting reads that field back.
     */
    fun getRoomMode(position: Int): Int {
        return getBlueData(position).color
    }

    fun getRoomSetting(position: Int): Int {
        return getBlueData(position).temperature
    }

    fun resetLights() {
        val scenes = getBlueData()
        val iterator = scenes.iterator()
        while (iterator.hasNext()) {
            val scene = iterator.next()
            // Keeps only scenes whose sceneMode is 0. createRoomEntry gives each room count+1,
            // which is at least 1, so every room made by addRoom is dropped here.
            if (scene.sceneMode != 0) iterator.remove()
        }
        saveBlueList(scenes)
        val lights = getLightList()
        lights.forEach { light ->
            light.checked = false
            light.type = 0
        }
        AlarmScheduler.cancelAll()
        refreshLights(lights)
        // The last write leaves "data_light" as an empty list, replacing what refreshLights has
        // just stored.
        saveLightList(ArrayList())
    }

    fun saveBlueData() {
        PreferenceHelper.put("data_blue", getBlueData())
    }

    fun getBlueData(): ArrayList<LightScene> {
        return PreferenceHelper.get("data_blue") as ArrayList<LightScene>? ?: ArrayList()
    }

    /**
     * Returns lights that have checked false and status ConnectionState.ON. A checked light is
     * skipped whatever its status.
     */
    fun getOnLights(): ArrayList<LightDevice> {
        val result = ArrayList<LightDevice>()
        val all = getLightList()
        if (all.size == 0) {
            return result
        } else {
            for (light in all) {
                if (!light.checked) {
                    if (light.status == ConnectionState.ON) result.add(light)
                }
            }
            return result
        }
    }

    fun saveLightList(lightList: ArrayList<LightDevice>) {
        PreferenceHelper.put("data_light", lightList)
    }

    /**
     * checked marks room membership. createRoomEntry sets it, and removeLightFromRoom and
     * removeRoom clear it.
     */
    fun getSelectedLights(): ArrayList<LightDevice> {
        val selected = ArrayList<LightDevice>()
        val lightList = getLightList()
        if (lightList.size == 0) {
            return selected
        } else {
            for (light in lightList) {
                if (light.checked) selected.add(light)
            }
            return selected
        }
    }

    fun getLightList(): ArrayList<LightDevice> {
        return PreferenceHelper.get("data_light") as ArrayList<LightDevice>? ?: ArrayList()
    }

    /**
     * Unlike getOnLights, this does not test status. Every light with checked false is returned,
     * online or not.
     */
    fun getOffLights(): ArrayList<LightDevice> {
        val result = ArrayList<LightDevice>()
        val all = getLightList()
        if (all.size == 0) {
            return result
        } else {
            for (light in all) {
                if (!light.checked) {
                    result.add(light)
                }
            }
            return result
        }
    }

    fun setRoomMode(position: Int, mode: Int) {
        val scenes = PreferenceHelper.get("data_blue") as ArrayList<LightScene>? ?: ArrayList()
        val scene = scenes.get(position)
        scene.temperature = mode
        saveBlueList(scenes)
    }

    private fun saveBlueList(list: ArrayList<LightScene>) {
        PreferenceHelper.put("data_blue", list)
    }

    fun getLightsOfRoom(position: Int): ArrayList<LightDevice> {
        return getBlueData(position).lights
    }

    /**
     * The list read from "data_light" is emptied and refilled, so the result holds exactly the
     * entries of lightList. It is saved under "data_light_mesh", not "data_light".
     */
    fun replaceLightList(lightList: ArrayList<LightDevice>) {
        Log.e("LightData", "setNewLight fun ")
        val allLight = getLightList()
        allLight.clear()
        allLight.addAll(lightList)
        PreferenceHelper.put("data_light_mesh", allLight)
    }

    fun addRoom(roomName: String, backgroundRes: Int, mode: Int, lightList: ArrayList<LightDevice>) {
        val scenes = PreferenceHelper.get("data_blue") as ArrayList<LightScene>? ?: ArrayList()
        // createRoomEntry reads the stored list before the new room is inserted. With 2 rooms
        // stored, the new room gets sceneMode 3 and goes to position 0.
        scenes.add(0, createRoomEntry(roomName, backgroundRes, lightList, mode))
        saveBlueList(scenes)
    }

    fun renameRoom(position: Int, roomName: String, backgroundRes: Int) {
        val scenes = getBlueData()
        val scene = getBlueData(position)
        scene.name = roomName
        scene.brightness = backgroundRes
        // Putting scene back at the same index makes the edit reach the saved list, whether or not
        // the two reads share objects.
        scenes.set(position, scene)
        saveBlueList(scenes)
    }

    /**
     * Adds lights to the room at position, tags them with its sceneMode and schedules every timing
     * of the room for each new light. For a room with no lights, the room first takes mode as its
     * color and the preset list for that mode.
     */
    fun addLightsToRoom(position: Int, lightList: ArrayList<LightDevice>, mode: Int) {
        val addresses = ArrayList<Int>()
        val scenes = getBlueData()
        val scene = scenes.get(position)
        val roomLights = scene.lights
        if (roomLights.size == 0) {
            scene.color = mode
            scene.clockTemList = getClockPresets(mode)
        }
        lightList.forEach {
            it.type = scene.sceneMode
            addresses.add(it.meshAddress)
        }
        // Each timing is scheduled once for each light. The five default timings and three lights
        // give 15 schedule calls. parseInt throws NumberFormatException if hour or minute is not
        // numeric.
        scene.clockTemList.forEach { timer ->
            addresses.forEach { addr ->
                AlarmScheduler.schedule(
                    addr, 0x02,
                    timer.index, timer.repeatType, timer.duration,
                    timer.cycleBits, Integer.parseInt(timer.hour), Integer.parseInt(timer.minute),
                    timer.weekDays
                )
            }
        }
        // Only "data_blue" is written here. The lights' new type is therefore stored inside the
        // room but not in "data_light".
        roomLights.addAll(lightList)
        saveBlueList(scenes)
    }
    /**
     * Builds a room from the given values. It changes the caller's LightDevice objects, and the
     * same list object becomes the room's lights.
     */
    private fun createRoomEntry(name: String, backgroundRes: Int, lights: ArrayList<LightDevice>, mode: Int): LightScene {
        val scene = LightScene()
        scene.clockTemList = getClockPresets(mode)
        scene.brightness = backgroundRes
        scene.color = mode
        scene.name = name
        scene.lights = lights
        // The count comes from a fresh read of the store. addRoom has not saved yet, so the count
        // does not include the new room.
        scene.sceneMode = getBlueData().size + 1
        lights.forEach {
            it.checked = true
            it.type = scene.sceneMode
        }
        return scene
    }
    private fun getBlueData(position: Int): LightScene {
        return getBlueData().get(position)
    }

    /**
     * With null presets the timings stay as they are and the list is only saved again. Otherwise
     * the existing list is cleared and refilled in place.
     */
    fun setClockPresets(position: Int, presets: ArrayList<LightScene.Timing>?) {
        val scenes = PreferenceHelper.get("data_blue") as ArrayList<LightScene>? ?: ArrayList()
        val scene = scenes.get(position)
        val existing = scene.clockTemList
        if (presets != null) {
            existing.clear()
            existing.addAll(presets)
        }
        saveBlueList(scenes)
    }
    /**
     * removeAt throws IndexOutOfBoundsException when index or position is out of range.
     */
    fun removeClockPreset(position: Int, index: Int) {
        val scenes = getBlueData()
        scenes[position].clockTemList.removeAt(index)
        saveBlueList(scenes)
    }

    /**
     * Modes 5, 6 and 7 give sets of 5, 6 and 8 timings. Any other mode falls back to the 5-timing
     * default set.
     */
    private fun getClockPresets(mode: Int): ArrayList<LightScene.Timing> {
        return when (mode) {
            5 -> getDefaultPresets()
            6 -> getAlternatePresets()
            7 -> getExtendedPresets()
            else -> getDefaultPresets()
        }
    }
    /**
     * In each set, index rises from 4 one step at a time, and hour is the start of the range text.
     */
    private fun getDefaultPresets(): ArrayList<LightScene.Timing> {
        val presets = ArrayList<LightScene.Timing>()
        presets.add(createClockPreset(0b00101100, "3000K", "07:00-10:00", "07", 4))
        presets.add(createClockPreset(0b00101110, "4000K", "10:00-15:00", "10", 5))
        presets.add(createClockPreset(0b00101100, "3000K", "15:00-18:00", "15", 6))
        presets.add(createClockPreset(0b00101011, "2700K", "18:00-22:00", "18", 7))
        presets.add(createClockPreset(0b00101010, "2500K", "22:00-07:00", "22", 8))
        return presets
    }
    private fun getAlternatePresets(): ArrayList<LightScene.Timing> {
        val presets = ArrayList<LightScene.Timing>()
        presets.add(createClockPreset(0b00110000, "3000K", "08:00-10:00", "08", 4))
        presets.add(createClockPreset(0b00110100, "5000K", "10:00-13:00", "10", 5))
        presets.add(createClockPreset(0b00110010, "4000K", "13:00-15:00", "13", 6))
        presets.add(createClockPreset(0b00110001, "3500K", "15:00-18:00", "15", 7))
        presets.add(createClockPreset(0b00110000, "3000K", "18:00-20:00", "18", 8))
        presets.add(createClockPreset(0b00101111, "2700K", "20:00-08:00", "20", 9))
        return presets
    }
    private fun getExtendedPresets(): ArrayList<LightScene.Timing> {
        val presets = ArrayList<LightScene.Timing>()
        presets.add(createClockPreset(0b00110111, "2700K", "05:00-08:00", "05", 4))
        presets.add(createClockPreset(0b00111000, "3000K", "08:00-10:00", "08", 5))
        presets.add(createClockPreset(0b00111100, "5000K", "10:00-13:00", "10", 6))
        presets.add(createClockPreset(0b00111010, "4000K", "13:00-15:00", "13", 7))
        presets.add(createClockPreset(0b00111001, "3500K", "15:00-18:00", "15", 8))
        presets.add(createClockPreset(0b00111000, "3000K", "18:00-20:00", "18", 9))
        presets.add(createClockPreset(0b00110111, "2700K", "20:00-22:00", "20", 10))
        presets.add(createClockPreset(0b00110110, "2500K", "22:00-05:00", "22", 11))
        return presets
    }
    /**
     * startTime carries the temperature label and endTime the time range. Every colorCode value
     * used here is below 128, so toByte keeps it positive.
     */
    private fun createClockPreset(colorCode: Int, temp: String, range: String, hour: String, index: Int, minute: String = "00"): LightScene.Timing {
        val timing = LightScene.Timing()
        timing.weekDays = colorCode.toByte()
        timing.startTime = temp
        timing.remark = "Every Day"
        timing.repeatType = RepeatMode.REPEAT
        timing.endTime = range
        timing.hour = hour
        timing.minute = minute
        timing.isEnabled = true
        timing.index = index
        timing.cycleBits = 127
        return timing
    }

    /**
     * Unassigns light from the room at position and removes its entry. It returns without change
     * when there are no rooms or the room has no lights.
     */
    fun removeLightFromRoom(position: Int, light: LightDevice) {
        val roomsList = getBlueData()
        if (roomsList.size == 0) {
            return
        } else {
            val room = roomsList.get(position)
            val devices = room.lights
            if (devices == null || devices.size == 0) {
                return
            }
            var index = 0
            // When the address occurs more than once, index ends at the last match. The flags are
            // reset on the argument, not on the stored entry.
            for (deviceIndex in devices.indices) {
                if (devices.get(deviceIndex).meshAddress == light.meshAddress) {
                    light.checked = false
                    light.type = 0
                    index = deviceIndex
                }
            }
            // With membership true, refreshLights copies the cleared checked and type into the
            // stored "data_light" entry that has the same address.
            refreshLights(arrayListOf(light), true)
            devices.removeAt(index)
            saveBlueList(roomsList)
        }
    }

    /**
     * Unassigns every light of the room and stores that through refreshLights. It then deletes the
     * room, so rooms after it move down one position.
     */
    fun removeRoom(position: Int) {
        val lightsToUnassign = getLightsOfRoom(position)
        lightsToUnassign.forEach {
            it.checked = false
            it.type = 0
        }
        refreshLights(lightsToUnassign, true)
        // The room list is read again here. The lights were taken from an earlier, separate read.
        val scenes = getBlueData()
        scenes.removeAt(position)
        saveBlueList(scenes)
    }

    /**
     * Returns the lowest mesh address from 2 to 255 that no stored light and no adapterData entry
     * uses, or -1 when all are taken. If 2, 3 and 5 are used, it returns 4.
     */
    fun allocateLightId(adapterData: MutableList<LightDevice>): Int {
        val usedLights = getLightList()
        // adapterData is added only to this local copy, and nothing is saved.
        usedLights.addAll(adapterData)
        var id = 2
        while (id <= 255) {
            var found = false
            for (device in usedLights) {
                if (device.meshAddress == id) {
                    found = true
                    break
                }
            }
            if (!found) return id
            id++
        }
        return -1
    }

    /**
     * Synchronized on this object, so concurrent refreshes do not interleave their read and write
     * of "data_light". An empty input returns without writing. Room membership (checked, type) is
     * copied only with membership true: an online-status report carries none.
     */
    @Synchronized
    fun refreshLights(lightList: ArrayList<LightDevice>, membership: Boolean = false) {
        Log.e("LightData", "refreshLight fun ")
        if (lightList.size == 0) return
        val parsed = getLightList()
        // When nothing is stored yet, the input is saved whole, checked and type included, even
        // with membership false.
        if (parsed.size == 0) {
            parsed.addAll(lightList)
        } else {
            for (light in lightList) {
                // An entry is appended only when equals() finds no match. Copying fields by mesh
                // address happens separately below.
                if (!parsed.contains(light)) {
                    parsed.add(light)
                }
            }
            // Stored entries take the fields from the input entry with the same mesh address. If
            // the input repeats an address, its last entry wins.
            for (me in parsed) {
                for (other in lightList) {
                    if (me.meshAddress == other.meshAddress) {
                        me.name = other.name
                        me.meshAddress = other.meshAddress
                        me.hasSensor = other.hasSensor
                        me.status = other.status
                        me.brightness = other.brightness
                        me.description = other.description
                        me.saturation = other.saturation
                        me.red = other.red
                        me.model = other.model
                        me.green = other.green
                        me.version = other.version
                        me.mode = other.mode
                        me.sortOrder = other.sortOrder
                        me.group = other.group
                        if (membership) {
                            me.type = other.type
                            me.checked = other.checked
                        }
                        me.temperature = other.temperature
                    }
                }
            }
        }
        Log.e("LightData", "refreshLight allLight " + parsed.size)
        PreferenceHelper.put("data_light", parsed)
    }

    /**
     * Returns true only when time2 is strictly later than time1 on the same day. For "22:00" and
     * "07:00" it returns false, and equal times also give false. Text that cannot be parsed throws
     * ParseException.
     */
    fun isLaterTime(time1: String, time2: String): Boolean {
        val df: DateFormat = SimpleDateFormat("HH:mm")
        val start: Date = df.parse(time1)
        val end: Date = df.parse(time2)
        return end.compareTo(start) > 0
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel. At density 2.75, 10 dp gives 27.5 + 0.5 = 28.
        return (dp * scale + 0.5f).toInt()
    }

    fun appendLog(logModel: LightParams) {
        // Reads the whole list, appends one entry and writes it back. The list grows with each
        // call until clearLogs.
        val logs = (PreferenceHelper.get("save_log") as ArrayList<LightParams>? ?: ArrayList()).also { it.add(logModel) }
        PreferenceHelper.put("save_log", logs)
    }

    fun appendCommandLog(command: String) {
        val logs = (PreferenceHelper.get("save_log_command") as ArrayList<String>? ?: ArrayList()).also { it.add(command) }
        PreferenceHelper.put("save_log_command", logs)
    }

    fun clearLogs() {
        PreferenceHelper.put("save_log", ArrayList<LightParams>())
        PreferenceHelper.put("save_log_command", ArrayList<String>())
    }

    /**
     * Shows imageRes, then fades the view from full to 0.1 alpha and back, in 700 ms halves. Both
     * listeners share counter, and each half adds one. With count 6 the view blinks three times.
     * With count 3 the check after the fade-in sees 2 and then 4, so it blinks twice.
     */
    fun blinkImage(view: ImageView?, count: Int, imageRes: Int) {
        view?.setImageResource(imageRes)

        val counter = Ref.IntRef()
        val fadeOut = AlphaAnimation(1f, 0.1f).apply {
            duration = 700
            repeatCount = 0
            repeatMode = Animation.RESTART
        }
        val fadeIn = AlphaAnimation(0.1f, 1f).apply {
            duration = 700
            repeatCount = 0
            repeatMode = Animation.RESTART
        }
        view?.startAnimation(fadeOut)
        // The listeners are attached after startAnimation. The animation runs on later frames, so
        // its end still reaches them.
        fadeOut.setAnimationListener(AlphaCycleListener(counter, view, fadeIn))
        fadeIn.setAnimationListener(AlphaFinishListener(counter, count, view, fadeOut, imageRes))
    }
}
