package com.mirolor.polymerization.api

class ApiUrl {
    companion object {
        /** The JVM system property pets.base.url, where set, points the app at another backend. */
        val BASE_URL: String
            get() = System.getProperty("pets.base.url") ?: "http://203.0.113.156:8086/"
        val apk_load = "http://admin.example/"
    }
}
