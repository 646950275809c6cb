/*
 * Shows the passed text with the cursor at its end; only the OK button returns a result, so
 * leaving any other way sets none.
 */
package com.jallarel.recordloan.activity.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;

/**
 * Edits the one text passed under "eidt_info" and hands it back under the same key with result
 * code 10000.
 */
public class EditInfoActivity extends BaseActivity {
    private EditText etInfo;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initView() {
        etInfo = findViewById(R.id.et_info);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // Leading and trailing spaces are dropped, so "  abc " comes back as "abc".
            setResult(10000, new Intent().putExtra("eidt_info", etInfo.getText().toString().trim()));
            finish();
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("编辑资料");
        String info = getIntent().getStringExtra("eidt_info");
        etInfo.setText(info);
        // A missing extra leaves the field empty, so the cursor goes to position 0.
        etInfo.setSelection(etInfo.getText().length());
    }
}
