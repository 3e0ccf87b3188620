/*
 * Immutable value pairing a gallery path with its id and name; equality compares all three.
 */
package gallery

data class GalleryInfo(
    val path: String,
    val galleryId: String,
    val galleryName: String,
)
