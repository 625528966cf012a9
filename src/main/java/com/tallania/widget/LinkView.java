/*
 * Renders an HTML string as text and replaces each URLSpan with a CustomUrlSpan over the same
 * range, with LinkMovementMethod so the links react to taps. It processes the spans found in the
 * text the view holds and those in the parsed Spanned. The rebuilt text is set again at the end.
 */
package com.tallania.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.CustomUrlSpan;

/**
 * 带自定义链接样式的文本视图
 *
 */
public class LinkView extends TextView {

    public LinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkView(Context context) {
        super(context);
    }

    public void setLinkText(String text) {
        // Html.fromHtml turns anchor tags into URLSpan ranges.
        Spanned spanned = Html.fromHtml(text);
        setText(spanned);
        // Setting a movement method makes the TextView keep its text as a Spannable, which is why
        // getText is checked again below.
        setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence shownText = getText();
        if (shownText instanceof Spannable) {

            // 把html的url标签替换成自定义的链接样式
            int end = shownText.length();
            Spannable sp = (Spannable) getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            URLSpan[] parsedUrls = null;
            if (spanned != null) {
                parsedUrls = spanned.getSpans(0, end, URLSpan.class);
            } else {
                parsedUrls = new URLSpan[0];
            }
            // No links anywhere leaves the text exactly as set above.
            if (urls.length == 0 && parsedUrls.length == 0)
                return;
            // The builder copies the text and its span objects, so removeSpan finds them; each
            // range is read from the source that still holds the span.
            SpannableStringBuilder style = new SpannableStringBuilder(shownText);
            for (URLSpan url : urls) {
                CustomUrlSpan myURLSpan = new CustomUrlSpan(url.getURL());
                style.removeSpan(url);
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (URLSpan url : parsedUrls) {
                CustomUrlSpan myURLSpan = new CustomUrlSpan(url.getURL());
                style.removeSpan(url);
                // Ranges come from spanned, the object these spans belong to; removeSpan on the
                // builder does nothing if the span was not copied into it.
                style.setSpan(myURLSpan, spanned.getSpanStart(url), spanned.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Replaces the text with the restyled copy; the movement method set earlier still
            // applies.
            setText(style);
        }

    }

}
