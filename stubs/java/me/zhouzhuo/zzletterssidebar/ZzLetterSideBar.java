/*
 * Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: a bar
 * drawing the letters A to Z and "#" from top to bottom. Once linked by setLetterTouchListener, a
 * finger on a letter scrolls the ListView to the first row of that letter and shows the letter in
 * the given TextView, which is hidden again when the finger lets go.
 */
package me.zhouzhuo.zzletterssidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import me.zhouzhuo.zzletterssidebar.adapter.BaseSortListViewAdapter;
import me.zhouzhuo.zzletterssidebar.interf.OnLetterTouchListener;

public class ZzLetterSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private BaseSortListViewAdapter<?, ?> adapter;
    private TextView dialog;
    private OnLetterTouchListener listener;
    /** The index of the letter under the finger, or -1. */
    private int touched = -1;

    public ZzLetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetterTouchListener(ListView listView, BaseSortListViewAdapter<?, ?> adapter, TextView dialog,
                                       OnLetterTouchListener listener) {
        this.listView = listView;
        this.adapter = adapter;
        this.dialog = dialog;
        this.listener = listener;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        paint.setTextSize(Math.min(cell, getWidth()) * 0.7f);
        float x = getWidth() / 2f;
        float baseline = cell / 2 - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], x, getPaddingTop() + cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            if (dialog != null) {
                dialog.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onActionUp();
            }
            return true;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != touched && adapter != null) {
            touched = index;
            String letter = LETTERS[index];
            int position = adapter.getPositionForLetter(letter);
            if (position >= 0) {
                listView.setSelection(position + listView.getHeaderViewsCount());
            }
            dialog.setText(letter);
            dialog.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onLetterTouch(letter, position);
            }
        }
        return true;
    }
}
