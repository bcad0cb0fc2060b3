/*
 * Lets an activity be closed by swiping right from its left edge. Call attachToActivity before the
 * first gesture: it moves the window content into this layout and stores the activity that
 * computeScroll finishes. A horizontal move that starts in the left tenth is intercepted and drags
 * the content through a negative scrollX. On release, the Scroller animates either back to 0 or to
 * minus the width, and the activity finishes once the content is fully off screen.
 */
package com.zalrinex.bookreader.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.zalrinex.bookreader.R;

import obnerel.li.utils.display.DensityUtil;

public class SwipeBackLayout extends FrameLayout {
    private Scroller scroller;
    private int touchDownX; //手指按下时X坐标
    private int touchLastX; //拖动手指时最后一次X坐标
    private int touchLastY; //拖动手指时最后一次Y坐标
    private boolean dragging = false; //是否正在拖动
    private Drawable shadowDrawable; //右滑关闭效果的阴影图
    private int shadowWidth; //阴影图宽度
    /**
     * Interception positions, kept separate from the onTouchEvent positions above.
     */
    private int interceptDownX;   // touch other view down x
    private int interceptLastX;   // other view's last x
    private int interceptLastY;   // other view's last y
    private AppCompatActivity activity;

    public SwipeBackLayout(Context context) {
        this(context,null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        scroller = new Scroller(context);
        shadowDrawable = getResources().getDrawable(R.drawable.left_shadow);
        // Density is truncated to int before multiplying, so at density 2.75 the width is 32px,
        // not 44px.
        shadowWidth = 16 * (int)getResources().getDisplayMetrics().density;
    }

    public void attachToActivity(AppCompatActivity activity){
        this.activity = activity;
        //获取activity的根视图
        ViewGroup viewGroup = (ViewGroup) this.activity.getWindow().getDecorView();
        // The decor view's first child is the activity content; it has to be removed before
        // addView, because a view can have only one parent.
        View view = viewGroup.getChildAt(0);
        viewGroup.removeView(view);
        //将activity的根视图添加到我们的滑动View中
        this.addView(view);
        //将我们封装的滑动View添加为activity的根视图
        viewGroup.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截事件，从底层View拿到down事件，根据后续move事件决定是否拦截
        boolean intercept = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownX = interceptLastX = x;
                interceptLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - interceptLastX;
                int deltaY = y - interceptLastY;
                //从左侧边缘开始的横向滑动拦截Move事件
                if (interceptDownX<getWidth()/10 && Math.abs(deltaX) > Math.abs(deltaY)
                        && Math.abs(deltaX) > DensityUtil.dipToPx(getContext(), 5f)) {
                    intercept = true;
                }
                interceptLastX = x;
                interceptLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                interceptLastX = interceptLastY = interceptDownX = 0;
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = touchLastX = (int) event.getX();
                touchLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否正在拖动
                int deltaX = x - touchLastX;
                int deltaY = y - touchLastY;
                // Dragging starts on the first mostly-horizontal move from the left tenth, with no
                // distance threshold here.
                if (!dragging && touchDownX<getWidth()/10 && Math.abs(deltaX) > Math.abs(deltaY)) {
                    dragging = true;
                }
                if (dragging) {
                    //将拖动距离加到ScrollX上，效果就是我们的布局跟着手指拖动
                    int scrollX = touchLastX - (int) event.getX();
                    // Content may only move right: any step that would bring scrollX to 0 or above
                    // pins it at 0.
                    if (getScrollX() + scrollX >= 0) {
                        scrollTo(0, 0);
                    } else {
                        scrollBy(scrollX, 0);
                    }
                }
                touchLastX = x;
                touchLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                //判断是否已超过可返回Activity的临界点，是则滑出屏幕并finish，否则滚动回到初始位置
                dragging = false;
                touchLastX = touchLastY = touchDownX = 0;
                // -getScrollX() is how far the content has moved right; on a 1080px layout, 500px
                // springs back, and 540px or more closes.
                if (-getScrollX() < getWidth() / 2) {
                    animateOpen();
                } else {
                    animateClose();
                }
                break;
        }
        return true;
    }

    /**
     * 打开效果动画，回到初始位置
     */
    private void animateOpen() {
        //使用Scroller滚动回到初始位置
        int dx = getScrollX();
        // Despite its name, dy is the horizontal delta; it returns scrollX to 0 over 300ms.
        int dy = -getScrollX();
        scroller.startScroll(dx, 0, dy, 0, 300);
        invalidate();
    }

    /**
     * 关闭效果动画，将当前视图移出屏幕
     */
    private void animateClose() {
        int dx = getScrollX();
        // This delta ends at scrollX equal to minus the width, with the content fully off the
        // right edge.
        int dy = -getScrollX()-getWidth();
        scroller.startScroll(dx, 0, dy, 0, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else {
            //滑动结束，如果视图已移出屏幕就销毁Activity
            if (-getScrollX() >= getWidth()) {
                activity.finish();
            }
        }
    }

    //绘制左侧阴影
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawShadow(canvas);
    }

    private void drawShadow(Canvas canvas) {
        // The shadow sits just left of the content's left edge; it becomes visible only once the
        // content has moved right.
        shadowDrawable.setBounds(0, 0, shadowWidth, getHeight());
        canvas.save();
        canvas.translate(-shadowWidth, 0);
        shadowDrawable.draw(canvas);
        canvas.restore();
    }
}
