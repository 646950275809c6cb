package com.jallarel.recordloan.widget.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jallarel.recordloan.R;

import java.util.ArrayList;

/**
 * A bottom sheet with a title, one wheel of options and cancel/confirm. Only confirm reports the
 * chosen index to OnOptionsSelectListener, and then the window closes. However it closes (confirm,
 * cancel, a touch outside, back or dismiss()), PopupWindow's OnDismissListener is called.
 */
public class OptionsPopupWindow extends PopupWindow {
    private final TextView mTitle;
    private final NumberPicker mPicker;
    private OnOptionsSelectListener mListener;
    /** Whether setPicker was given any options; with none, confirm reports nothing. */
    private boolean mHasOptions;

    public interface OnOptionsSelectListener {
        /**
         * @param options1 the index of the chosen option in the list given to setPicker
         * @param option2 always 0: there is one wheel
         * @param options3 always 0: there is one wheel
         */
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /**
     * @param type accepted for the callers' sake and not used
     */
    public OptionsPopupWindow(Context context, int type) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_options, null);
        mTitle = view.findViewById(R.id.tv_options_title);
        mPicker = view.findViewById(R.id.np_options);
        mPicker.setWrapSelectorWheel(false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.tv_options_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_options_confirm).setOnClickListener(v -> {
            if (mListener != null && mHasOptions) {
                mListener.onOptionsSelect(mPicker.getValue(), 0, 0);
            }
            dismiss();
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The options of the wheel, in order; the wheel starts on the first. */
    public void setPicker(ArrayList<String> options) {
        mHasOptions = options != null && !options.isEmpty();
        String[] texts = mHasOptions ? options.toArray(new String[0]) : new String[]{""};
        // The shown texts must be cleared before the range changes, or the old texts no longer fit.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(texts.length - 1);
        mPicker.setDisplayedValues(texts);
        mPicker.setValue(0);
        mPicker.setWrapSelectorWheel(false);
    }

    /** Turns the wheel to the option at index, kept within the list; works before showing. */
    public void setSelectOptions(int index) {
        mPicker.setValue(Math.max(mPicker.getMinValue(), Math.min(index, mPicker.getMaxValue())));
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }
}
