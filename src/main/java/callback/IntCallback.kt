package callback

/**
 * A callback that takes a value (an Int for a colour or a count) and gives back R.
 */
typealias IntCallback<T, R> = (T) -> R
