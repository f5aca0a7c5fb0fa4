/*
 * Draws its image rotated by a stored angle about the view's centre; setDegree stores the angle
 * and requests a redraw, which onDraw applies before the parent draws.
 */
package com.fennovel.baidu.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class RotateImageView : AppCompatImageView {
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context,attrs)
    private var mdegree:Int=0
    override fun onDraw(canvas: Canvas) {

        // Only the differences are used, so a view 100 wide and 60 tall pivots at (50, 30) in its
        // own coordinates.
        val top: Int = this.top
        val left: Int = this.left
        val right: Int = this.right
        val bottom: Int = this.bottom


        // Paired with restore so the rotation affects only this image's drawing.
        canvas.save()
        //第一个参数 : 顺时针旋转多少度
        //第二个参数 (rx): 旋转的圆心x坐标，这里填中间坐标的话，图片会围绕着自己的中心旋转
        //第三个参数 (ry): 旋转的圆心y坐标
        canvas.rotate(mdegree.toFloat(), (right - left) / 2f,
            (bottom - top) / 2f
        )
        super.onDraw(canvas)
        canvas.restore()
    }
    fun setDegree(degree: Int){
        mdegree=degree
        invalidate()
    }

}
