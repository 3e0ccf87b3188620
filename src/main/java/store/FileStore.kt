package store

import ok.EventRecord
import org.json.JSONObject
import java.io.File

/** Saves each APM record as one JSON file in [dir], named after the record, for later upload. */
class FileStore(val dir: File) {

    fun save(record: EventRecord): File? {
        return try {
            dir.mkdirs()
            val json = JSONObject().put("type", record.type).put("data", record.toJson())
            File(dir, record.fileName).apply { writeText(json.toString()) }
        } catch (e: Exception) {
            po.Logger2.log("Radar.FileStore", "save failed: $e")
            null
        }
    }
}
