/*
 * Binds the fragment's views for ButterKnife. The constructor looks up each required view in the
 * source view and assigns it to the matching fragment field, failing if the view is missing or has
 * the wrong type. It also gives btn_ok a debounced listener that calls onSubmit. unbind clears
 * every field and the listener, and it may run only once.
 */
package com.jallarel.recordloan.fragment.bill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class ProvidentFundLoanFragment_ViewBinding implements Unbinder {
    private ProvidentFundLoanFragment target;

    /**
     * Kept so that unbind can detach the click listener after the fragment's btnOk field has been
     * nulled.
     */
    private View btnOkView;

    @UiThread
    public ProvidentFundLoanFragment_ViewBinding(final ProvidentFundLoanFragment target, View source) {
        this.target = target;

        // Throws with the quoted field name if the id is absent from the layout or the view is not
        // a LinearLayout.
        target.llCommonTitle = Utils.findRequiredViewAsType(source, R.id.ll_common_title, "field 'llCommonTitle'", LinearLayout.class);
        target.mName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mName1'", TextView.class);
        target.etValue1 = Utils.findRequiredViewAsType(source, R.id.et_value1, "field 'etValue1'", EditText.class);
        target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
        target.etValue2 = Utils.findRequiredViewAsType(source, R.id.et_value2, "field 'etValue2'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onSubmit'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do
        // not call onSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmit();
            }
        });
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProvidentFundLoanFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCommonTitle = null;
        target.mName1 = null;
        target.etValue1 = null;
        target.tvName2 = null;
        target.etValue2 = null;
        target.recyclerView = null;
        target.btnOk = null;
        target.rootLayout = null;

        // Detaching the listener stops the button from keeping a reference back to the fragment
        // through target.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
