package com.mirolor.petstracebackto.helper

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide SharedPreferences. The value's type (or the default's type) picks the typed accessor;
 * MyApplication calls init before anything reads or writes.
 */
class SPUtils {
    companion object {
        private lateinit var sp: SharedPreferences

        @JvmStatic
        fun init(context: Context) {
            sp = context.getSharedPreferences("pets_config", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun put(key: String, value: Any) {
            val editor = sp.edit()
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
                else -> editor.putString(key, value.toString())
            }
            editor.apply()
        }

        @JvmStatic
        fun get(key: String, defaultValue: Any): Any {
            return when (defaultValue) {
                is Int -> sp.getInt(key, defaultValue)
                is Boolean -> sp.getBoolean(key, defaultValue)
                is Float -> sp.getFloat(key, defaultValue)
                is Long -> sp.getLong(key, defaultValue)
                else -> sp.getString(key, null) ?: defaultValue
            }
        }

        @JvmStatic
        fun remove(key: String) {
            sp.edit().remove(key).apply()
        }
    }
}
