/*
 * An EditText whose Editable holds StyleSpan and UnderlineSpan for inline styles, ListSpan for
 * list paragraphs, and ImgSpan on an object character for each image. setHtml turns HTML into
 * these spans through Html.fromHtml and a pass that converts the spans it produces. getHtml walks
 * the paragraphs back into ol/ul/li, br, b/i/u and img markup. Every text change, and every style
 * or list toggle that changes spans, stores a snapshot in a bounded list that undo and redo move
 * through. Selection changes and toggles report the styles at the cursor to the listener, and
 * touches on images are taken out of normal editing when an image listener is set.
 */
package com.sysaza.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.style.BulletSpan;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 富文本编辑器：一个 EditText，内容以 HTML 读写（setHtml / getHtml）。
 * 可加粗、下划线、有序/无序列表，插入图片（&lt;img src alt width="100%"&gt;&lt;br&gt;），撤销/重做；
 * 点击图片回调 ImageClickListener，光标处的样式变化回调 OnDecorationStateListener。
 */
public class RichEditor extends AppCompatEditText {

    public enum Type {
        BOLD,
        ITALIC,
        UNDERLINE,
        ORDEREDLIST,
        UNORDEREDLIST
    }

    public interface OnDecorationStateListener {
        /**
         * @param text  当前样式名，逗号分隔
         * @param types 当前样式
         */
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface ImageClickListener {
        void onImageClick(String url);
    }

    /**
     * History cap; once it is passed, pushHistory drops the oldest snapshot.
     */
    private static final int MAX_HISTORY = 50;
    /**
     * The object replacement character carries an ImgSpan. getHtml writes the img tag in its place
     * and never the character itself.
     */
    private static final char OBJECT_CHAR = '\uFFFC';

    /**
     * Saved at construction so that setInputEnabled(true) can put typing back after it has been
     * switched off.
     */
    private final KeyListener mKeyListener;
    private final int mInputType;
    private OnDecorationStateListener mDecorationStateListener;
    private ImageClickListener mImageClickListener;
    /**
     * The image under ACTION_DOWN. A click is reported only if ACTION_UP lands on this same span.
     */
    private ImgSpan mPressedImage;
    /**
     * Snapshots in edit order. mHistoryIndex points at the one being shown, and entries after it
     * are redo states.
     */
    private final List<Spanned> mHistory = new ArrayList<>();
    private int mHistoryIndex = -1;
    /**
     * True while restore calls setText, so the watcher does not record the restored snapshot as a
     * new edit.
     */
    private boolean mRestoring;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mKeyListener = getKeyListener();
        mInputType = getInputType();
        setGravity(Gravity.TOP | Gravity.START);
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change so that a zero-length pending style, which grew over the
                // typed text, stops growing at its start before the snapshot is taken.
                normalizeStyleFlags(s);
                if (!mRestoring) {
                    pushHistory();
                }
            }
        });
        // The first snapshot is the starting content, which undo can go back to but never past.
        pushHistory();
    }

    // ---------------------------------------------------------------- 内容

    public void setHtml(String html) {
        setText(parseHtml(html));
        Editable text = getText();
        if (text != null) {
            setSelection(text.length());
        }
    }

    /**
     * Paragraphs are split on '\n'. List paragraphs become li inside ol or ul, and consecutive
     * plain paragraphs are joined by br. For example, "a\nb\nc" with b and c in an ordered
     * ListSpan gives a<ol><li>b</li><li>c</li></ol>, and a plain "a\nb" gives a<br>b.
     */
    public String getHtml() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        Type openList = null;
        boolean previousPlain = false;
        int paragraphStart = 0;
        // One pass per paragraph. A trailing newline yields a final empty paragraph, so it still
        // produces a br or an empty li.
        while (true) {
            int newline = indexOf(text, '\n', paragraphStart);
            int paragraphEnd = newline < 0 ? text.length() : newline;
            Type list = listTypeAt(text, paragraphStart);
            // A change of list type, or a move into or out of a list, closes the open list tag
            // before opening the new one.
            if (list != openList) {
                if (openList != null) {
                    out.append(openList == Type.ORDEREDLIST ? "</ol>" : "</ul>");
                }
                if (list != null) {
                    out.append(list == Type.ORDEREDLIST ? "<ol>" : "<ul>");
                }
                openList = list;
            }
            if (list != null) {
                out.append("<li>");
                appendInline(out, text, paragraphStart, paragraphEnd);
                out.append("</li>");
                previousPlain = false;
            } else {
                // br is written only between two plain paragraphs; a list boundary already breaks
                // the line.
                if (previousPlain) {
                    out.append("<br>");
                }
                appendInline(out, text, paragraphStart, paragraphEnd);
                previousPlain = true;
            }
            if (newline < 0) {
                break;
            }
            paragraphStart = newline + 1;
        }
        if (openList != null) {
            out.append(openList == Type.ORDEREDLIST ? "</ol>" : "</ul>");
        }
        return out.toString();
    }

    /**
     * 在光标处插入图片（独占到行尾，后面换行）
     */
    public void insertImage(String url, String alt) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int start = selectionStart(text);
        int end = selectionEnd(text);
        // The image gets its own character followed by a newline, so text typed after it starts a
        // new paragraph. The span covers only the object character.
        SpannableStringBuilder piece = new SpannableStringBuilder(OBJECT_CHAR + "\n");
        piece.setSpan(newImage(url, alt), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.replace(start, end, piece);
        setSelection(Math.min(start + piece.length(), text.length()));
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void setEditorFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    /**
     * false：只显示，不能输入（图片仍可点击）
     */
    public void setInputEnabled(boolean enabled) {
        // A null key listener blocks typing, while onTouchEvent still reports image taps because
        // that handling does not depend on the key listener.
        setKeyListener(enabled ? mKeyListener : null);
        if (enabled) {
            // Puts back the input type captured at construction.
            setRawInputType(mInputType);
        }
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
        setCursorVisible(enabled);
        if (!enabled) {
            clearFocus();
        }
    }

    public void focusEditor() {
        requestFocus();
        if (getKeyListener() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, 0);
            }
        }
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    public void setImageClickListener(ImageClickListener listener) {
        mImageClickListener = listener;
    }

    // ---------------------------------------------------------------- 样式

    public void setBold() {
        toggleStyle(Type.BOLD);
    }

    public void setUnderline() {
        toggleStyle(Type.UNDERLINE);
    }

    public void setBullets() {
        toggleList(false);
    }

    public void setNumbers() {
        toggleList(true);
    }

    /**
     * With a selection, the style is removed where it already applies to all of the selection and
     * added otherwise, and the change is recorded. With only a caret, it changes what the next
     * typed text will get; that is recorded by the watcher once text is typed.
     */
    private void toggleStyle(Type type) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int a = selectionStart(text);
        int b = selectionEnd(text);
        boolean active = styleActive(text, type, a, b);
        if (a == b) {
            // 无选区：之后在光标处输入的文字带上/不带此样式
            if (active) {
                // Turning off at the caret: a pending zero-length span is removed, a span ending
                // at the caret is made end-exclusive so it stops growing, and a span around the
                // caret is split so the part after the caret keeps the style.
                for (Object span : text.getSpans(a, a, CharacterStyle.class)) {
                    if (!isStyle(text, span, type)) {
                        continue;
                    }
                    int st = text.getSpanStart(span);
                    int en = text.getSpanEnd(span);
                    if (st == en) {
                        text.removeSpan(span);
                    } else if (en == a) {
                        text.setSpan(span, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (st < a) {
                        text.setSpan(span, st, a, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text.setSpan(newStyle(type), a, en, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            } else {
                // A zero-length span that is inclusive at both ends captures the next typed text.
                // normalizeStyleFlags then makes its start exclusive.
                text.setSpan(newStyle(type), a, a, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            // Spans of this type that overlap the selection, including zero-length ones inside it,
            // are removed, and the parts outside it are re-created. For example, with bold over
            // [0,10) and [3,6) selected, bold stays on [0,3) and [6,10).
            for (Object span : text.getSpans(a, b, CharacterStyle.class)) {
                int st = text.getSpanStart(span);
                int en = text.getSpanEnd(span);
                if (!isStyle(text, span, type) || (st != en && (en <= a || st >= b))) {
                    continue;
                }
                text.removeSpan(span);
                if (st < a) {
                    text.setSpan(newStyle(type), st, a, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (en > b) {
                    text.setSpan(newStyle(type), b, en, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            if (!active) {
                text.setSpan(newStyle(type), a, b, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            pushHistory();
        }
        notifyDecorationState();
    }

    /**
     * 选区所在的段落设为（或取消）列表
     */
    private void toggleList(boolean ordered) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        Type wanted = ordered ? Type.ORDEREDLIST : Type.UNORDEREDLIST;
        // The range runs from the start of the selection's first paragraph to just past the
        // newline after the selection end, or to the text end. With "x\ny\n" and the caret in y,
        // it is [2,4).
        int start = paragraphStart(text, selectionStart(text));
        int newline = indexOf(text, '\n', selectionEnd(text));
        int end = newline < 0 ? text.length() : newline + 1;
        boolean all = true;
        int p = start;
        // all stays true only if every paragraph in the range already has the wanted type; in that
        // case the toggle removes the list instead of applying it.
        while (true) {
            if (listTypeAt(text, p) != wanted) {
                all = false;
            }
            int next = indexOf(text, '\n', p);
            // Stops at the last paragraph or when the next paragraph would begin at or after end.
            if (next < 0 || next + 1 >= end) {
                break;
            }
            p = next + 1;
        }
        // List spans that overlap the range are cut out of it, and their parts before or after it
        // are kept with their own type and margin.
        for (ListSpan span : text.getSpans(start, end, ListSpan.class)) {
            int st = text.getSpanStart(span);
            int en = text.getSpanEnd(span);
            if (st != en && (en <= start || st >= end)) {
                continue;
            }
            text.removeSpan(span);
            if (st < start) {
                setParagraphSpan(text, new ListSpan(span.ordered, span.margin), st, start);
            }
            if (en > end) {
                setParagraphSpan(text, new ListSpan(span.ordered, span.margin), end, en);
            }
        }
        if (!all) {
            setParagraphSpan(text, new ListSpan(ordered, listMargin()), start, end);
        }
        pushHistory();
        notifyDecorationState();
    }

    // ---------------------------------------------------------------- 撤销 / 重做

    public void undo() {
        if (mHistoryIndex > 0) {
            // The index moves before the snapshot is read, so repeated calls step back one
            // snapshot at a time until the first one.
            restore(mHistory.get(--mHistoryIndex));
        }
    }

    public void redo() {
        if (mHistoryIndex < mHistory.size() - 1) {
            restore(mHistory.get(++mHistoryIndex));
        }
    }

    private void pushHistory() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        // A new edit after undo discards the redo snapshots beyond the current index.
        while (mHistory.size() > mHistoryIndex + 1) {
            mHistory.remove(mHistory.size() - 1);
        }
        mHistory.add(copyContent(text));
        if (mHistory.size() > MAX_HISTORY) {
            mHistory.remove(0);
        }
        mHistoryIndex = mHistory.size() - 1;
    }

    private void restore(Spanned content) {
        mRestoring = true;
        // setText receives a new copy, so editing the shown text does not change the builder kept
        // in the list. mRestoring keeps the watcher from pushing this change.
        setText(copyContent(content));
        mRestoring = false;
        Editable text = getText();
        if (text != null) {
            setSelection(text.length());
        }
        notifyDecorationState();
    }

    /**
     * 只复制编辑器自己的内容样式（粗体、斜体、下划线、列表、图片）
     */
    private static SpannableStringBuilder copyContent(Spanned text) {
        // Only content spans are carried over, so selection, composing and other editor spans are
        // left out of snapshots. The span objects themselves are reused, not cloned.
        SpannableStringBuilder copy = new SpannableStringBuilder(text.toString());
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            if (span instanceof ImgSpan || span instanceof ListSpan || isStyle(text, span, Type.BOLD)
                    || isStyle(text, span, Type.ITALIC) || isStyle(text, span, Type.UNDERLINE)) {
                copy.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            }
        }
        return copy;
    }

    // ---------------------------------------------------------------- 状态

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        notifyDecorationState();
    }

    private void notifyDecorationState() {
        Editable text = getText();
        if (mDecorationStateListener == null || text == null) {
            return;
        }
        int a = selectionStart(text);
        int b = selectionEnd(text);
        List<Type> types = new ArrayList<>();
        // Inline styles follow styleActive over the selection, while the list type follows the
        // paragraph of the selection start. The names are joined with commas, for example
        // "BOLD,UNDERLINE".
        for (Type type : new Type[]{Type.BOLD, Type.ITALIC, Type.UNDERLINE}) {
            if (styleActive(text, type, a, b)) {
                types.add(type);
            }
        }
        Type list = listTypeAt(text, paragraphStart(text, a));
        if (list != null) {
            types.add(list);
        }
        StringBuilder names = new StringBuilder();
        for (Type type : types) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(type.name());
        }
        mDecorationStateListener.onStateChangeListener(names.toString(), types);
    }

    // ---------------------------------------------------------------- 图片点击

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only active when a listener is set. A press on an image consumes every event up to
        // ACTION_UP or ACTION_CANCEL, so it never moves the cursor or opens the keyboard.
        if (mImageClickListener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mPressedImage = imageAt(event.getX(), event.getY());
                if (mPressedImage != null) {
                    return true;
                }
            } else if (mPressedImage != null) {
                if (action == MotionEvent.ACTION_UP && mPressedImage == imageAt(event.getX(), event.getY())) {
                    mImageClickListener.onImageClick(mPressedImage.getSource());
                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mPressedImage = null;
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private ImgSpan imageAt(float x, float y) {
        Layout layout = getLayout();
        Editable text = getText();
        if (layout == null || text == null) {
            return null;
        }
        // Touch coordinates are moved into layout space by removing the total padding and adding
        // the scroll offset.
        int line = layout.getLineForVertical((int) (y - getTotalPaddingTop() + getScrollY()));
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        float lineX = x - getTotalPaddingLeft() + getScrollX();
        // Only images that start on the touched line are tested, and the test is horizontal, from
        // the image's x position across its drawable width.
        for (ImgSpan span : text.getSpans(lineStart, lineEnd, ImgSpan.class)) {
            int st = text.getSpanStart(span);
            if (st < lineStart || st >= lineEnd) {
                continue;
            }
            float left = layout.getPrimaryHorizontal(st);
            if (lineX >= left && lineX <= left + span.getDrawable().getBounds().width()) {
                return span;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- HTML -> 文本

    private Spanned parseHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return new SpannableStringBuilder();
        }
        // 样式表、脚本不显示
        String cleaned = html.replaceAll("(?is)<(style|script)\\b[^>]*>.*?</\\1\\s*>", "");
        // Alt values in document order; they are matched to images by position below.
        List<String> alts = RichUtils.imageAttributes(cleaned, "alt");
        // The image getter returns a transparent placeholder, which is replaced by an ImgSpan
        // afterwards. The tag handler only tracks ol: an opening tag drops a zero-length mark, and
        // the closing tag stretches the latest unclosed mark to the current end.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(cleaned, Html.FROM_HTML_MODE_COMPACT,
                source -> new ColorDrawable(Color.TRANSPARENT),
                (opening, tag, output, xmlReader) -> {
                    if (!"ol".equalsIgnoreCase(tag)) {
                        return;
                    }
                    if (opening) {
                        output.setSpan(new OrderedMark(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
                        return;
                    }
                    OrderedMark last = null;
                    for (OrderedMark mark : output.getSpans(0, output.length(), OrderedMark.class)) {
                        // The unclosed mark that starts latest is the innermost open ol, so nested
                        // lists close in the right order.
                        if (!mark.closed && (last == null || output.getSpanStart(mark) >= output.getSpanStart(last))) {
                            last = mark;
                        }
                    }
                    if (last != null) {
                        last.closed = true;
                        output.setSpan(last, output.getSpanStart(last), output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }));
        OrderedMark[] marks = text.getSpans(0, text.length(), OrderedMark.class);
        // Each BulletSpan that Html.fromHtml produces for a list item becomes a ListSpan, ordered
        // when it lies inside any closed ol range.
        for (BulletSpan bullet : text.getSpans(0, text.length(), BulletSpan.class)) {
            int st = text.getSpanStart(bullet);
            int en = text.getSpanEnd(bullet);
            boolean ordered = false;
            for (OrderedMark mark : marks) {
                if (text.getSpanStart(mark) <= st && en <= text.getSpanEnd(mark)) {
                    ordered = true;
                }
            }
            text.removeSpan(bullet);
            setParagraphSpan(text, new ListSpan(ordered, listMargin()), st, en);
        }
        for (OrderedMark mark : marks) {
            text.removeSpan(mark);
        }
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        // Sorted by position so that the i-th image gets the i-th alt; images beyond the list of
        // alts get an empty alt.
        Arrays.sort(images, Comparator.comparingInt(text::getSpanStart));
        for (int i = 0; i < images.length; i++) {
            int st = text.getSpanStart(images[i]);
            int en = text.getSpanEnd(images[i]);
            text.removeSpan(images[i]);
            text.setSpan(newImage(images[i].getSource(), i < alts.size() ? alts.get(i) : ""), st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * SPAN_PARAGRAPH requires both ends to sit on paragraph boundaries, and Spannable throws
     * otherwise. The fallback attaches the span with ordinary flags.
     */
    private static void setParagraphSpan(Spannable text, Object span, int start, int end) {
        try {
            text.setSpan(span, start, end, Spanned.SPAN_PARAGRAPH);
        } catch (RuntimeException e) {
            // 不在段落边界上
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    // ---------------------------------------------------------------- 文本 -> HTML

    private static void appendInline(StringBuilder out, Spanned text, int start, int end) {
        // The range is walked in runs between CharacterStyle transitions. The styles at each run's
        // first character decide its tags, and tags are closed and reopened only when that set
        // changes.
        List<String> open = new ArrayList<>();
        int i = start;
        while (i < end) {
            int next = text.nextSpanTransition(i, end, CharacterStyle.class);
            List<String> tags = new ArrayList<>();
            if (styleActive(text, Type.BOLD, i, i + 1)) {
                tags.add("b");
            }
            if (styleActive(text, Type.ITALIC, i, i + 1)) {
                tags.add("i");
            }
            if (styleActive(text, Type.UNDERLINE, i, i + 1)) {
                tags.add("u");
            }
            if (!tags.equals(open)) {
                closeTags(out, open);
                for (String tag : tags) {
                    out.append('<').append(tag).append('>');
                }
                open = tags;
            }
            for (int k = i; k < next; k++) {
                char c = text.charAt(k);
                ImgSpan image = imageStartingAt(text, k);
                if (image != null) {
                    out.append("<img src=\"").append(String.valueOf(image.getSource()).replace("\"", "&quot;"))
                            .append("\" alt=\"").append(image.alt.replace("\"", "&quot;"))
                            .append("\" width=\"100%\">");
                } else if (c == '<') {
                    out.append("&lt;");
                } else if (c == '>') {
                    out.append("&gt;");
                } else if (c == '&') {
                    out.append("&amp;");
                } else if (c == ' ' && (k == start || text.charAt(k - 1) == ' ')) {
                    out.append("&nbsp;");
                } else if (c != OBJECT_CHAR) {
                    out.append(c);
                }
            }
            i = next;
        }
        closeTags(out, open);
    }

    private static void closeTags(StringBuilder out, List<String> open) {
        // Tags are closed in reverse order to keep them nested: <b><u> closes as </u></b>.
        for (int k = open.size() - 1; k >= 0; k--) {
            out.append("</").append(open.get(k)).append('>');
        }
    }

    private static ImgSpan imageStartingAt(Spanned text, int index) {
        for (ImgSpan span : text.getSpans(index, index + 1, ImgSpan.class)) {
            if (text.getSpanStart(span) == index) {
                return span;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 样式判断

    private static boolean isStyle(Spanned text, Object span, Type type) {
        switch (type) {
            case BOLD:
                // The style is tested by its bit, so a BOLD_ITALIC span counts as both bold and
                // italic.
                return span instanceof StyleSpan && (((StyleSpan) span).getStyle() & Typeface.BOLD) != 0;
            case ITALIC:
                return span instanceof StyleSpan && (((StyleSpan) span).getStyle() & Typeface.ITALIC) != 0;
            case UNDERLINE:
                // The exact class is required and composing spans are excluded, so an underline
                // the input method marks as composing is not treated as a user style.
                return span.getClass() == UnderlineSpan.class && (text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) == 0;
            default:
                return false;
        }
    }

    private static Object newStyle(Type type) {
        switch (type) {
            case BOLD:
                return new StyleSpan(Typeface.BOLD);
            case ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            default:
                return new UnderlineSpan();
        }
    }

    /**
     * 选区 [a, b) 是否全带此样式；无选区时看光标处输入的文字会不会带此样式
     */
    private static boolean styleActive(Spanned text, Type type, int a, int b) {
        // At the caret, the style is active if a pending zero-length span sits there, if a span
        // surrounds the caret, or if a span ends at the caret and is end-inclusive, so typed text
        // would extend it.
        if (a == b) {
            for (Object span : text.getSpans(a, a, CharacterStyle.class)) {
                if (!isStyle(text, span, type)) {
                    continue;
                }
                int st = text.getSpanStart(span);
                int en = text.getSpanEnd(span);
                int flags = text.getSpanFlags(span) & Spanned.SPAN_POINT_MARK_MASK;
                boolean endInclusive = flags == Spanned.SPAN_EXCLUSIVE_INCLUSIVE || flags == Spanned.SPAN_INCLUSIVE_INCLUSIVE;
                if (st == en || (st < a && en > a) || (st < a && en == a && endInclusive)) {
                    return true;
                }
            }
            return false;
        }
        // With a selection, every character from a to b-1 must be covered by a matching span.
        for (int i = a; i < b; i++) {
            boolean covered = false;
            for (Object span : text.getSpans(i, i + 1, CharacterStyle.class)) {
                if (isStyle(text, span, type) && text.getSpanStart(span) <= i && text.getSpanEnd(span) > i) {
                    covered = true;
                    break;
                }
            }
            if (!covered) {
                return false;
            }
        }
        return true;
    }

    /**
     * 输入后把向前扩展的样式改回只向后扩展
     */
    private static void normalizeStyleFlags(Editable text) {
        for (CharacterStyle span : text.getSpans(0, text.length(), CharacterStyle.class)) {
            int st = text.getSpanStart(span);
            int en = text.getSpanEnd(span);
            // Only non-empty spans are changed; a zero-length span stays inclusive at both ends
            // until text is typed into it.
            if (st < en && (isStyle(text, span, Type.BOLD) || isStyle(text, span, Type.ITALIC) || isStyle(text, span, Type.UNDERLINE))
                    && (text.getSpanFlags(span) & Spanned.SPAN_POINT_MARK_MASK) == Spanned.SPAN_INCLUSIVE_INCLUSIVE) {
                text.setSpan(span, st, en, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    private static Type listTypeAt(Spanned text, int paragraphStart) {
        for (ListSpan span : text.getSpans(paragraphStart, paragraphStart, ListSpan.class)) {
            int st = text.getSpanStart(span);
            int en = text.getSpanEnd(span);
            // The st == en case catches a zero-length list span placed exactly at the start of the
            // paragraph.
            if (st <= paragraphStart && (en > paragraphStart || st == en)) {
                return span.ordered ? Type.ORDEREDLIST : Type.UNORDEREDLIST;
            }
        }
        return null;
    }

    private static int paragraphStart(CharSequence text, int index) {
        // Scans back from the character before index. For "ab\ncd" and index 4, it finds '\n' at 2
        // and returns 3.
        for (int i = Math.min(index, text.length()) - 1; i >= 0; i--) {
            if (text.charAt(i) == '\n') {
                return i + 1;
            }
        }
        return 0;
    }

    private static int indexOf(CharSequence text, char c, int from) {
        for (int i = Math.max(0, from); i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    private static int selectionStart(Spanned text) {
        int start = Math.min(android.text.Selection.getSelectionStart(text), android.text.Selection.getSelectionEnd(text));
        // With no selection, -1 is reported and turned into the end of the text, so inserts and
        // toggles act at the end.
        return start < 0 ? text.length() : start;
    }

    private static int selectionEnd(Spanned text) {
        int end = Math.max(android.text.Selection.getSelectionStart(text), android.text.Selection.getSelectionEnd(text));
        return end < 0 ? text.length() : end;
    }

    private int listMargin() {
        // 24 dp, converted to pixels.
        return (int) (24 * getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- 图片

    private int imageWidth() {
        // Falls back to the screen width before the view has been laid out, and is never less than
        // 1.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, width - getTotalPaddingLeft() - getTotalPaddingRight());
    }

    /**
     * 图片 span：先画占位，Glide 加载完成后换成图片（宽度撑满编辑器）
     */
    private ImgSpan newImage(String url, String alt) {
        final UrlDrawable drawable = new UrlDrawable();
        int width = imageWidth();
        // The grey placeholder is the full text width wide and half as tall until the image loads.
        drawable.setInner(new ColorDrawable(0xFFEEEEEE), width, width / 2);
        final ImgSpan span = new ImgSpan(drawable, url, alt);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext().getApplicationContext()).load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int w = imageWidth();
                    // The height keeps the image's aspect ratio at full width. An 800x600 image at
                    // w=1000 gets h=750; without an intrinsic width it gets half the width.
                    int h = resource.getIntrinsicWidth() > 0 ? w * resource.getIntrinsicHeight() / resource.getIntrinsicWidth() : w / 2;
                    drawable.setInner(resource, w, h);
                    Editable text = getText();
                    // If the span has been deleted meanwhile, its start is -1 and no relayout is
                    // requested.
                    int st = text == null ? -1 : text.getSpanStart(span);
                    if (st >= 0) {
                        // 重新设置同一个 span，让文字按新尺寸重新排版
                        text.setSpan(span, st, text.getSpanEnd(span), text.getSpanFlags(span));
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        return span;
    }

    static class ImgSpan extends ImageSpan {
        final String alt;

        ImgSpan(Drawable drawable, String source, String alt) {
            super(drawable, source, ImageSpan.ALIGN_BOTTOM);
            this.alt = alt == null ? "" : alt;
        }
    }

    /**
     * Its bounds are kept equal to the inner drawable's, so the ImageSpan measures the placeholder
     * first and the loaded image later. Alpha and colour filters are ignored.
     */
    private static class UrlDrawable extends Drawable {
        private Drawable inner;

        void setInner(Drawable drawable, int width, int height) {
            inner = drawable;
            inner.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Html 解析时标记 &lt;ol&gt; 的范围
     */
    private static class OrderedMark {
        /**
         * Set when the matching closing tag is handled; only closed marks take part in the next ol
         * lookup.
         */
        boolean closed;
    }

    /**
     * 列表段落：左边留出缩进，段落首行画 "•" 或序号
     */
    static class ListSpan implements LeadingMarginSpan {
        final boolean ordered;
        final int margin;

        ListSpan(boolean ordered, int margin) {
            this.ordered = ordered;
            this.margin = margin;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            return margin;
        }

        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                      CharSequence text, int start, int end, boolean first, Layout layout) {
            // Draws only on a paragraph's first line; wrapped lines get the indent but no marker.
            if (!first || !(text instanceof Spanned) || (start > 0 && text.charAt(start - 1) != '\n')) {
                return;
            }
            String marker = ordered ? number((Spanned) text, start) + "." : "\u2022";
            Paint.Style style = p.getStyle();
            p.setStyle(Paint.Style.FILL);
            float width = p.measureText(marker);
            // In left-to-right text, the marker ends a quarter margin before the text. With x=0,
            // margin=72 and a marker 20 wide, it is drawn at 72-20-18=34; right-to-left text
            // mirrors this.
            float markerX = dir > 0 ? x + margin - width - margin / 4f : x - margin + margin / 4f;
            c.drawText(marker, markerX, baseline, p);
            p.setStyle(style);
        }

        /**
         * 有序列表里的序号：往前数连续的有序列表段落
         */
        private static int number(Spanned text, int paragraphStart) {
            // Counts this paragraph plus the unbroken run of ordered paragraphs before it, so the
            // third one in a row shows 3; any other paragraph restarts the count at 1.
            int n = 1;
            int p = paragraphStart;
            while (p > 0) {
                int previous = paragraphStart(text, p - 1);
                if (listTypeAt(text, previous) != Type.ORDEREDLIST) {
                    break;
                }
                n++;
                p = previous;
            }
            return n;
        }
    }
}
