/*
 * A code's index here is the dl_language value SelectLanguage saves, so keep the order.
 */
package constants

/** The language codes of the app's languages, in the order of MainActivity.languageNames. */
object LanguageCodes {
    @JvmField
    val CODES = arrayOf(
        "en", "ar", "bn", "zh", "fr", "de", "hi", "in", "it", "ms",
        "nl", "ru", "ko", "es", "tr", "uk", "pt", "th", "ja", "vi"
    )
}
