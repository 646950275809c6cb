package com.jallarel.recordloan.widget;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.jallarel.recordloan.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiAndLinkTextViewTest {

    /** Text keeps its words, a web address in it becomes a link, and an image that can't be had is left out. */
    @Test
    public void textWithALinkAndAMissingImage() {
        EmojiAndLinkTextView view = new EmojiAndLinkTextView(RuntimeEnvironment.getApplication());
        view.setEmojiAndLinkText("<p>详见www.example.com/help</p>[smile]no-such-image[/smile]谢谢");
        Host.waitFor(() -> view.getText().toString().equals("详见www.example.com/help谢谢"));
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("www.example.com/help", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }
}
