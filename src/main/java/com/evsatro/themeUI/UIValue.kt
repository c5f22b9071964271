/*
 * Theme variants keyed by string id; fromValue returns null when none matches.
 */
package com.evsatro.themeUI

enum class UIValue(var value: String) {
    DEFAULTUI("0"),
    KD("393"),
    WZSH("476");
   companion object {
       fun fromValue(value: String): UIValue? =
           UIValue.values().find { it.value == value }
   }
}
