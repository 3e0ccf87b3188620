/*
 * Answers configuration lookups for a_2: the Boolean lookup forces three named keys to false and
 * returns the caller's default for any other key, while every other value type simply echoes the
 * default.
 */
package com.mm.rifle

import ro.a_2

object DynamicConfigImpl : a_2 {

    override fun get(key: String, defValue: Boolean): Boolean {
        return when (key) {
            "clicfg_matrix_io_file_io_main_thread_enable" -> false;
            "clicfg_matrix_io_repeated_read_enable" -> false;
            "clicfg_matrix_io_small_buffer_enable" -> false;
            else -> defValue;
        };
    }

    override fun get(key: String, defValue: String?): String? {
        return defValue;
    }

    override fun get(key: String, defValue: Int): Int {
        return defValue;
    }

    fun get(key: String, defValue: Float): Float {
        return defValue;
    }

    override fun get(key: String, defValue: Long): Long {
        return defValue;
    }
}
