package com.talvetra.framework.base

import com.veldavan.face.log.RecordService
import deferred.DeferredAction
import upload.UploadTask
import upload2.FileEntry
import upload2.UploadManager
import uploadcallback.UploadFinishCallback

/**
 * Kinds 8, 17 and 20 of ActionRunnable: BaseActivity's post-create step (onViewInitialized once the
 * content is laid out), a deferred action (the live SDK's requests) and the face verification's
 * file upload. The other kinds wait in
 * src/pending/java under this name.
 */
class ActionRunnable(private val payload: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                (payload as BaseActivity).apply {
                    // An activity that is finishing or destroyed is left uninitialized.
                    // mIsInitialized is set only after onViewInitialized() returns.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    onViewInitialized()
                    mIsInitialized = true
                }
            }

            17 -> {
                val installReferrerClient = payload as DeferredAction
                installReferrerClient.perform()
            }

            20 -> {
                val task = payload as UploadTask

                // Missing content only records an event; no upload starts.
                if (task.itemStore == null) {
                    RecordService.getInstance().recordEvent(
                        2,
                        "VerifyTask",
                        "errMsg",
                        "uploadOSSContentNull"
                    )
                } else {
                    // Reset first so items from an earlier upload are not sent again.
                    UploadManager.instance.reset()
                    val primaryFiles = task.itemStore.primaryItems
                    if (primaryFiles != null && primaryFiles.size > 0) {
                        for (item in task.itemStore.primaryItems) {
                            UploadManager.instance.add(item as FileEntry)
                        }
                    }
                    val content = task.itemStore
                    // Extra files are queued only when the store's flag is set, and always after the
                    // primary files.
                    if (content.finished) {
                        val extraFiles = content.secondaryItems
                        if (extraFiles != null && extraFiles.size > 0) {
                            for (item in task.itemStore.secondaryItems) {
                                UploadManager.instance.add(item as FileEntry)
                            }
                        }
                    }
                    UploadManager.instance.start(UploadFinishCallback(task))
                }
            }
        }
    }
}
