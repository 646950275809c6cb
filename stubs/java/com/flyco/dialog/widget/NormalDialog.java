/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry serves: a confirmation dialog on
 * android.app.Dialog, its layout built in code (no resources): a message above a row of buttons.
 * The builder methods set it up before show(); the buttons are labelled in btnText order and each
 * runs the listener of the same place given to setOnBtnClickL.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * The builder fields are read only in onCreate, so they shape the dialog when it is first created,
 * while each click handler looks up the listeners array at click time, so a later setOnBtnClickL
 * still takes effect. onCreate lays out btnNum equal-weight buttons with one-pixel dividers
 * between them; a button past the end of btnText, btnTextSize or btnTextColor gets empty text, 15
 * sp or black, and one without a listener does nothing. cornerRadius is scaled by density (6 dp at
 * density 2 gives 12 px), and the width is set only when widthScale is above zero.
 */
public class NormalDialog extends Dialog {

    private boolean titleShow = true;
    private int bgColor = Color.WHITE;
    private float cornerRadiusDp;
    private String content = "";
    private int btnNum = 2;
    private String[] btnTexts = {};
    private int contentGravity = Gravity.CENTER;
    private int contentTextColor = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    private float[] btnTextSizes = {};
    private int[] btnTextColors = {};
    private float widthScale;
    private OnBtnClickL[] listeners = {};

    public NormalDialog(Context context) {
        super(context);
    }

    /** Whether the window shows its title (the one Dialog.setTitle sets). */
    public NormalDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public NormalDialog bgColor(int color) {
        bgColor = color;
        return this;
    }

    /** Radius of the corners, in dp. */
    public NormalDialog cornerRadius(float radiusDp) {
        cornerRadiusDp = radiusDp;
        return this;
    }

    public NormalDialog content(String text) {
        content = text;
        return this;
    }

    public NormalDialog btnNum(int num) {
        btnNum = num;
        return this;
    }

    public NormalDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        contentTextColor = color;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        dividerColor = color;
        return this;
    }

    /** Text size of each button, in sp, in button order. */
    public NormalDialog btnTextSize(float... sizesSp) {
        btnTextSizes = sizesSp;
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        btnTextColors = colors;
        return this;
    }

    /** Width of the dialog as a share of the screen's width. */
    public NormalDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    /** The listeners of the buttons, in button order; may be set after show(). */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        listeners = onBtnClickLs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!titleShow) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Context context = getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int padding = (int) (16 * metrics.density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(cornerRadiusDp * metrics.density);
        root.setBackground(background);

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(padding, padding * 3 / 2, padding, padding * 3 / 2);
        root.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(divider(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnNum; i++) {
            if (i > 0) {
                buttons.addView(divider(context), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(context);
            button.setText(i < btnTexts.length ? btnTexts[i] : "");
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, i < btnTextSizes.length ? btnTextSizes[i] : 15);
            button.setTextColor(i < btnTextColors.length ? btnTextColors[i] : Color.BLACK);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, padding * 3 / 4, 0, padding * 3 / 4);
            final int index = i;
            button.setOnClickListener(v -> {
                if (index < listeners.length && listeners[index] != null) {
                    listeners[index].onBtnClick();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (widthScale > 0) {
            window.setLayout((int) (metrics.widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View divider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(dividerColor);
        return line;
    }
}
