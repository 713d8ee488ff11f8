package app.model

/** One row of the language picker: its label and whether it is the chosen one. */
class LanguageItem(@JvmField val label: String, @JvmField var selected: Boolean, @JvmField val flagName: String = "")
