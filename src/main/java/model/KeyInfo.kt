package model

/** One key and its value from the A/B-test answer. */
data class KeyInfo(val key: String, val value: String)
