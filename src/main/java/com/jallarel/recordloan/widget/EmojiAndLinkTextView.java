/*
 * Text view that shows text mixed with inline images and blue link spans. setEmojiAndLinkText
 * strips HTML tags and splits the text at [smile] markers into alternating text and image-address
 * pieces. It walks the pieces one at a time: doNext pushes the next piece through an RxJava
 * emitter, and the subscriber either appends text with its web addresses made into link spans, or
 * loads the image with Glide and appends it. Each of these then calls doNext again, and when the
 * pieces run out the built text is set on the view.
 */
package com.jallarel.recordloan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jallarel.recordloan.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：超链接和Emoji的TextView
 */
public class EmojiAndLinkTextView extends AppCompatTextView {

    private static final String TAG = "EmojiAndLinkTextView";

    /**
     * Pieces of the current text; even positions hold text, odd positions hold image addresses.
     */
    private String[] emojiArr;

    /**
     * Position of the next piece doNext will emit, so it is already past the piece the subscriber
     * is handling.
     */
    private int index = 0;

    /**
     * Emitter of the current walk, kept so doNext and the Glide callbacks can resume it.
     */
    private ObservableEmitter<String> mEmitter;

    public EmojiAndLinkTextView(Context context) {
        this(context, null);
    }

    public EmojiAndLinkTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EmojiAndLinkTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this movement method, taps never reach the link spans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    String REGEX_HTML = "<[^>]*>";
    // A web address: http://, https:// or www. and the characters an address is made of.
    String REGEX_URL = "(https?://|www\\.)[\\w\\-.~:/?#@!$&'*+,;=%]+";
    // 匹配HTML标签的正则对象
    private final Pattern HTML_PATTERN = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
    // 判断是否包含超链接的正则对象
    private final Pattern URL_PATTERN = Pattern.compile(REGEX_URL, Pattern.CASE_INSENSITIVE);

    /**
     * Collects the pieces of the current walk; it is cleared at each call and shown only on
     * completion.
     */
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

    public void setEmojiAndLinkText(CharSequence value){
        spannableStringBuilder.clear();
        if (TextUtils.isEmpty(value)){
            setText("");
            return;
        }
        // Tags are stripped before splitting, so markup never shows as text; the [smile] markers
        // survive because they are bracketed, not angle-bracketed.
        final String source = HTML_PATTERN.matcher(value).replaceAll("");
        compositeDisposable.add(Observable.<String>create(emitter -> {
            mEmitter = emitter;
            index = 0;
            emojiArr = dataTransform(source);

            // Split leaves no pieces when every piece is empty, for instance text made only of
            // markers; the stripped source is then shown whole.
            if (emojiArr.length <= 0) {
                interceptHyperLink(source);
                mEmitter.onComplete();
            } else {
                doNext();
            }
        })
        .subscribe(o -> {

            // Pieces alternate between text and an image address (what stood between [smile] and
            // [/smile]), text first; doNext has already moved index past this piece.
            if (index % 2 == 1 && !"null".equals(o)) {
                interceptHyperLink(o);
                doNext();
            } else {
                Glide.with(MyApplication.getContext())
                        .asDrawable()
                        .load(o)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Sizes the image as a square of the line height so it sits inline
                                // like a character.
                                resource.setBounds(0, 0, getLineHeight(), getLineHeight());
                                ImageSpan imageSpan = new ImageSpan(resource);
                                // The image span covers the address characters, so the image is
                                // drawn in their place.
                                SpannableString spannableString = new SpannableString(o);
                                spannableString.setSpan(imageSpan,0, o.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableStringBuilder.append(spannableString);
                                doNext();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // An address that gives no image is left out, and the rest goes on.
                                doNext();
                            }
                        });
            }
        }, throwable -> {

        }, () -> setText(spannableStringBuilder)));
    }

    /**
     * Emits the next non-empty piece, or completes when none is left. Empty pieces, such as the
     * one between two adjacent markers, still advance index, which keeps its parity tied to
     * position. Emitting runs the subscriber synchronously, so text pieces recurse back here on
     * one call stack.
     */
    final void doNext(){
        if (index < emojiArr.length) {
            final String emoji = emojiArr[index];
            index++;
            if (TextUtils.isEmpty(emoji)) {
                doNext();
            } else {
                mEmitter.onNext(emoji);
            }
        } else {
            mEmitter.onComplete();
        }
    }

    private void interceptHyperLink(String source) {
        String urlHtml = source;
        Matcher m = URL_PATTERN.matcher(urlHtml);
        boolean found = false;
        while (m.find()) {
            found = true;
            String url = m.group();
            if (url.startsWith("www.")) {
                url = "http://" + url;
            }
            urlHtml = urlHtml.replace(m.group(), "<a href=\"" + url + "\">" + m.group() + "</a>");
        }
        if (found) {
            Spanned html = Html.fromHtml(urlHtml);
            SpannableStringBuilder builder = new SpannableStringBuilder(html);
            // The parsed URLSpans are dropped and replaced by the blue span over the same ranges,
            // so a tap does nothing instead of opening the address.
            builder.clearSpans();
            final SpannableString s = new SpannableString(html);
            URLSpan[] spans = s.getSpans(0, urlHtml.length(), URLSpan.class);
            if (spans.length == 0) return;
            for (URLSpan span : spans) {
                builder.setSpan(new AbstractCustomUrlSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                    }
                }, s.getSpanStart(span), s.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            spannableStringBuilder.append(builder);
        } else {
            // With no address, the text is appended unchanged, without HTML parsing.
            spannableStringBuilder.append(urlHtml);
        }
    }


    /**
     * Decodes a few HTML entities and drops strong tags, then turns both [smile] and [/smile] into
     * the word smile and splits on it. Because &amp; is replaced last, &amp;mdash; ends as the
     * literal &mdash; rather than a dash.
     */
    private String[] dataTransform(final String data) {
        String source = data.replace("&mdash;", "-")
                .replace("&ldquo;", "\"")
                .replace("&rdquo;", "\"")
                .replace("&nbsp;", "")
                .replace("&rsquo;", "’")
                .replace("&lsquo;", "‘")
                .replace("&middot;", "·")
                .replace("&quot;", "\\\"")
                .replace("&amp;", "&")
                .replace("<strong>", "")
                .replace("</strong>", "")
                .replace("[smile]", "smile")
                .replace("[/smile]", "smile");
        // Split drops trailing empty pieces; leading and inner ones remain and doNext skips them.
        return source.split("(smile)");
    }
}
