/*
 * Loads images with Glide in two ways: one shows a URL in an ImageView, with rounded corners if
 * asked, and the other fetches the image as a Bitmap and returns it as a Base64 JPEG string. The
 * second way reports through the TaskCallback, cast to PendingCallback. It builds JSON with the
 * callback's name under "cid" and the payload under "data", and passes it to the callback's bridge
 * keyed by its value. Success and failure both send this message, so a waiting page hears back
 * either way.
 */
package com.talvetra.mk.bussiness.image

import android.graphics.Bitmap
import android.util.Base64
import android.widget.ImageView
import app.core4.AppHelper
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import talvetra.com.mklibrary.core.jsbridge.PendingCallback
import com.bumptech.glide.load.DataSource
import loader.ImageLoader
import loader.TaskCallback
import org.json.JSONObject
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.transition.Transition
import java.io.ByteArrayOutputStream

class MyImageLoader : ImageLoader {

    /**
     * Returns without loading when imageView is null. A roundCornerSizeDp of zero or less skips
     * the transform; a positive value, such as 8, goes unchanged to RoundedCorners as its radius.
     */
    override fun loadImage(url: String?, imageView: ImageView?, roundCornerSizeDp: Int) {
        val imageRequest = imageView ?: return
        val requestManager = Glide.with(imageRequest)
        requestManager.asDrawable()
            .let { if (roundCornerSizeDp > 0) it.transform(RoundedCorners(roundCornerSizeDp)) else it }
            .load(url).into(imageRequest)
    }


    override fun loadImage(url: String?, taskCallback: TaskCallback?) {
        // With no application, the method returns and sends no reply.
        val context = AppHelper.application ?: return
        val requestListener = object : RequestListener<Bitmap> {
            // Failure replies with an empty "data" string, so an empty payload marks failure.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                if (taskCallback != null) {
                    val callback = taskCallback as PendingCallback
                    try {
                        val objectMap = JSONObject()
                        objectMap.put("cid", callback.name)
                        objectMap.put("data", "")
                        callback.bridge.insertCallback(callback.value, objectMap.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Returning true marks the event as handled, so Glide does not pass it on to the
                // target below.
                return true
            }

            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                if (taskCallback != null) {
                    val callback = taskCallback as PendingCallback
                    val outputStream = ByteArrayOutputStream()
                    // JPEG stores no alpha channel, so any transparency is lost here.
                    resource!!.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    // NO_WRAP leaves out line breaks, so the string fits in a single JSON value.
                    val encoded: String = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
                    try {
                        val objectMap = JSONObject()
                        objectMap.put("cid", callback.name)
                        objectMap.put("data", encoded)
                        callback.bridge.insertCallback(callback.value, objectMap.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }
        }
        Glide.with(context).asBitmap()
            .load(url).listener(requestListener)
            .into(object : CustomTarget<Bitmap>() {
                // The result is delivered through the listener; the target only drives the load.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                }

                // Glide 4.16 asks for this one too; the target holds nothing to release.
                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
                }
            })
    }
}
