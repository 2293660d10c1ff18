package com.mirolor.petstracebackto.api

import com.allen.library.RxHttpUtils
import com.mirolor.polymerization.api.ApiService

/**
 * Hands out the Retrofit service. Both accessors use the one base URL RxHttpUtils was set up with.
 */
class ApiHelper {
    companion object {
        fun getContentApi(): ApiService {
            return RxHttpUtils.createApi(ApiService::class.java)
        }

        fun getSettingApi(): ApiService {
            return RxHttpUtils.createApi(ApiService::class.java)
        }
    }
}
