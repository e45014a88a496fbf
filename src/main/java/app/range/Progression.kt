package app.range

/**
 * An arithmetic run of Ints from [first] towards [last] by [step] (negative steps count down).
 */
open class Progression(val first: Int, val last: Int, val step: Int)

/**
 * The run start..endInclusive by 1; [EMPTY] holds no element.
 */
class IntSpan(start: Int, endInclusive: Int) : Progression(start, endInclusive, 1) {
    companion object {
        val EMPTY = IntSpan(1, 0)
    }
}
