/*
 * Colours hashtag topics in an editable field as the user types. Once setCanDiscern(true) attaches
 * the watcher, each text change runs refreshTextStyle. That pass copies the text without spans,
 * finds every topic with the regex, records each trimmed topic in topics, and gives each one a
 * ForegroundColorSpan in topicTextColor. It then writes the result back with setText and restores
 * the cursor. insertTopic appends a tag, and with the watcher attached that append is restyled by
 * the same path.
 */
package com.selsatec.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import java.util.regex.Pattern

@SuppressLint("AppCompatCustomView")
class TopicEditTextView : androidx.appcompat.widget.AppCompatEditText {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * A topic is '#' then one or more characters other than '#', '|' or whitespace, matched
     * lazily, and it ends at a whitespace character or at the end of the text. So in "a #cat dog"
     * only "#cat " matches.
     */
    private val regex = "#[^#|\\s]+?\\s|#[^#|\\s]+?$"
    val topics = ArrayList<String>()
    var topicTextColor = Color.GREEN

    private fun initView() {
        val textWatcher = object : TextWatcher {
            var beforeStr: CharSequence? = null

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeStr = s
            }

            // Every edit, even one keystroke, re-scans and re-spans the whole text, so the cost
            // grows with the text length.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Detach while restyling so setText() does not re-enter this watcher
                this@TopicEditTextView.removeTextChangedListener(this)
                refreshTextStyle(this@TopicEditTextView.text.toString())
                this@TopicEditTextView.addTextChangedListener(this)
            }

        }
        // isCan starts false, so the constructors attach no watcher; only setCanDiscern(true)
        // does. Each call removes the watcher attached before, so at most one stays attached.
        discernWatcher?.let { this.removeTextChangedListener(it) }
        discernWatcher = null
        if (isCan) {
            discernWatcher = textWatcher
            this.addTextChangedListener(textWatcher)
        }
    }

    private var isCan = false

    private var discernWatcher: TextWatcher? = null


    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)

    }

    /**
     * Holds the start offset of the last topic found. Each pass resets it to 0, so after a pass
     * with no match it stays 0.
     */
    var index = 0

    private fun refreshTextStyle(text: CharSequence) {
        index = 0
        val pattern = Pattern.compile(regex)
        // setText moves the cursor, so the position is read before the rewrite and put back after
        // it. The text length does not change, so the old offset is still in range.
        val selectEndStart = this.selectionStart
        topics.clear()
        val matcher = pattern.matcher(text)
        var spanText: SpannableStringBuilder = clearStyle(text)
        while (matcher.find()) {
            val topic = matcher.group()
            // Trimming drops the ending whitespace from the span. For "a #cat dog", the match
            // starts at 2 and "#cat" has length 4, so the colour covers 2 to 6 and the space is
            // left plain.
            val topicContent = topic.trim()
            index = matcher.start()
            topics.add(topicContent)
            spanText = setSpanColor(spanText, index, topicContent.length + index)
        }
        this.setText(spanText)
        this.setSelection(selectEndStart)
    }

    fun insertTopic(topic: String) {
        // The leading space keeps the new tag from joining the last word, and the trailing space
        // ends the match.
        if (text!!.isNotEmpty()) {
            this.append(" #$topic ")
        } else {
            this.append("#$topic ")
        }
        this.setSelection(text!!.length)
    }

    /**
     * 设置是否开启话题识别
     */
    fun setCanDiscern(can: Boolean) {
        // initView must run again because it is the only place the watcher is attached or removed.
        isCan = can
        initView()
    }

    private fun clearStyle(source: CharSequence): SpannableStringBuilder {
        // Works on a copy with every span removed, so colour from a topic the user has since
        // broken up does not stay.
        val spanText = SpannableStringBuilder(source)
        // 清除之前的样式
        spanText.clearSpans()
        return spanText
    }

    private fun setSpanColor(
        markStyle: SpannableStringBuilder,
        start: Int,
        end: Int
    ): SpannableStringBuilder {
        markStyle.setSpan(ForegroundColorSpan(topicTextColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return markStyle
    }

}
