/*
 * Dialog assembled by a Builder: the builder collects a content view, texts, visibilities and
 * click listeners keyed by view id, plus width, position and cancel settings, and create applies
 * them to a new BaseDialog with the BaseDialogStyle theme. Settings are only stored until create,
 * so builder calls may come in any order, even before the content view is set. Ids are looked up
 * in the content view; ids not found are skipped, and texts go only to TextViews. show creates and
 * shows in one call.
 */
package com.norderia.parents.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.norderia.parents.R;

/**
 * 通用对话框，通过 {@link Builder} 创建
 */
public class BaseDialog extends AppCompatDialog {
    /**
     * The view given by the builder; every id lookup searches only inside it.
     */
    private final View mContentView;

    /**
     * Private, so the Builder is the only way to make one.
     */
    private BaseDialog(Context context, int themeResId, View contentView) {
        super(context, themeResId);
        mContentView = contentView;
        setContentView(contentView);
    }

    /**
     * 获取内容布局中的控件
     *
     * @param viewId 控件id
     * @return 控件，不存在时返回 null
     */
    public View getView(@IdRes int viewId) {
        return mContentView.findViewById(viewId);
    }

    /**
     * 设置内容布局中 TextView 的文字
     *
     * @param viewId 控件id
     * @param text   文字
     */
    public void setText(@IdRes int viewId, CharSequence text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * 对话框内控件点击监听，dialog 为所在对话框，viewId 为被点击控件的id
     * <p>
     * It is also a {@link DialogInterface.OnClickListener}, so the builder takes both kinds of
     * listener, and a two-argument lambda resolves to this more specific type.
     */
    public interface OnClickListener extends DialogInterface.OnClickListener {
        void onClick(BaseDialog dialog, int viewId);

        @Override
        default void onClick(DialogInterface dialog, int which) {
            // The dialog must be a BaseDialog; create always passes the dialog it built, and which
            // holds the clicked view id.
            onClick((BaseDialog) dialog, which);
        }
    }

    public static class Builder {
        private final Context mContext;
        private View mContentView;
        /**
         * Wrap content unless setWidth or fullWidth changes it.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mFromBottom;
        /**
         * True by default, so both the back key and a touch outside cancel the dialog.
         */
        private boolean mCanceledOrTouchOutside = true;
        private DialogInterface.OnCancelListener mOnCancelListener;
        /**
         * Keyed by view id; a second setText for the same id replaces the first.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        private final SparseArray<Integer> mVisibilities = new SparseArray<>();
        private final SparseArray<DialogInterface.OnClickListener> mClickListeners = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置内容布局
         */
        public Builder setContentView(@LayoutRes int layoutId) {
            // Inflated with no parent, so the root's own layout attributes are dropped; the size
            // comes from window.setLayout in create.
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return this;
        }

        /**
         * 设置内容视图
         */
        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        /**
         * 设置内容布局中 TextView 的文字
         */
        public Builder setText(@IdRes int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        /**
         * 设置内容布局中控件的可见性
         */
        public Builder setViewVisible(@IdRes int viewId, int visibility) {
            mVisibilities.put(viewId, visibility);
            return this;
        }

        /**
         * 设置对话框宽度
         *
         * @param width 宽度 px
         */
        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        /**
         * 宽度填满屏幕
         */
        public Builder fullWidth() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * 是否从底部弹出（显示在底部并使用底部进出动画）
         */
        public Builder fromBottom(boolean fromBottom) {
            mFromBottom = fromBottom;
            return this;
        }

        /**
         * 是否可以通过返回键或点击外部区域取消
         */
        public Builder setCanceledOrTouchOutside(boolean cancel) {
            mCanceledOrTouchOutside = cancel;
            return this;
        }

        /**
         * 设置控件点击监听，点击后不会自动关闭对话框
         */
        public Builder setOnClickListener(@IdRes int viewId, OnClickListener listener) {
            // Both overloads write to the same map, so the latest listener set for an id wins.
            mClickListeners.put(viewId, listener);
            return this;
        }

        /**
         * 设置控件点击监听，which 为被点击控件的id，点击后不会自动关闭对话框
         */
        public Builder setOnClickListener(@IdRes int viewId, DialogInterface.OnClickListener listener) {
            mClickListeners.put(viewId, listener);
            return this;
        }

        /**
         * 设置取消监听
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        /**
         * 创建对话框（不显示）
         */
        public BaseDialog create() {
            // A content view is required and is checked before anything else is built.
            if (mContentView == null) {
                throw new IllegalStateException("BaseDialog needs a content view");
            }
            final BaseDialog dialog = new BaseDialog(mContext, R.style.BaseDialogStyle, mContentView);
            // Texts, then visibilities, then click listeners are applied; all of them need the
            // content view, which the constructor has already set.
            for (int i = 0; i < mTexts.size(); i++) {
                dialog.setText(mTexts.keyAt(i), mTexts.valueAt(i));
            }
            for (int i = 0; i < mVisibilities.size(); i++) {
                View view = dialog.getView(mVisibilities.keyAt(i));
                if (view != null) {
                    view.setVisibility(mVisibilities.valueAt(i));
                }
            }
            for (int i = 0; i < mClickListeners.size(); i++) {
                final int viewId = mClickListeners.keyAt(i);
                final DialogInterface.OnClickListener listener = mClickListeners.valueAt(i);
                View view = dialog.getView(viewId);
                // A null listener or a missing view leaves that id without a click handler.
                if (view != null && listener != null) {
                    // The view id is passed as which; for an OnClickListener the default method
                    // casts the dialog back and calls the two-argument onClick. The dialog stays
                    // open after the click.
                    view.setOnClickListener(v -> listener.onClick(dialog, viewId));
                }
            }
            // One flag drives both settings, so false makes the dialog ignore both the back key
            // and outside touches.
            dialog.setCancelable(mCanceledOrTouchOutside);
            dialog.setCanceledOnTouchOutside(mCanceledOrTouchOutside);
            if (mOnCancelListener != null) {
                dialog.setOnCancelListener(mOnCancelListener);
            }
            // If there is no window, width, gravity and animation are not applied.
            Window window = dialog.getWindow();
            if (window != null) {
                // Height is always wrap content; only the width comes from the builder.
                window.setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (mFromBottom) {
                    window.setGravity(Gravity.BOTTOM);
                    // The bottom animation is used only with fromBottom; centred dialogs keep the
                    // theme's animation.
                    window.setWindowAnimations(R.style.BaseDialogBottomAnimation);
                } else {
                    window.setGravity(Gravity.CENTER);
                }
            }
            return dialog;
        }

        /**
         * 创建并显示对话框
         */
        public BaseDialog show() {
            BaseDialog dialog = create();
            // The shown dialog is returned so the caller can dismiss it or look up its views.
            dialog.show();
            return dialog;
        }
    }
}
