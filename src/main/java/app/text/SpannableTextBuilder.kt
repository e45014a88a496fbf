/*
 * Extends SpannableStringBuilder so that append returns this type for chaining, and adds a variant
 * that appends text and spans it in one step.
 */
package app.text

import android.text.SpannableStringBuilder

class SpannableTextBuilder : SpannableStringBuilder {
    constructor() : super("", 0, "".length)
    constructor(text: CharSequence) : super(text, 0, text.length)

    override fun append(text: CharSequence?): SpannableTextBuilder {
        if (text == null) {
            return this
        }
        val length: Int = super.length

        // SpannableStringBuilder.replace returns the builder itself, so the cast holds.
        return replace(length, length, text, 0, text.length) as SpannableTextBuilder
    }

    override fun append(text: CharSequence?, what: Any, flags: Int): SpannableTextBuilder {
        // start is taken before appending, so the span covers only the new text. Appending "cd" to
        // "ab" spans 2 to 4, and null text gives an empty span at the end.
        val start: Int = super.length
        append(text)

        setSpan(what, start, super.length, flags)
        return this
    }
}
