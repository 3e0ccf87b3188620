/*
 * Runnable that applies one face-shape or makeup change to the engine held by target's
 * BeautyAdapter, and does nothing when the adapter is null. Type 0 maps key through
 * BeautyAdapter.stringKeys and adjusts the value. For coupled shape keys it stores partial weights
 * on the adapter so that several sliders add up into one engine parameter. Any other type resolves
 * itemId to a makeup path, adds or swaps the effect recorded under key in keyPaths, then sets its
 * intensity. Results depend on weights and paths that earlier tasks left on the adapter.
 */
package app.beauty2

import activity.SystemUtils
import android.util.Log
import app.filter.VideoFilter
import java.io.File

/**
 * type 0 selects the shape-parameter branch; any other value selects the makeup branch, where
 * itemId names the makeup item and key the effect slot.
 */
internal class MakeupTask(
    private val target: BeautyPipeline,
    private val itemId: String,
    private val key: String,
    private val value: Float,
    private var type: Int
) :
    Runnable {
    override fun run() {
        // A local var copy, so the sign flip and scaling below change only this run, not the
        // stored value.
        var value = value
        val key = key
        val itemId = itemId
        val target = target
        when (type) {
            0 -> {
                val beautyAdapter: BeautyAdapter? = target.beautyAdapter
                if (beautyAdapter != null) {
                    // A key missing from stringKeys yields null, which matches none of the named
                    // cases and is passed unchanged to setBeautyParam at the end.
                    val stringKey: String? = BeautyAdapter.stringKeys[key]

                    // chin_length、forehead、nose_lift 取负值
                    if ("chin_length".equals(stringKey)
                        || "forehead".equals(stringKey)
                        || "nose_lift".equals(stringKey)
                    ) {
                        value = 0 - value
                    }

                    if ("skin_smooth".equals(stringKey)) {
                        // Example: a skin_smooth value of 0.5 reaches the engine as 0.4.
                        value = value * 0.8f
                    }

                    val engine: VideoFilter? = beautyAdapter.engine
                    // The negation happens before this check, so chin_length contributes a
                    // negative weight. forehead and nose_lift are not listed here and go straight
                    // to the engine negated.
                    if ("jaw_shape".equals(
                            stringKey
                        ) || "thin_face".equals(
                            stringKey
                        ) || "big_eye".equals(
                            stringKey
                        ) || "face_width".equals(
                            stringKey
                        ) || "nose_width".equals(stringKey)
                        || "chin_length".equals(stringKey)
                    ) {
                        if ("jaw_shape".equals(stringKey)) {
                            // Each engine parameter is written as the sum of every adapter field
                            // that feeds it, so moving one slider keeps the others' share.
                            // Example: jaw_shape 0.6 sets jawShapeWeight 0.3, shortenFaceWeight
                            // 0.24 and noseWidthJaw 0.12.
                            beautyAdapter.jawShapeWeight = 0.5f * value
                            engine?.setBeautyParam("jaw_shape", beautyAdapter.jawShapeThin + beautyAdapter.jawShapeWeight)

                            beautyAdapter.shortenFaceWeight = 0.4f * value
                            engine?.setBeautyParam("shorten_face", beautyAdapter.shortenFaceThin + beautyAdapter.shortenFaceWeight)

                            beautyAdapter.noseWidthJaw = 0.2f * value
                            engine?.setBeautyParam("nose_width", beautyAdapter.noseWidthThin + beautyAdapter.noseWidthJaw + beautyAdapter.noseWidthWeight)
                        }
                        else if ("thin_face".equals(stringKey)) {
                            // thin_face drives six shared parameters through their Thin fields.
                            // Example: value 1.0 stores faceWidthThin 0.5, jawShapeThin 0.5,
                            // shortenFaceThin 0.6, chinLengthThin 0.5 and noseWidthThin 0.3.
                            engine?.setBeautyParam("thin_face", value)

                            beautyAdapter.faceWidthThin = 0.5f * value
                            engine?.setBeautyParam("face_width", beautyAdapter.faceWidthThin + beautyAdapter.faceWidthWeight)

                            beautyAdapter.jawShapeThin = 0.5f * value
                            engine?.setBeautyParam("jaw_shape", beautyAdapter.jawShapeThin + beautyAdapter.jawShapeWeight)

                            beautyAdapter.shortenFaceThin = 0.6f * value
                            engine?.setBeautyParam("shorten_face", beautyAdapter.shortenFaceThin + beautyAdapter.shortenFaceWeight)

                            beautyAdapter.chinLengthThin = 0.5f * value
                            engine?.setBeautyParam("chin_length", beautyAdapter.chinLengthThin + beautyAdapter.chinLengthWeight)

                            beautyAdapter.noseWidthThin = 0.3f * value
                            engine?.setBeautyParam("nose_width", beautyAdapter.noseWidthThin + beautyAdapter.noseWidthJaw + beautyAdapter.noseWidthWeight)

                            // These three are set directly and not stored on the adapter, so the
                            // latest thin_face value alone decides them.
                            engine?.setBeautyParam("nose_ridge_width", 0.55f * value)
                            engine?.setBeautyParam("eye_distance", 0.3f * value)
                            engine?.setBeautyParam("lip_thickness", 0.5f * value)
                        }
                        else if ("big_eye".equals(stringKey)) {
                            // eye_height follows big_eye at 70 percent; for example, 0.5 gives
                            // 0.35.
                            engine?.setBeautyParam("big_eye", value)
                            engine?.setBeautyParam("eye_height", value * 0.7f)
                        }
                        else if ("face_width".equals(stringKey)) {
                            beautyAdapter.faceWidthWeight = 0.5f * value
                            engine?.setBeautyParam("face_width", beautyAdapter.faceWidthWeight + beautyAdapter.faceWidthThin)
                        }
                        else if ("nose_width".equals(stringKey)) {
                            beautyAdapter.noseWidthWeight = 0.5f * value
                            engine?.setBeautyParam("nose_width", beautyAdapter.noseWidthWeight + beautyAdapter.noseWidthThin + beautyAdapter.noseWidthJaw)
                        }
                        else if ("chin_length".equals(stringKey)) {
                            // Example: a chin_length slider of 0.4 is negated first, so
                            // chinLengthWeight becomes -0.2 and is added to chinLengthThin.
                            beautyAdapter.chinLengthWeight = 0.5f * value
                            engine?.setBeautyParam("chin_length", beautyAdapter.chinLengthWeight + beautyAdapter.chinLengthThin)
                        }
                    }
                    else {
                        engine?.setBeautyParam(stringKey, value)
                    }
                }
            }

            else -> {
                val beautyAdapter: BeautyAdapter? = target.beautyAdapter
                if (beautyAdapter != null) {
                    //处理美妆
                    val keyPathMap: HashMap<String, String> = beautyAdapter.idPaths
                    var addMakeup: String? = ""
                    // addMakeup starts blank, so the path lookup below runs on every call.
                    if (addMakeup.isNullOrBlank()) {
                        if (keyPathMap.get(itemId) == null) {
                            val separator = File.separator
                            // Underscores become the separator and one separator is prefixed; on
                            // Android, "a_b_c" becomes "/a/b/c" and is cached in idPaths for later
                            // calls.
                            val relativePath = itemId.replace("_", separator)
                            if (relativePath.isNotEmpty()) {
                                keyPathMap[itemId] = separator + relativePath
                                addMakeup = keyPathMap[itemId]
                            }
                        } else {
                            addMakeup = keyPathMap[itemId]
                        }
                    }

                    if (addMakeup != null) {
                        val effectPathMap = beautyAdapter.keyPaths
                        val key1 = key
                        val engine: VideoFilter? = beautyAdapter.engine
                        // First use of this key: the effect is recorded and added only if the
                        // resolved path exists as a file. Otherwise the task returns without
                        // setting any intensity.
                        if (!effectPathMap.containsKey(key)) {
                            val file = File(addMakeup)
                            if (!file.exists()) {
                                return
                            }
                            effectPathMap[key1] = addMakeup
                            Log.d("dev", "update风格妆 key=${SystemUtils.lookupConstant(key1)} id=${itemId} value=${value} addMakeup=${addMakeup}")

                            if (engine != null) {
                                val make = engine.makeup
                                if (make != null) {
                                    make.addLibraryPath(addMakeup)
                                    make.makeupLevel.addEffect(addMakeup)
                                }
                            }
                        }
                        else {
                            // The key already has an effect. A different path replaces it, while a
                            // matching path skips straight to the intensity update.
                            val previousEffectPath = effectPathMap[key]
                            // 同一个妆容key已更换妆容id，就更新妆容
                            if (addMakeup != previousEffectPath) {
                                if (engine != null) {
                                    // The old effect's stored intensity is set to zero and the
                                    // effect is removed by the constant looked up for key, before
                                    // the new path is added.
                                    val effectKey = SystemUtils.lookupConstant(key)
                                    engine.makeup?.let { make ->
                                        engine.paramStore.values[effectKey] = 0f
                                        make.makeupLevel.removeWithType(effectKey)
                                    }
                                }

                                Log.d("dev", "update风格妆 key=${SystemUtils.lookupConstant(key1)} id=${itemId} value=${value} addMakeup=${addMakeup}")
                                if (engine != null) {
                                    val make = engine.makeup
                                    if (make != null) {
                                        make.addLibraryPath(addMakeup)
                                        make.makeupLevel.addEffect(addMakeup)
                                    }
                                }
                                // Recording the new path makes a repeat call with the same itemId
                                // skip the removal and re-add.
                                effectPathMap[key1] = addMakeup
                            }
                        }

                        Log.d("dev", "update风格妆 key=${SystemUtils.lookupConstant(key1)} id=${itemId} value=${value}  lightFilter=${engine}")
                        if (engine != null) {
                            // Reached on every call that got a path and did not return early. The
                            // intensity is both kept in paramStore.values and applied to the
                            // effect.
                            val effectKey = SystemUtils.lookupConstant(key)
                            engine.makeup?.let { make ->
                                engine.paramStore.values[effectKey] = value
                                make.makeupLevel.setEffectIntensity(effectKey, value)
                            }
                        }
                    }
                }
            }
        }
    }
}
