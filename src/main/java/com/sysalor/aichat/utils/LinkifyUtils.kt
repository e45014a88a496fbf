package com.sysalor.aichat.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import spannable.LinkSpan
import app.text.SpannableTextBuilder
import java.util.LinkedList
import java.util.regex.Pattern

object LinkifyUtils {

    /**
     * Turns http, https and ftp URLs into underlined LinkSpans. If ClickableSpans already exist,
     * the text they cover is kept as is, and only the text after the last one is scanned.
     */
    fun linkifyUrls(textView: TextView) {
        // Without LinkMovementMethod the spans would not receive clicks.
        textView.movementMethod = LinkMovementMethod.getInstance()
        var sourceText = textView.text
        val context = textView.context

        //存储超链接文本
        val matchStrList = LinkedList<String>()
        //存储超链接文本range，start->end
        val matchRangeList = LinkedList<LinkRange>()

        var firstClickText: CharSequence?
        var notClickText = sourceText

        // A null text becomes "" so sourceText.length can be read.
        if (TextUtils.isEmpty(sourceText)) {
            sourceText = ""
        }

        val stringBuilder = SpannableTextBuilder(sourceText)

        //获取已存在超链接
        val spans = stringBuilder.getSpans(0, sourceText.length, ClickableSpan::class.java)
        //如果存在clickSpan，则不识别原来的link，只需在文案尾部添加超链接
        if (spans.isNotEmpty()) {
            var clickEndIndex = 0
            // The end comes from the last span in array order, so the kept part runs from the
            // start of the text to the end of the last span.
            for (i in spans.indices) {
                clickEndIndex = stringBuilder.getSpanEnd(spans[i])
            }
            notClickText = sourceText.subSequence(clickEndIndex, sourceText.length)
            firstClickText = sourceText.subSequence(0, clickEndIndex)
        } else {
            firstClickText = null
        }

        val regex = "(https?|ftp)://[^\\s/$.?#].[^\\s]*\\w"
        val urlPattern = Pattern.compile(regex)
        val matcher = urlPattern.matcher(notClickText)
        while (matcher.find()) {
            val range = LinkRange()
            val start = matcher.start()
            val end = matcher.end()
            range.start = start
            range.end = end
            matchStrList.add(matcher.group())
            matchRangeList.add(range)
        }

        val firstSpannableStringBuilder = if (firstClickText != null) {
            SpannableStringBuilder(firstClickText)
        } else SpannableStringBuilder()

        // The text is rebuilt as gap, link, gap, …, last link, tail. Ranges index into
        // notClickText, not the builder, so span positions come from the builder length around
        // each append.
        if (matchStrList.size > 0) {
            if (matchStrList.size == 1) {
                val spa1 = notClickText.toString().substring(0, matchRangeList[0].start)
                firstSpannableStringBuilder.append(spa1)
                val link = LinkSpan(context, matchStrList[0])

                // Example: a kept prefix "ab" plus the gap "go " gives start1 = 5, and a
                // 14-character URL then gives end1 = 19.
                val start1 = firstSpannableStringBuilder.length
                val content1 = matchStrList[0]
                firstSpannableStringBuilder.append(content1, UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val end1 = firstSpannableStringBuilder.length

                if (start1 >= 0 && end1 > 0 && end1 > start1) {
                    firstSpannableStringBuilder.setSpan(
                        link,
                        start1,
                        end1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                val spb1 = notClickText.toString().substring(matchRangeList[0].end)
                firstSpannableStringBuilder.append(spb1)
            } else {
                // The first pass also adds the text before the first match. Each link except the
                // last is followed by the gap up to the next match's start. The last link is
                // followed by the rest of the text.
                for (i in matchStrList.indices) {
                    val link = LinkSpan(context, matchStrList[i])
                    if (i == 0) {
                        val spa = notClickText.toString().substring(0, matchRangeList[0].start)
                        firstSpannableStringBuilder.append(spa)
                    }

                    if (i == matchStrList.size - 1) {
                        val start = firstSpannableStringBuilder.length
                        val content = matchStrList[i]
                        firstSpannableStringBuilder.append(content, UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val end = firstSpannableStringBuilder.length

                        if (start >= 0 && end > 0 && end > start) {
                            firstSpannableStringBuilder.setSpan(
                                link,
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        val spb = notClickText.toString().substring(matchRangeList[i].end)
                        firstSpannableStringBuilder.append(spb)
                    }

                    if (i != matchStrList.size - 1) {
                        val start = firstSpannableStringBuilder.length
                        val content = matchStrList[i]
                        firstSpannableStringBuilder.append(content, UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val end = firstSpannableStringBuilder.length

                        if (start >= 0 && end > 0 && end > start) {
                            firstSpannableStringBuilder.setSpan(
                                link,
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        val spb = notClickText.toString()
                            .substring(matchRangeList[i].end, matchRangeList[i+1].start)
                        firstSpannableStringBuilder.append(spb)
                    }

                }
            }

        } else {
            firstSpannableStringBuilder.append(notClickText)
        }
        textView.text = firstSpannableStringBuilder
    }

    /**
     * Offsets into notClickText as given by Matcher: start is inclusive, end is exclusive.
     */
    class LinkRange {
        var start: Int = 0
        var end: Int = 0
    }
}
