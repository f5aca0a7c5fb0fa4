/*
 * An input row whose label and hint come from the mlv_name and mlv_hint attributes in initAttr.
 * Once initView has cached the EditText, setInputText, getInputText and getEditTextView all act on
 * that one field.
 */
package com.norderia.parents.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.fennovel.common.widget.BaseRlCustomCompositeView;
import com.norderia.parents.R;

/**
 * 输入项：名称 + 输入框（属性 mlv_name、mlv_hint）
 */
public class MineInputItemLayoutView extends BaseRlCustomCompositeView {
    /**
     * This field is null during attribute handling, so the accessors below work only after
     * initView.
     */
    private AppCompatEditText edtInput;

    public MineInputItemLayoutView(Context context) {
        super(context);
    }

    public MineInputItemLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineInputItemLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_mine_input_item_layout;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.MineInputItemLayoutView;
    }

    @Override
    protected void initAttr(int attr, TypedArray typedArray) {
        // Runs before initView, so the child views are looked up here directly.
        if (attr == R.styleable.MineInputItemLayoutView_mlv_name) {
            ((TextView) findViewById(R.id.view_mine_input_item_name)).setText(typedArray.getText(attr));
        } else if (attr == R.styleable.MineInputItemLayoutView_mlv_hint) {
            ((TextView) findViewById(R.id.view_mine_input_item_input)).setHint(typedArray.getText(attr));
        }
    }

    @Override
    protected void initView() {
        edtInput = findViewById(R.id.view_mine_input_item_input);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    public void setInputText(CharSequence text) {
        // Replaces the whole text. The mlv_hint hint shows again only when the text is empty.
        edtInput.setText(text);
    }

    public Editable getInputText() {
        // Returns the live Editable, so later typing changes what the caller holds.
        return edtInput.getText();
    }

    public AppCompatEditText getEditTextView() {
        // Lets callers attach input filters or listeners that the wrapper methods don't cover.
        return edtInput;
    }
}
