package com.evsatro.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops emoji (surrogate pairs and the symbol blocks) from typed or pasted text.
 */
class EmojiFilter : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val kept = StringBuilder()
        var i = start
        while (i < end) {
            val cp = Character.codePointAt(source, i)
            if (cp < 0x2600 || cp > 0x27BF && cp < 0x10000) kept.appendCodePoint(cp)
            i += Character.charCount(cp)
        }
        return if (kept.length == end - start) null else kept
    }
}
