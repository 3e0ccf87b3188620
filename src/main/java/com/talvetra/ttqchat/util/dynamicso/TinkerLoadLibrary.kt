package com.talvetra.ttqchat.util.dynamicso

import java.io.File
import java.lang.reflect.Field

/** Puts a folder first on a dex class loader's native library path, so System.loadLibrary finds its .so files. */
internal object TinkerLoadLibrary {
    fun installNativeLibraryPath(classLoader: ClassLoader, folder: File) {
        val pathList = field(classLoader, "pathList").get(classLoader)!!
        @Suppress("UNCHECKED_CAST")
        val dirs = field(pathList, "nativeLibraryDirectories").get(pathList) as MutableList<File>
        dirs.removeAll { it == folder }
        dirs.add(0, folder)
        @Suppress("UNCHECKED_CAST")
        val systemDirs = field(pathList, "systemNativeLibraryDirectories").get(pathList) as List<File>
        val make = pathList.javaClass.getDeclaredMethod("makePathElements", List::class.java)
        make.isAccessible = true
        field(pathList, "nativeLibraryPathElements").set(pathList, make.invoke(pathList, dirs + systemDirs))
    }

    private fun field(target: Any, name: String): Field {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(name).also { it.isAccessible = true }
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        throw NoSuchFieldException(name)
    }
}
