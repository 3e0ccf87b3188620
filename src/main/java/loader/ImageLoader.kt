package loader

import android.widget.ImageView

/** The MK web library's image loader: into a view with rounded corners, or as data for a bridge call. */
interface ImageLoader {
    fun loadImage(url: String?, imageView: ImageView?, roundCornerSizeDp: Int)

    fun loadImage(url: String?, taskCallback: TaskCallback?)
}
