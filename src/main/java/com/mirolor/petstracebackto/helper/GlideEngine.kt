/*
 * One shared instance, reached through getInstance, loads each Uri it is given into its ImageView
 * with Glide's default options.
 */
package com.mirolor.petstracebackto.helper

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The album's image loader, backed by Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context).load(uri).into(imageView)
    }

    companion object {
        private val instance = GlideEngine()

        /**
         * The private constructor keeps this the only instance.
         */
        fun getInstance(): GlideEngine = instance
    }
}
