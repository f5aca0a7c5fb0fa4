/*
 * A row with a name, content text and an end arrow. The name and the first content come from
 * mlv_name and mlv_content in initAttr. Later content changes go through tvContent, which initView
 * caches along with the arrow. The name has no field and is set only from XML.
 */
package com.norderia.parents.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.common.widget.BaseRlCustomCompositeView;
import com.norderia.parents.R;

/**
 * 可进入下一级的信息项：名称 + 内容 + 末尾箭头（属性 mlv_name、mlv_content）
 */
public class MineNextItemLayoutView extends BaseRlCustomCompositeView {
    /**
     * The same TextView that mlv_content fills, so setContentText replaces the XML value.
     */
    private TextView tvContent;
    private ImageView ivEnd;

    public MineNextItemLayoutView(Context context) {
        super(context);
    }

    public MineNextItemLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineNextItemLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_mine_next_item_layout;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.MineNextItemLayoutView;
    }

    @Override
    protected void initAttr(int attr, TypedArray typedArray) {
        // Runs before initView, so the child views are looked up here directly.
        if (attr == R.styleable.MineNextItemLayoutView_mlv_name) {
            ((TextView) findViewById(R.id.view_mine_next_item_name)).setText(typedArray.getText(attr));
        } else if (attr == R.styleable.MineNextItemLayoutView_mlv_content) {
            ((TextView) findViewById(R.id.view_mine_next_item_content)).setText(typedArray.getText(attr));
        }
    }

    @Override
    protected void initView() {
        tvContent = findViewById(R.id.view_mine_next_item_content);
        ivEnd = findViewById(R.id.view_mine_next_item_end);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * 设置内容
     */
    public void setContentText(CharSequence text) {
        tvContent.setText(text);
    }

    /**
     * 内容最多显示的字数，超出部分以省略号结尾
     */
    public void setMaxEms(int maxEms) {
        // Limits the TextView's width in ems, not its character count, so how many characters fit
        // depends on the font and the glyphs.
        tvContent.setMaxEms(maxEms);
    }

    /**
     * 末尾箭头
     */
    public ImageView getEndIcon() {
        // Exposed so callers can change or hide the arrow.
        return ivEnd;
    }
}
