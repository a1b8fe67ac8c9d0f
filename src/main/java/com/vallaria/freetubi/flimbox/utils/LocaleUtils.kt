package com.vallaria.freetubi.flimbox.utils

import java.util.Locale

/**
 * Names for subtitle tracks from their language codes.
 */
object LocaleUtils {

    /** The locale of a language tag such as "en" or "pt-BR"; the label rides along as its variant. */
    fun getString2Locale(language: String?, label: String?): Locale {
        val tag = Locale.forLanguageTag(language ?: "")
        return Locale(tag.language, tag.country, label ?: "")
    }

    /** The language's own name, or the label when the language is not a known one. */
    fun getLocaleStr(locale: Locale): String {
        val base = Locale(locale.language, locale.country)
        val known = base.getDisplayLanguage(Locale.ENGLISH) != locale.language
        return if (!known && locale.variant.isNotEmpty()) locale.variant else base.getDisplayName(base)
    }
}
