/*
 * Keeps a lazily created shared LeakReporter and a DocConfig that is parsed once from
 * ConfigCache.value with fastjson, with a default DocConfig used when parsing gives nothing. Each
 * instance carries an integer kind tag and two untyped slots, holder and delegate, that only the
 * first constructor fills.
 */
package app.leak2

import app.face.ConfigCache
import com.alibaba.fastjson.JSON
import com.veldavan.face.ocr.ui.custom.DocConfig

/**
 * Its OCR role: the shared holder of the document screens' look config (DocConfig) and, in
 * holder/delegate, the content fragment classes the OCR screens use.
 */
class LeakReporter {
    companion object {
        @JvmField
        var configLoaded = false

        @JvmField
        var instance: LeakReporter? = null

        @JvmField
        var docConfig: DocConfig? = null

        /**
         * The second null test inside the lock stops a thread that waited on the lock from
         * replacing an instance another thread has just created.
         */
        @JvmStatic
        fun getInstance(): LeakReporter {
            if (instance == null) {
                synchronized(LeakReporter::class.java) {
                    if (instance == null) {
                        instance = LeakReporter(0)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getDocConfig(): DocConfig {
            if (!configLoaded) {
                synchronized(LeakReporter::class.java) {
                    // The safe cast gives null when ConfigCache.value is not a fastjson JSON
                    // value, and the fallback below then supplies a default DocConfig that later
                    // calls reuse.
                    docConfig = JSON.toJavaObject(ConfigCache.value as? JSON, DocConfig::class.java)
                    configLoaded = true
                }
            }
            if (docConfig == null) {
                docConfig = DocConfig()
            }
            return docConfig!!
        }
    }

    @JvmField
    var kind = 0
    @JvmField
    var holder: Any? = null
    @JvmField
    var delegate: Any? = null


    constructor(holder: Any?, delegate: Any?, kind: Int) {
        this.kind = kind
        this.holder = holder
        this.delegate = delegate
    }

    constructor(kind: Int) {
        this.kind = kind
    }
}
