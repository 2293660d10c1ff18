package com.mirolor.petstracebackto.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.allen.library.RxHttpUtils
import com.mirolor.petstracebackto.helper.ActivityStackManager
import com.mirolor.petstracebackto.helper.SPUtils
import com.mirolor.polymerization.api.ApiUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.function.Supplier

/**
 * Sets up storage, the HTTP client and the activity stack. While the token flag is on, the API
 * handed out sends the stored USER_TOKEN in the "token" header; set_token(false) holds for the
 * API handed out next only, so requests running at the same time keep their token.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        SPUtils.init(this)
        val plain = OkHttpClient()
        val withToken = plain.newBuilder()
            .addInterceptor(Interceptor { chain ->
                val token = SPUtils.get("USER_TOKEN", "").toString()
                if (token.isNotEmpty()) {
                    chain.proceed(chain.request().newBuilder().header("token", token).build())
                } else {
                    chain.proceed(chain.request())
                }
            })
            .build()
        RxHttpUtils.init(ApiUrl.BASE_URL, Supplier {
            if (tokenEnabled) withToken else plain.also { tokenEnabled = true }
        })
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityStackManager.getInstance().addActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                ActivityStackManager.getInstance().removeActivity(activity)
            }
        })
    }

    companion object {
        /** 是否携带token */
        @Volatile
        private var tokenEnabled = true

        /** 登录状态 "ok" / "no"; kept as the models set it, nothing reads it. */
        @Volatile
        private var loginState = "ok"

        fun set_token(enabled: Boolean) {
            tokenEnabled = enabled
        }

        fun set_login(state: String) {
            loginState = state
        }
    }
}
