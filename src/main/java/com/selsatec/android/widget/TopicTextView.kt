/*
 * Shows read-only text in which hashtag topics are coloured and can be tapped. refreshTextStyle
 * must be called explicitly with the text; setText alone applies no styling. While isCan is true,
 * each topic found gets a colour span and a ClickableSpan, and its trimmed text goes into topics.
 * A tap reports the topic without its '#' to onTopicClick. setCanDiscern stores the flag and
 * restyles the current text.
 */
package com.selsatec.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import java.util.regex.Pattern

@SuppressLint("AppCompatCustomView")
class TopicTextView : androidx.appcompat.widget.AppCompatTextView {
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
     * Uses the same topic pattern as TopicEditTextView: a '#' run ended by whitespace or by the
     * end of the text.
     */
    private val regex = "#[^#|\\s]+?\\s|#[^#|\\s]+?$"
    val topics = ArrayList<String>()
    var topicTextColor = Color.GREEN
    var isCan = true
    var onTopicClick: OnTopicClickListener? = null
    private fun initView() {
        // Without LinkMovementMethod, the ClickableSpans in the text receive no taps.
        movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)

    }

    private var index = 0

    fun refreshTextStyle(text: CharSequence) {
        // When isCan is false, the text is set as passed in and topics keeps its earlier contents.
        if (isCan) {
            index = 0
            val pattern = Pattern.compile(regex)
            topics.clear()
            val matcher = pattern.matcher(text)
            var spanText: SpannableStringBuilder = clearStyle(text)
            while (matcher.find()) {
                val topic = matcher.group()
                val topicContent = topic.trim()
                index = matcher.start()
                topics.add(topicContent)
                spanText = setSpanColor(spanText, topicContent, index, topicContent.length + index)
            }
            this.setText(spanText)
        }else{
            this.setText(text)
        }
    }

    fun setCanDiscern(can: Boolean) {
        isCan = can
        refreshTextStyle(this.text)
    }


    private fun clearStyle(source: CharSequence): SpannableStringBuilder {
        val spanText = SpannableStringBuilder(source)
        // 清除之前的样式
        spanText.clearSpans()
        return spanText
    }

    private fun setSpanColor(
        markStyle: SpannableStringBuilder,
        topic: String,
        start: Int,
        end: Int
    ): SpannableStringBuilder {
        markStyle.setSpan(ForegroundColorSpan(topicTextColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //添加点击事件
        markStyle.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (onTopicClick != null) {
                    onTopicClick!!.onClick(topic.substring(1, topic.length))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //去掉下划线
                ds.isUnderlineText = false
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return markStyle
    }

    interface OnTopicClickListener {
        fun onClick(text: String)
    }

}
