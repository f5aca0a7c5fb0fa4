/*
 * Static helpers for views and screen metrics: a spin animation, sizing an ImageView to a
 * drawable's aspect ratio, reading a drawable's size, display metrics, text measurement, and dp/px
 * conversion. The sizing methods read only the drawable's bounds. They set the view width and then
 * scale the height by the same factor that fits the image to that width.
 */
package com.norderia.parents.tools.utils;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * 手机自适应控件
 */

public class ViewUtil {

    /**
     * 防止类被别人实例化
     */
    private ViewUtil() {
    }

    /**
     * 旋转动画
     *
     * @param view     视图
     * @param duration 耗时
     */
    public static void rotateOnce(View view, int duration) {
        // A null view is ignored. Clearing first makes a repeat call restart the spin from 0
        // degrees.
        if (view != null) {
            view.clearAnimation();//清除动画
            // The pivot is the view's centre. With INFINITE repeats in RESTART mode and a linear
            // interpolator, the view keeps turning at constant speed, one full turn per duration
            // milliseconds.
            RotateAnimation rotate = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(duration);
            rotate.setFillAfter(true);
            rotate.setRepeatMode(Animation.RESTART);
            rotate.setInterpolator(new LinearInterpolator());// 匀速
            rotate.setRepeatCount(Animation.INFINITE);// 设置重复次数
            view.startAnimation(rotate);
        }
    }


    /**
     * 适配背景，与屏幕宽度相同
     *
     * @param resources Resources
     * @param imageView ImageView
     */
    public static void adaptationViewBgByScreenWidth(Resources resources, ImageView imageView, @DrawableRes int resId) {
        int screenWidth = ViewUtil.getScreenWidth(resources);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource fills outWidth and outHeight without
        // allocating a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        int resImgWidth = options.outWidth;
        int resImgHeight = options.outHeight;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ViewUtil.getScreenWidth(resources);
        // The height keeps the image's aspect ratio at screen width, rounded by adding 0.5. A
        // 750x300 image on a 1080 px screen gives 300 / (750/1080) = 432.
        layoutParams.height = (int) (resImgHeight / ((float) resImgWidth / screenWidth) + 0.5);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 适配背景，与当前View宽度相同
     *
     * @param resources Resources
     * @param imageView ImageView
     */
    public static void adaptationViewBgByViewWidth(Resources resources, ImageView imageView, @DrawableRes int resId) {
        int screenWidth = ViewUtil.getScreenWidth(resources);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        int resImgWidth = options.outWidth;
        int resImgHeight = options.outHeight;
        // The cast requires the ImageView to carry margin-type layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        // The image must fit the screen width minus padding and margins. For a 1080 px screen,
        // margins 20+20, padding 10+10 and a 1000x500 image, scale is 1000/1020 and the height is
        // 510. The view width is 1040, because the padding lies inside the view.
        float scaleWidth = (float) resImgWidth / (screenWidth - imageView.getPaddingRight() - imageView.getPaddingLeft()
                - layoutParams.getMarginStart() - layoutParams.getMarginEnd());
        layoutParams.width = screenWidth - layoutParams.getMarginStart() - layoutParams.getMarginEnd();
        layoutParams.height = (int) ((float) resImgHeight / scaleWidth + 0.5);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 获得资源 图片的宽度 以及 高度
     *
     * @param resources Resources
     * @param resId     Drawable ID
     */
    public static int[] getImgWidthAndHeight(Resources resources, @DrawableRes int resId) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        // Index 0 holds the width and index 1 the height.
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * 获得手机的密度
     *
     * @param resources Resources
     */
    public static float getScreenDensity(Resources resources) {
        return resources.getDisplayMetrics().density;
    }

    /**
     * 获得手机的宽度
     *
     * @param resources Resources
     */
    public static int getScreenWidth(Resources resources) {
        return resources.getDisplayMetrics().widthPixels;
    }

    /**
     * 获得手机的高度
     *
     * @param resources Resources
     */
    public static int getScreenHeight(Resources resources) {
        return resources.getDisplayMetrics().heightPixels;
    }

    /**
     * 计算指定的TextView的宽度
     *
     * @param paint TextPaint 画笔工具
     * @param text  文本字符
     * @return 宽度
     */
    public static float getFontLength(TextPaint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * 计算指定的TextView的高度
     *
     * @param paint TextPaint 画笔工具
     * @return 高度
     */
    public static float getFontHeight(TextPaint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this is the full span above plus below the baseline; ascent -28
        // and descent 7 give 35.
        return fm.descent - fm.ascent;
    }

    /**
     * 计算指定的TextView的行距
     *
     * @param paint Paint 画笔工具
     * @return 行距
     */
    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }

    /**
     * 将dp转换成像素
     *
     * @param resources Resources
     * @param dp        dp
     * @return 像素
     */
    public static float dpToPx(Resources resources, int dp) {
        // Density 3.0 turns 16 dp into 48 px.
        return resources.getDisplayMetrics().density * dp;
    }

    /**
     * 将像素转换成dp
     * @param resources Resources
     * @param px 像素
     * @return dp
     */
    public static int pxToDp(Resources resources, int px){
        // Adding 0.5 before the int cast rounds to nearest: 50 px at density 3.0 gives 16.67 +
        // 0.5, which is 17 dp.
        return (int) (( px / resources.getDisplayMetrics().density) + 0.5);
    }


}
