/*
 * Describes one media item read from the device store. Scalar columns come in through the
 * constructor, and the parent folder is fixed once at construction. The content URI is rebuilt on
 * each read from type and id. Equality is the data-class default, while hash and text form are
 * written out by hand.
 */
package media.asset

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import gallery.MediaStoreHelper
import java.io.File

data class AssetEntity(val id: Long, val path: String, val duration: Long, val createDt: Long, val width: Int,
                       val height: Int, val type: Int, val displayName: String, val modifiedDate: Long,
                       val orientation: Int, val isFavorite: Boolean, val androidQRelativePath: String?,
                       val mimeType: String) {
    /**
     * Before Android Q this is the directory of path, null when path has no parent; from Q on it
     * is the relative path column, which may be null.
     */
    val parentPath: String? = if (!MediaStoreHelper.isAndroidQ) {
        File(path).parent
    } else {
        androidQRelativePath
    }

    val uri: Uri
        get() {
            // Types 1, 2 and 3 pick the image, video and audio tables, and any other value uses
            // the combined URI. Type 2 with id 42 gives the video URI with 42 appended.
            val contentUri: Uri = when (type) {
                1 -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                2 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                3 -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> MediaStoreHelper.allUri()
            }
            return ContentUris.withAppendedId(contentUri, id)
        }

    /**
     * Mixes the constructor fields in order with factor 31 and leaves out parentPath and uri.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + createDt.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + type
        result = 31 * result + displayName.hashCode()
        result = 31 * result + modifiedDate.hashCode()
        result = 31 * result + orientation
        result = 31 * result + isFavorite.hashCode()
        // lat and lng are always null but still take part in the hash
        result = 31 * 31 * 31 * result + (androidQRelativePath?.hashCode() ?: 0)
        result = 31 * result + mimeType.hashCode()
        return result
    }

    override fun toString(): String {
        return "AssetEntity(id=$id, path=$path, duration=$duration, createDt=$createDt, width=$width, height=$height, " +
                "type=$type, displayName=$displayName, modifiedDate=$modifiedDate, orientation=$orientation, " +
                "isFavorite=$isFavorite, lat=null, lng=null, androidQRelativePath=$androidQRelativePath, " +
                "mimeType=$mimeType)"
    }
}
