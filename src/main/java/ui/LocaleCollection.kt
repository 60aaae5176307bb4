package ui

/** The current locales that a LocaleDelegateFactory gives. */
interface LocaleCollection
