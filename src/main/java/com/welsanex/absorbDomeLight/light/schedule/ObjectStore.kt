package com.welsanex.absorbDomeLight.light.schedule

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Keeps Java-serialised objects in files under context.filesDir, one file per key (Mesh.save uses
 * "<name>.<password>").
 */
object ObjectStore {

    /**
     * Returns false when there is no context or the file cannot be written.
     */
    @JvmStatic
    fun saveObject(context: Context?, key: String, obj: Serializable): Boolean {
        if (context == null) return false
        return try {
            ObjectOutputStream(File(context.filesDir, key).outputStream()).use { it.writeObject(obj) }
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Returns null when there is no context or nothing readable is stored under key.
     */
    @JvmStatic
    fun readObject(context: Context?, key: String): Any? {
        if (context == null) return null
        val file = File(context.filesDir, key)
        if (!file.exists()) return null
        return try {
            ObjectInputStream(file.inputStream()).use { it.readObject() }
        } catch (e: IOException) {
            null
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
