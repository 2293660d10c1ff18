/*
 * Stores each value as its toString text in one private preferences file. get returns that text,
 * or the given default when nothing is stored.
 */
package com.mirolor.petstracebackto.helper

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide SharedPreferences, holding strings; MyApplication calls init before anything reads or
 * writes.
 */
class SPUtils {
    companion object {
        /**
         * Reading before init throws, because the lateinit field is still unset.
         */
        private lateinit var sp: SharedPreferences

        fun init(context: Context) {
            sp = context.getSharedPreferences("pets_config", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun put(key: String, value: Any) {
            // apply updates memory at once and writes to disk in the background.
            sp.edit().putString(key, value.toString()).apply()
        }

        @JvmStatic
        fun get(key: String, defaultValue: Any): Any {
            return sp.getString(key, null) ?: defaultValue
        }

        fun remove(key: String) {
            sp.edit().remove(key).apply()
        }
    }
}
