/*
 * Reads a whole asset file into a String in the platform default charset. Any exception, such as a
 * missing file, returns an empty string.
 */
package com.mirolor.petstracebackto.helper

import android.content.Context

class StringBuilderFile {
    companion object {
        fun readAssetsFile(fileName: String, context: Context): String {
            return try {
                val inputReader = context.assets.open(fileName)
                // The buffer is sized from available() and filled by a single read call.
                val buffReader = ByteArray(inputReader!!.available())
                inputReader.read(buffReader)
                inputReader.close()
                String(buffReader)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
