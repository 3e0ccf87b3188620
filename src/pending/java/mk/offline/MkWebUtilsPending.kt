package mk.offline

// The part of MkWebUtils (src/main/java/mk/offline/MkWebUtils.kt; this file is its remainder) that stays out of the build:
// resolveImageFile needs app.sql.MkUtils and isFoldDevice needs activity.CommonUtils, two grab-bag
// classes of other parts with some sixty missing names between them.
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
            if (fileOfUrl == null && isImageUrl(url)) {
                val second = MkUtils.resolveFileForUrl(url,runtime)
                if (second != null) {
                    return second
                }
                // Fallback path: the file is named from the URL inside cache/image, which is
                // created when missing.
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

    fun isFoldDevice(): Boolean {
        // Only a true result is cached; a false result repeats the check on the next call.
        if (foldDeviceCache == true) return true

        var isFoldModel2: Boolean = Config.getBoolean("key_mk_is_fold_device_model", false)
        if (isFoldModel2) {
            foldDeviceCache = true
            return true
        }

        try {
            val mHeight = CommonUtils.getDisplayMetrics2().heightPixels.toFloat()
            val mWidth = CommonUtils.getDisplayMetrics2().widthPixels.toFloat()
            // Near-square screens count as foldable: 1800x2000 gives 0.9, which is at least 0.7.
            if(mHeight > ZERO && mWidth > ZERO &&  mWidth / mHeight >= 0.7f){
                foldDeviceCache = true
            }
        } catch (t: Throwable) {
            MDLog.printErrStackTrace("acme", t)
            foldDeviceCache = false
        }

        return foldDeviceCache == true
    }


}
