/*
 * Draws a line chart made of a grid with axis labels, a smooth curve with a gradient fill beneath
 * it, a faint dashed marker and a dot at the last point. onSizeChanged works out the layout and
 * the label setters change the column and row counts. setData turns values into screen points and
 * builds the paths that onDraw paints, so it needs the view to already have its size.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.DrawFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.xui.utils.DensityUtils;

public class XLineChartView extends View {

	private Context context=null;

	private DrawFilter drawFilter=null;
	private Paint horizontalTextPaint=null;
	private Paint verticalTextPaint=null;
	private Paint gridPaint=null;
	private Paint linePaint=null;
	private Paint fillPaint=null;
	private Paint pointPaint=null;
	private Paint dashPaint=null;
	private Path linePath=null;
	private Path fillPath=null;
	private Path markerPath=null;
	private PathEffect dashEffect=null;
	private Shader lineShader=null;
	private Shader fillShader=null;

	private int width=0;
	private int height=0;

	/**
	 * Column and row counts; these defaults hold until the label setters replace them with the
	 * list sizes.
	 */
	private int horizontalCount=6;
	private int verticalCount=5;
	/**
	 * A value equal to this maps to the top of the plot area.
	 */
	private int maxValue=100;

	private int gridLineWidth=0;
	private int textSize=0;
	private int lineWidth=0;
	private float pointRadius=0;

	private int paddingTop=0;
	private int paddingBottom=0;
	private float paddingLeft=0;
	private float extraSpacing=0;
	private float paddingRight=0;

	private int bottomY=0;
	private float chartWidth=0;
	private int chartHeight=0;
	private int verticalStep=0;
	private float horizontalStep=0;
	private int tickLength=0;

	private List<String> horizontalLabels=null;
	private List<String> verticalLabels=null;

	private ArrayList<PointF> points=null;
	private PointF touchPoint=null;
	private PointF lastPoint=null;
	private boolean hasData=false;

	public XLineChartView(Context context,AttributeSet a) {
		super(context, a);
		this.context=context;
		init();
	}

	private void init(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);//取消硬件加速
		}

		gridLineWidth=DensityUtils.dpToPx(context, 1);
		textSize=DensityUtils.dpToPx(context, 10);
		lineWidth=DensityUtils.dpToPx(context, 2);
		pointRadius=DensityUtils.dpToPx(context, 1.3f);

		paddingTop=DensityUtils.dpToPx(context, 20);
		paddingBottom=DensityUtils.dpToPx(context, 20);
		paddingLeft=DensityUtils.dpToPx(context, 20);
		extraSpacing=DensityUtils.dpToPx(context, 30);
		paddingRight=DensityUtils.dpToPx(context, 40);
		tickLength=DensityUtils.dpToPx(context, 3);

		this.horizontalLabels=new ArrayList<String>();
		this.verticalLabels=new ArrayList<String>();

		this.points=new ArrayList<PointF>();

		// Adds anti-aliasing and bitmap filtering to every paint drawn through the canvas.
		this.drawFilter=new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		this.horizontalTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		this.horizontalTextPaint.setTextAlign(Align.CENTER);
		this.horizontalTextPaint.setTextSize(this.textSize);
		this.horizontalTextPaint.setColor(0x30ffffff);

		this.verticalTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		this.verticalTextPaint.setTextAlign(Align.RIGHT);
		this.verticalTextPaint.setTextSize(this.textSize);
		this.verticalTextPaint.setColor(0x30ffffff);

		this.gridPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		this.gridPaint.setColor(0x08ffffff);
		this.gridPaint.setStyle(Style.STROKE);
		this.gridPaint.setStrokeWidth(this.gridLineWidth);

		this.linePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		this.linePaint.setDither(true);
		this.linePaint.setFilterBitmap(true);
		this.linePaint.setStyle(Style.STROKE);
        this.linePaint.setStrokeCap(Cap.ROUND);
        this.linePaint.setStrokeJoin(Join.ROUND);
        this.linePaint.setStrokeWidth(this.lineWidth);

        this.fillPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setDither(true);
		this.fillPaint.setFilterBitmap(true);
		this.fillPaint.setStyle(Style.FILL);

		this.pointPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		this.pointPaint.setStyle(Style.FILL_AND_STROKE);
		this.pointPaint.setStrokeWidth(this.pointRadius);

		this.dashPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

		this.linePath=new Path();
		this.fillPath=new Path();
		this.markerPath=new Path();

		// Dashes 5 px on and 5 px off, starting 5 px into the pattern.
		this.dashEffect=new DashPathEffect(new float[]{5,5,5,5},5);
	}

	@Override
	protected void onSizeChanged(int w,int h,int oldw,int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		this.width=w;
		this.height=h;

		// At density 1 with a 360 by 400 view: bottomY is 380, chartWidth is 360-20-40=300,
		// chartHeight is 360, horizontalStep is 300/5=60 and verticalStep is 360/4=90 by integer
		// division.
		this.bottomY=this.height-this.paddingBottom;
		this.chartWidth=this.width-this.paddingLeft-this.paddingRight;
		this.chartHeight=this.bottomY-this.paddingTop;
		this.horizontalStep=this.chartWidth/(this.horizontalCount-1);
		this.verticalStep=this.chartHeight/(this.verticalCount-1);

		// Both gradients run from the top padding to the baseline, so colour follows height; the
		// end dot shares the line shader so it matches the curve at that height.
		this.lineShader=new LinearGradient(0,this.paddingTop,0,this.bottomY,0xff9efcda,0x881aa9de,TileMode.CLAMP);
		this.fillShader=new LinearGradient(0,this.paddingTop,0,this.bottomY,0x889efcda,0x331aa9de,TileMode.CLAMP);
		this.linePaint.setShader(this.lineShader);
		this.fillPaint.setShader(this.fillShader);
		this.pointPaint.setShader(this.lineShader);
	}

	@Override
	protected void onDraw(Canvas canvas){
		canvas.setDrawFilter(drawFilter);
		super.onDraw(canvas);
		// The grid and labels draw even without data; the marker is drawn before the curve so the
		// curve lies on top.
		drawGridLines(canvas);
		drawHorizontalLabels(canvas);
		drawTicks(canvas);
		drawVerticalLabels(canvas);

		if(!this.hasData){return;}
		drawTouchIndicator(canvas);
		drawCurve(canvas);
		drawEndPoint(canvas);
	}

	public void setHorizontalText(List<String> text){
		if(text==null){return;}
		this.horizontalLabels=text;
		this.horizontalCount=text.size();
		// The step uses the current chartWidth, which is 0 before the first layout; onSizeChanged
		// recomputes it with the new count. The list is kept as given.
		this.horizontalStep=this.chartWidth/(this.horizontalCount-1);
	}

	public void setVerticalText(List<String> text){
		if(text==null){return;}
		this.verticalLabels=text;
		this.verticalCount=text.size();
		// Same as above for rows; integer division drops any remainder of the plot height.
		this.verticalStep=this.chartHeight/(this.verticalCount-1);
	}

	public void setData(List<Integer> data){
		if(data==null){return;}
		this.points.clear();

		int val=0;
		for(int i=0;i<data.size();i++){
			val=data.get(i);
			// Zero values make no point but keep their slot, since x uses the index i: with six
			// values and chartWidth 300, index 2 sits 120 px right of paddingLeft.
			if(val==0){continue;}
			PointF point=new PointF();
			float x=this.chartWidth*i/(data.size()-1);
			point.x=this.paddingLeft+x;

			float with=(float)val/this.maxValue;
			// With value 50 and maxValue 100, y is paddingTop plus half of chartHeight; larger
			// values climb toward paddingTop.
			float y=this.paddingTop+(this.chartHeight-with*this.chartHeight);
			float maxY=this.bottomY-this.lineWidth;
			// Points too near or below the baseline are lifted so the stroke stays clear of it;
			// only this lower end is clamped.
			if(y>=maxY){y=maxY;}
			point.y=y;
			this.points.add(point);
		}
		buildPaths(this.points);
		this.hasData=!this.points.isEmpty();
		this.postInvalidate();
	}

	private void drawGridLines(Canvas canvas){
		int y=0;
		for(int h=0;h<verticalCount;h++){
			y=this.bottomY-h*this.verticalStep;
			// Each line runs from the left padding to the full width, passing under the vertical
			// labels in the right padding.
			canvas.drawLine(paddingLeft, y, width, y, this.gridPaint);
		}
	}

	private void drawHorizontalLabels(Canvas canvas){
		for(int h=0;h<horizontalCount;h++){
			// Uses the fraction h/(count-1) of chartWidth, which matches horizontalStep, so each
			// label lines up with its tick.
			int x=(int)(paddingLeft+((float)h/(horizontalCount-1))*this.chartWidth);

			FontMetrics fm=this.verticalTextPaint.getFontMetrics();
			float textY=height-(fm.descent-fm.ascent)/2;

			canvas.drawText(this.horizontalLabels.get(h), x,textY, this.horizontalTextPaint);
		}
	}

	private void drawTicks(Canvas canvas){
		for (int i=0; i<this.horizontalCount; i++){
	        float x=this.paddingLeft+i*this.horizontalStep;
	        // No tick at the first column, which lies on the left edge; each other tick hangs
	        // tickLength below the baseline.
	        if(i!=0){
	            canvas.drawLine(x, this.bottomY,x, this.bottomY+this.tickLength,this.gridPaint);
	        }
	    }
	}

	private void drawVerticalLabels(Canvas canvas){
		for (int i=0; i<this.verticalCount; i++){
			int y=this.bottomY-i*this.verticalStep;

			FontMetrics fm=this.verticalTextPaint.getFontMetrics();
			// Raises the baseline by half a text height so each label sits just above its grid
			// line, right-aligned tickLength from the right edge.
			float textY=y-(fm.descent-fm.ascent)/2;

			canvas.drawText(this.verticalLabels.get(i), this.width-this.tickLength,textY, this.verticalTextPaint);
		}
	}

	private void drawTouchIndicator(Canvas canvas){
		// Skips when there is no point, or when the first point lies on the left edge, as it does
		// whenever the first value is nonzero.
		if(this.touchPoint==null||this.paddingLeft==this.touchPoint.x){return;}

		this.dashPaint.setColor(0x30ffffff);
		this.dashPaint.setPathEffect(this.dashEffect);
		// Dashed line from the bottom-left corner of the plot to the first point.
		canvas.drawLine(this.paddingLeft, this.bottomY, this.touchPoint.x, this.touchPoint.y, this.dashPaint);

        this.markerPath.reset();
        this.markerPath.moveTo(this.paddingLeft, this.bottomY);
        this.markerPath.lineTo(this.touchPoint.x,this.touchPoint.y);
        this.markerPath.lineTo(this.touchPoint.x, this.bottomY);
        this.markerPath.close();
        // The closed triangle under that line is filled faintly; the effect is cleared first so
        // the fill has no dashes.
        this.dashPaint.setColor(0x08ffffff);
        this.dashPaint.setPathEffect(null);
        canvas.drawPath(this.markerPath, this.dashPaint);
	}
	
	private void drawCurve(Canvas canvas){
		int layer=canvas.saveLayer(0, 0, width, height, this.linePaint,Canvas.ALL_SAVE_FLAG);
		// 绘制线条
		canvas.drawPath(this.linePath, this.linePaint);
		// 绘制填充
		canvas.drawPath(this.fillPath,this.fillPaint);
		canvas.restoreToCount(layer);
	}
	// 刷新路径
	private void buildPaths(final List<PointF> points){
		if(points==null||points.isEmpty()){return;}

		// The marker and the end dot both start at the first point; the end dot moves to the last
		// point once there is more than one point.
		this.touchPoint=new PointF(points.get(0).x,points.get(0).y);
		this.lastPoint=new PointF(points.get(0).x,points.get(0).y);

		this.linePath.reset();
		this.fillPath.reset();

		float firstX=0;
		PointF nextP=new PointF();
		PointF horLeft=new PointF();
	    PointF horRight=new PointF();
		for(int i=0;i<points.size()-1;i++){
			float startX=points.get(i).x;
			float startY=points.get(i).y;
			if(i==0){
				this.fillPath.moveTo(startX,startY); // 填充路径从这个点开始
				this.linePath.moveTo(startX,startY);
				firstX=startX; // 保存填充路径的第一个点位
			}
			PointF lastP=points.get(i);
			nextP=points.get(i+1); // 取下一个点位
			// Both control points sit at the horizontal midpoint, one at each end's height, so the
			// curve leaves and reaches each point level: from (20,200) to (80,100) the controls
			// are (50,200) and (50,100).
			float cX=(lastP.x+nextP.x)/2;// 保存当前点位的X轴的中间值,用于拟合下一个点
			horLeft.y = lastP.y;
			horLeft.x = cX;
			horRight.y = nextP.y;
			horRight.x = cX;
			// 平坦处理 x点映射为三次方程
			this.fillPath.cubicTo(horLeft.x,horLeft.y,horRight.x,horRight.y,nextP.x,nextP.y);
			this.linePath.cubicTo(horLeft.x,horLeft.y,horRight.x,horRight.y,nextP.x,nextP.y);
		}
		// 填充路径
		if(points.size()>1){
			// After the loop nextP holds the last point; the fill drops to the baseline, runs back
			// under the first point and closes.
			this.lastPoint.x=nextP.x;
			this.lastPoint.y=nextP.y;
			this.fillPath.lineTo(nextP.x, this.bottomY);	// 画到最后一个点位
			this.fillPath.lineTo(firstX, this.bottomY);		// 画到路径开始的第一个点位
			this.fillPath.close();
		}
	}

	private void drawEndPoint(Canvas canvas){
		if(this.lastPoint==null){return;}
		// With FILL_AND_STROKE and a stroke as wide as the radius, the dot reaches about half a
		// radius beyond pointRadius.
		canvas.drawCircle(this.lastPoint.x, this.lastPoint.y, this.pointRadius, this.pointPaint);
	}
}
