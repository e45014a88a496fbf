package callback

/**
 * A callback that takes nothing and gives back T (Unit for a plain "done" notice).
 */
typealias UnitCallback<T> = () -> T
