package com.vallaria.freetubi.flimbox.utils

import java.util.Locale

/**
 * Names for subtitle tracks from their language codes, and the languages the app offers.
 */
object LocaleUtils {

    /** The app's languages; one without a country takes the device's country when chosen. */
    fun getLocaleList(): List<Locale> = listOf(
        Locale("en"), Locale("es"), Locale("pt", "BR"), Locale("fr"), Locale("de"),
        Locale("in"), Locale("th"), Locale("vi"), Locale("ar"), Locale("hi")
    )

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
