package app.range

/**
 * 按步长获取范围中的所有元素
 * @param step Int
 * @return Progression
 */
public infix fun Progression.withStep(step: Int): Progression {
    require(step > 0) { "Step must be positive, was: ${step}." }
    // The new step takes the receiver's direction, so (10 downTo 1) withStep 3 steps by -3.
    return Progression(first, last, if (this.step > 0) step else -step)
}

/**
 * 生成一个范围 this until end
 * @receiver Int
 * @param end Int
 * @return IntSpan
 */
public infix fun Int.until(end: Int): IntSpan =
    if (end <= Int.MIN_VALUE) IntSpan.EMPTY else IntSpan(this, end - 1)
