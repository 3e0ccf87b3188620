/*
 * Maps a class name to a page type and a guide flag by walking an ordered rule list, where the
 * first rule with any pattern found in the name, ignoring case, wins. A null, empty or unmatched
 * name gives DEFAULT_RESULT, which is "other" with the guide off. RuleParser builds rules from a
 * JSON array and falls back to defaultRules only when the array itself is null. Rule order matters
 * because broad patterns such as "Resolver" come after narrower ones.
 */
package com.ss.android.dypay.base.page

import org.json.JSONArray
import org.json.JSONObject

class PageClassifier(
    val pageRules: List<PageRule> = defaultRules,
) {

    data class PageRule(
        val type: String,
        val patterns: List<String>,
        val guideEnabled: Boolean,
    )

    data class ClassifyResult(
        val type: String,
        val guideEnabled: Boolean,
    )

    /**
     * Example: "x.MultiAppResolverActivity" contains both "MultiAppResolver" and "Resolver", and
     * yields clone_app because that rule is listed before system_resolver.
     */
    fun classify(fullClassName: String?): ClassifyResult {
        val name = fullClassName
        if (name.isNullOrEmpty()) {
            return DEFAULT_RESULT
        }
        for (rule in pageRules) {
            val patterns = rule.patterns
            if (patterns.isEmpty()) continue
            for (pattern in patterns) {
                // Empty patterns are skipped because an empty string is contained in every name
                // and would match anything.
                if (pattern.isNotEmpty() && name.contains(pattern, ignoreCase = true)) {
                    return ClassifyResult(rule.type, rule.guideEnabled)
                }
            }
        }
        return DEFAULT_RESULT
    }

    class RuleParser {
        /**
         * A non-null array with no usable entries yields an empty list rather than the defaults,
         * so classify then returns DEFAULT_RESULT for every name; entries that are not objects or
         * have no non-blank patterns are dropped.
         */
        fun parseRules(array: JSONArray?): List<PageRule> {
            if (array == null) return defaultRules
            val list = ArrayList<PageRule>()
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                val type = parseType(item.optString("type"))
                val patterns = parsePatterns(item.optJSONArray("patterns"))
                if (patterns.isEmpty()) continue
                val guideStr = item.optString("guide_enabled")
                // Only the exact string "1" enables the guide; "true", "0" or a missing key leave
                // it off.
                val guideEnabled = guideStr == "1"
                list.add(PageRule(type, patterns, guideEnabled))
            }
            return list
        }

        fun parsePatterns(arr: JSONArray?): List<String> {
            if (arr == null) return emptyList()
            val list = ArrayList<String>()
            for (i in 0 until arr.length()) {
                // Patterns are trimmed so padding in the config can't prevent a match, and blank
                // entries are dropped.
                val p = arr.optString(i).trim()
                if (p.isNotEmpty()) {
                    list.add(p)
                }
            }
            return list
        }

        fun parseType(type: String?): String {
            val t = type?.trim()
            // A missing or blank type becomes "other", the same type as DEFAULT_RESULT.
            return if (t.isNullOrEmpty()) "other" else t
        }
    }

    companion object {
        val parser = RuleParser()
        val DEFAULT_RESULT: ClassifyResult = ClassifyResult("other", false)

        val defaultRules: List<PageRule> = listOf(
            PageRule(
                type = "jump_confirm",
                patterns = listOf(
                    "AppSwitchWarning",
                    "AppJump",
                    "ConfirmStart",
                    "AppStartConfirm",
                    "AppBlockDialog",
                    "ReviewStart",
                ),
                guideEnabled = true,
            ),
            PageRule(
                type = "clone_app",
                patterns = listOf(
                    "DoubleAppResolver",
                    "MultiAppResolver",
                    "XSpaceResolve",
                    "ListUser",
                ),
                guideEnabled = true,
            ),
            PageRule(
                type = "system_resolver",
                patterns = listOf("Resolver"),
                guideEnabled = true,
            ),
            PageRule(
                type = "system_chooser",
                patterns = listOf("Chooser"),
                guideEnabled = false,
            ),
            PageRule(
                type = "app_lock",
                patterns = listOf(
                    "AppUnlockPassword",
                    "AuthLaunchLockedApp",
                    "AppLock",
                ),
                guideEnabled = false,
            ),
        )
    }
}
