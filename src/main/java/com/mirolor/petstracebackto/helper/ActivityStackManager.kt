package com.mirolor.petstracebackto.helper

import android.app.Activity

/**
 * The live activities, as MyApplication reports them, so that all can be finished at once.
 */
class ActivityStackManager private constructor() {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAllActivities() {
        for (activity in ArrayList(activities)) {
            if (!activity.isFinishing) activity.finish()
        }
        activities.clear()
    }

    companion object {
        private val instance = ActivityStackManager()

        fun getInstance(): ActivityStackManager = instance
    }
}
