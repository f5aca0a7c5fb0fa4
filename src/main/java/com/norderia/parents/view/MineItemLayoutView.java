/*
 * A list row with a start icon, a name and an end arrow. It is configured from mlv_name and
 * mlv_icon in initAttr, or later through setLayoutName and setIconStart. Both icon paths end in
 * the static setIconStart, so a null drawable collapses the icon and a real one shows it.
 */
package com.norderia.parents.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.fennovel.common.widget.BaseRlCustomCompositeView;
import com.norderia.parents.R;

/**
 * “我的”列表项：起始图标 + 名称 + 末尾箭头（属性 mlv_name、mlv_icon）
 */
public class MineItemLayoutView extends BaseRlCustomCompositeView {
    /**
     * The three view fields are cached by initView and are still null while initAttr runs.
     */
    private ImageView ivIcon;
    private TextView tvName;
    private ImageView ivEnd;

    public MineItemLayoutView(Context context) {
        super(context);
    }

    public MineItemLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineItemLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_mine_item_layout;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.MineItemLayoutView;
    }

    @Override
    protected void initAttr(int attr, TypedArray typedArray) {
        // Runs before initView, so the child views are looked up here directly.
        if (attr == R.styleable.MineItemLayoutView_mlv_name) {
            ((TextView) findViewById(R.id.view_mine_item_name)).setText(typedArray.getText(attr));
        } else if (attr == R.styleable.MineItemLayoutView_mlv_icon) {
            // ivIcon is not set yet at this point, so the view is looked up and passed in. A null
            // from getDrawable hides the icon.
            setIconStart((ImageView) findViewById(R.id.view_mine_item_icon), typedArray.getDrawable(attr));
        }
    }

    @Override
    protected void initView() {
        ivIcon = findViewById(R.id.view_mine_item_icon);
        tvName = findViewById(R.id.view_mine_item_name);
        ivEnd = findViewById(R.id.view_mine_item_end);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * 设置名称
     */
    public void setLayoutName(@StringRes int resId) {
        tvName.setText(resId);
    }

    /**
     * 设置起始图标
     */
    public void setIconStart(@DrawableRes int resId) {
        // Resolved with the context's theme so themed drawables apply. An invalid id throws
        // Resources.NotFoundException rather than hiding the icon.
        setIconStart(ivIcon, getContext().getResources().getDrawable(resId, getContext().getTheme()));
    }

    private static void setIconStart(ImageView icon, Drawable drawable) {
        icon.setImageDrawable(drawable);
        // GONE rather than INVISIBLE, so a missing icon takes no space in the row.
        icon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /**
     * 末尾箭头
     */
    public ImageView getEndView() {
        // Exposed so callers can change or hide the arrow.
        return ivEnd;
    }
}
