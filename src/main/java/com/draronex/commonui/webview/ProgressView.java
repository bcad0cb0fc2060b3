/*
 * Draws a horizontal progress line: a stroked rectangle 5 pixels tall along the top edge, whose
 * width is the given percentage of the view's width. setProgress stores the value and invalidates
 * so onDraw repaints, while setColor only changes the shared paint and waits for the next redraw.
 */
package com.draronex.commonui.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description:  进度条
 */
public class ProgressView extends View {
    private Paint paint;
    private int progress = 1;

    public ProgressView(Context context) {
        this(context,null);
    }

    public ProgressView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);  //空心
        paint.setStrokeWidth(5.0f); //画笔宽度
        paint.setAntiAlias(true);           //抗锯齿
        paint.setDither(true);              //防抖动
        paint.setColor(0xFF3584FA);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * The width uses integer math, so a view 1080 wide at progress 50 gets its right edge at 540,
     * and the default progress of 1 draws a short stub before any update.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //画线
        canvas.drawRect(0,0,(getWidth()*progress)/100,5,paint);
    }

    public void setColor(int color){
        paint.setColor(color);
    }
}
