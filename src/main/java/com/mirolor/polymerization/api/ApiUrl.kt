package com.mirolor.polymerization.api

class ApiUrl {
    companion object {
        val BASE_URL = "http://203.0.113.156:8086/"
        val apk_load = "http://admin.example/"
    }
}
