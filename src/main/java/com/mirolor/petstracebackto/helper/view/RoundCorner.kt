/*
 * Glide transformation that clips a bitmap to a rectangle with a separate radius per corner. Radii
 * arrive in dp and are converted once by DensityUtil.dip2px, and transform fills a rounded path
 * with a shader over the source. equals and hashCode use the converted radii, while the disk cache
 * key uses the raw dp values.
 */
package com.mirolor.petstracebackto.helper.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.mirolor.petstracebackto.helper.DensityUtil

import java.security.MessageDigest

class RoundCorner(
    context: Activity,
    leftTop: Float = 0f,
    rightTop: Float = 0f,
    rightBottom: Float = 0f,
    leftBottom: Float = 0f,
) : BitmapTransformation() {
    /**
     * Built from the dp constructor arguments, which shadow the properties below, in the order
     * leftTop, rightTop, leftBottom, rightBottom; RoundCorner(ctx, 8f, 0f, 0f, 4f) appends
     * "8.00.04.00.0".
     */
    private val ID = "com.jadynai.kotlindiary.RoundCorner" + leftTop + rightTop + leftBottom + rightBottom

    private val leftTop = DensityUtil.dip2px(context,leftTop)
    private val rightTop = DensityUtil.dip2px(context,rightTop)
    private val leftBottom = DensityUtil.dip2px(context,leftBottom)
    private val rightBottom = DensityUtil.dip2px(context,rightBottom)

    /**
     * Must stay below ID, because properties initialise in declaration order and moving this line
     * above would read ID before it is set.
     */
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool[width, height, Bitmap.Config.ARGB_8888]
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)


        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Eight values as x/y radius pairs, clockwise from top left; a leftTop of 16 px gives a
        // circular 16 px top-left corner.
        val rids = floatArrayOf(leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom,
            leftBottom, leftBottom)
        val path = Path()
        path.addRoundRect(rectF, rids, Path.Direction.CW)

        // Only the path is painted, so the pixels cut off by the corners are not drawn; the result
        // keeps the source size rather than outWidth and outHeight.
        canvas.drawPath(path, paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        if (other is RoundCorner) {
            return leftTop == other.leftTop
                    && rightTop == other.rightTop
                    && leftBottom == other.leftBottom
                    && rightBottom == other.rightBottom
        }
        return false
    }

    override fun hashCode(): Int {
        return ID.hashCode() + leftTop.hashCode() + rightTop.hashCode() + leftBottom.hashCode() + rightBottom.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
