package com.welsanex.absorbDomeLight.light.schedule

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * The app's key-value storage in one SharedPreferences file. init must run first (the application
 * does it in onCreate). Each value is Java-serialised on put and deserialised again on every get,
 * so each get returns its own copy: CommonUtils edits what it reads and puts it back.
 */
object PreferenceHelper {

    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        preferences = context.applicationContext
            .getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun get(key: String): Any? = get(key, null)

    /**
     * Returns default when nothing is stored under key.
     */
    @JvmStatic
    fun get(key: String, default: Any?): Any? {
        val text = preferences.getString(key, null) ?: return default
        val bytes = Base64.decode(text, Base64.NO_WRAP)
        return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }
    }

    /**
     * value is a String, a Boolean or a Serializable list; null removes the key.
     */
    @JvmStatic
    fun put(key: String, value: Any?) {
        if (value == null) {
            preferences.edit().remove(key).apply()
            return
        }
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value as Serializable) }
        preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply()
    }

    /**
     * The list stored under key, or a new empty list when nothing is stored.
     */
    @JvmStatic
    fun getList(key: String): MutableList<Any?> {
        @Suppress("UNCHECKED_CAST")
        return get(key) as MutableList<Any?>? ?: ArrayList()
    }
}
