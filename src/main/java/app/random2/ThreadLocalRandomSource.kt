package app.random2

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A thread local random number generator.
 * 
 * This is obtained from [ThreadLocalRandom].
 * 
 */
internal class ThreadLocalRandomSource : kotlin.random.Random() {

	/**
	 * impl calls ThreadLocalRandom.current() on every access, so each thread uses its own
	 * generator; caching it in a field would share one thread's instance.
	 */
	val impl: Random get() = ThreadLocalRandom.current()

	// The upper bitCount bits of one int, as Random.nextBits asks
	override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount shr 31)

	override fun nextLong(from: Long, until: Long): Long =
		ThreadLocalRandom.current().nextLong(from, until)

	override fun nextDouble(until: Double): Double =
		ThreadLocalRandom.current().nextDouble(until)

	override fun nextInt(from: Int, until: Int): Int =
		ThreadLocalRandom.current().nextInt(from, until)

	override fun nextLong(bound: Long): Long =
		ThreadLocalRandom.current().nextLong(bound)
}
