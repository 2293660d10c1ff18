/*
 * Sums file sizes under the internal and external cache directories into a readable size. It can
 * also delete their contents while keeping the directories themselves.
 */
package com.mirolor.petstracebackto.helper

import android.content.Context
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Size and clearing of the app's cache directories (internal and external cache).
 */
class DataCleanManager {
    companion object {
        /**
         * The external cache directory can be null, and listOfNotNull drops it.
         */
        private fun cacheDirs(context: Context): List<File> =
            listOfNotNull(context.cacheDir, context.externalCacheDir)

        private fun sizeOf(file: File): Long =
            if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()

        /** Readable total, e.g. "0KB", "12.5KB", "1.5MB". */
        fun getTotalCacheSize(context: Context): String {
            // Bytes become kilobytes, then each step divides by 1024: 1536 bytes gives 1.5, shown
            // as 1.5KB.
            val kb = cacheDirs(context).sumOf { sizeOf(it) } / 1024.0
            if (kb < 1) return "0KB"
            val mb = kb / 1024
            if (mb < 1) return format(kb) + "KB"
            val gb = mb / 1024
            if (gb < 1) return format(mb) + "MB"
            return format(gb) + "GB"
        }

        fun clearAllCache(context: Context) {
            cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
        }

        /**
         * Rounds half up to two decimals and strips trailing zeros, so 2.0 becomes 2.
         */
        private fun format(value: Double): String =
            BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }
}
