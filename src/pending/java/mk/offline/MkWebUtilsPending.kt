package mk.offline

// The part of MkWebUtils (src/main/java/mk/offline/MkWebUtils.kt; this file is its remainder) that stays out of the build:
// resolveImageFile needs the rest of app.sql.MkUtils, a grab-bag of other parts (isFoldDevice is built).
object MkWebUtilsPending {
    fun resolveImageFile(url: String, runtime: RuntimeHub): File? {
        if (url.startsWith("file://")) {
            return null
        }

        val bid = MkUtils.getBidFromUrl(url)

        if(url.startsWith("local://")){
            val filePath = MkUtils.getLocalFilePath(url)
            if(!TextUtils.isEmpty(filePath)){
                return File(filePath)
            }
        }else if (ImageCacheManager.bids[0] != bid) {
            val fileOfUrl = MkUtils.resolveFileForUrl(url,runtime)
            // For image URLs the lookup is retried once. After that, a path named from the URL
            // under cache/image is returned; only its folder is created, so the file may not exist
            // yet.
            if (fileOfUrl == null && isImageUrl(url)) {
                val second = MkUtils.resolveFileForUrl(url,runtime)
                if (second != null) {
                    return second
                }
                val fileName = DeviceInfo.urlToFileName(url)
                val gamePath = AppDirs.getDir("cache/image")
                AppDirs.ensureDir(gamePath)
                return File(gamePath, fileName)
            }
            return fileOfUrl
        } else {
            val cacheDir = ImageCacheManager.getBidDir(bid, null)
            if (cacheDir != null) {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                val ret = MkUtils.getHostAndPath(url)
                if (!TextUtils.isEmpty(ret)) {
                    return File(cacheDir, ret!!)
                }
            }
        }
        return null
    }
}
