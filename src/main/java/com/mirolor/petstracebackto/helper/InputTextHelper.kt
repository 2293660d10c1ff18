/*
 * Watches every added field as a TextWatcher and recomputes the main view's enabled state after
 * each edit. Builder collects the main view and the fields, and build wires up the watcher.
 */
package com.mirolor.petstracebackto.helper

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Enables the main view only while every added field holds text. Built with Builder.
 */
class InputTextHelper private constructor(
    private val main: View?,
    private val views: List<TextView>
) : TextWatcher {

    init {
        views.forEach { it.addTextChangedListener(this) }
        // Runs once at construction so the state is right before any typing. With no fields added,
        // all() is true and the main view stays enabled.
        update()
    }

    private fun update() {
        // If setMain was never called, main is null and this does nothing.
        main?.isEnabled = views.all { it.text.isNotEmpty() }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        update()
    }

    class Builder(activity: Activity) {
        private var main: View? = null
        private val views = ArrayList<TextView>()

        /** 输入框绑定主按钮 */
        fun setMain(view: View): Builder {
            main = view
            return this
        }

        fun addView(view: TextView): Builder {
            views.add(view)
            return this
        }

        fun build(): InputTextHelper = InputTextHelper(main, views)
    }
}
