/*
 * Shows a map bitmap through a Matrix and lets the user pan it with one finger and pinch-zoom it
 * with two. InitMapView fits the bitmap to the view's current size and centres it. Each touch move
 * builds a candidate in matrixTemp from savedMatrix, the snapshot taken at finger down.
 * matrixCheck then either rejects the candidate for its size or shifts it so its edges stay
 * against the screen, and copies it into matrix. After each applied change onDraw repaints and
 * msgHandler gets a Message with arg1 0, so the new position can be read back through getXYPoint,
 * getMapWidth and getMapHeight.
 */
package com.cn.ixdaren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图像控件，触发事件自定义
 *
 */
public class MapImageView extends ImageView{
	//最小显示宽高
	private int minWidth;
	private int minHeight;
	//屏幕大小
	private int widthScreen;
	private int heightScreen;
	//手指点击点的初始坐标
	private float x_down=0;
	private float y_down=0;
	
	/**
	 * Midpoint between the two fingers at pinch start; the zoom scales around this point.
	 */
	private PointF mid = new PointF();
	/**
	 * Finger distance at pinch start; each move scales by the new distance divided by this one.
	 */
	private float oldDist = 1f;
	private float oldRotation = 0;
	/**
	 * matrix is what onDraw uses, savedMatrix is its snapshot at each finger down, and matrixTemp
	 * holds a move's candidate until matrixCheck accepts it.
	 */
	private Matrix matrix = new Matrix();
	private Matrix matrixTemp = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private Context context;
	
	/**
	 * Zoom ceiling as a multiple of bitmap size; it is also the fit scale above which pinches are
	 * ignored.
	 */
	private final float MAX_SCALE = 2;
	//图像触发事件
	private int mode = 0;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	
	private final int OFFSET = 60;
	private boolean matrixCheck = false;
	/**
	 * Divisor for the smallest allowed map height: with 4 it is a quarter of the view height.
	 */
	private int minScale = 4;
	
	private Bitmap bmpMap = null;
	/**
	 * Fit factor, set only in InitMapView; touch zooming does not change it.
	 */
	private float scale = 1.0f;
	
	/**
	 * Indices into the nine values from Matrix.getValues, in the platform's row-major order.
	 */
	public final int MPERSP_0 = 6;
	public final int MPERSP_1 = 7;
	public final int MPERSP_2 = 8;
	public final int MSCALE_X = 0;
	public final int MSCALE_Y = 4;
	public final int MSKEW_X = 1;
	public final int MSKEW_Y = 3;
	public final int MTRANS_X = 2;
	public final int MTRANS_Y = 5;

	/**
	 * Reused buffer for the getters' reads of matrix.
	 */
	private float[] matrixValues = new float[9];
	
	private Handler msgHandler = null;
	
	public MapImageView(Context context) {
		super(context);
		this.context = context;
	}
	
	public MapImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * 初始化
	 */
	public void InitMapView(Bitmap bmpMap, Handler msgHandler, boolean isMapPage)
	{
		//显示Bitmap图像
		this.bmpMap = bmpMap;
		this.msgHandler = msgHandler;
		//获取屏幕大小
		widthScreen=this.getWidth();
		heightScreen=this.getHeight();
		//计算最小宽高
		minHeight = heightScreen/minScale;
		minWidth = (int)((float)bmpMap.getWidth()/bmpMap.getHeight()*minHeight);
		//初始化矩阵
		matrix = new Matrix();
		// Example: a 720x1280 view and a 1000x1000 bitmap give 0.72 by width and 1.28 by height. A
		// map page keeps the smaller, 0.72, so the whole map shows; otherwise the larger, 1.28,
		// fills the view.
		scale = widthScreen/(float)bmpMap.getWidth();
		if((isMapPage && scale>heightScreen/(float)bmpMap.getHeight())||(!isMapPage && scale<heightScreen/(float)bmpMap.getHeight()))
		{
			scale = heightScreen/(float)bmpMap.getHeight(); 
		}
		matrix.postScale(scale, scale);
		// Centres the scaled bitmap: in the map-page example the offsets are 0 and (1280-720)/2 =
		// 280.
		matrix.postTranslate(-(bmpMap.getWidth()*scale-widthScreen)/2, -(bmpMap.getHeight()*scale-heightScreen)/2);
		invalidate();
	}
	
	//横竖屏切换
	public void configurationChanged()
	{
		// Swaps the stored sizes for a rotation instead of re-reading the view, and keeps the old
		// scale and matrix.
		int temp;
		temp = widthScreen;
		widthScreen = heightScreen;
		heightScreen = temp;
		temp = minWidth;
		minWidth = minHeight;
		minHeight = temp;
	}
	
	public void setBitmap(Bitmap bmp)
	{
		 // Replaces only the drawn bitmap; matrix and the minimum sizes stay as computed for the
		 // previous one.
		 bmpMap = bmp;
	}
	
	/**
	 * @return
	 * 地图左上角的位置
	 */
	public Point getXYPoint()
	{
		// Reads only the translation, which is the top-left corner while matrix holds just scale
		// and translate; the values are truncated to int.
		Point pt = new Point();
		matrix.getValues(matrixValues);
		pt.x=(int) matrixValues[MTRANS_X];
		pt.y=(int) matrixValues[MTRANS_Y];
		return pt;
	}
	
	/**
	 * @return
	 * 地图显示宽度
	 */
	public float getMapWidth()
	{
		matrix.getValues(matrixValues);
		return bmpMap.getWidth()*matrixValues[MSCALE_X];
	}
	
	/**
	 * @return
	 * 地图显示高度
	 */
	public float getMapHeight() 
	{
		matrix.getValues(matrixValues);
		return bmpMap.getHeight()*matrixValues[MSCALE_Y];
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// super.onDraw is not called, so only bmpMap is drawn through matrix and the ImageView's
		// own drawable never is.
		canvas.save();
		if (bmpMap != null) 
		{
			canvas.drawBitmap(bmpMap, matrix, null);
		}
		canvas.restore();
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (bmpMap != null) 
		{
			// Masking drops the pointer index bits so second-finger events match
			// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
			switch (event.getAction() & MotionEvent.ACTION_MASK) 
			{
			// 主点按下
			case MotionEvent.ACTION_DOWN:
				mode = DRAG;
				x_down = event.getX();
				y_down = event.getY();
				// Moves apply their offsets to this snapshot rather than adding to matrix, so each
				// move is measured from the touch start.
				savedMatrix.set(matrix);
				break;
			// 副点按下
			case MotionEvent.ACTION_POINTER_DOWN:
				mode = ZOOM;
				oldDist = spacing(event);
				oldRotation = rotation(event);
				savedMatrix.set(matrix);
				midPoint(mid, event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) 
				{
					// scale is the fit factor from InitMapView, so this skips every pinch when
					// that fit already exceeds MAX_SCALE.
					if(scale>MAX_SCALE)
					{
						//超过最大缩放系数
						break;
					}
					matrixTemp.set(savedMatrix);
					float newDist = spacing(event);
					// Example: fingers 100 px apart at start and 150 px apart now give 1.5 times
					// the snapshot.
					float scaleTemp = newDist / oldDist;
					matrixTemp.postScale(scaleTemp, scaleTemp, mid.x, mid.y);
					matrixCheck = matrixCheck();
					// 未超出缩放限制时才应用此次缩放
					if(matrixCheck == false)
					{
						matrix.set(matrixTemp);
						// 重新绘制画面
						invalidate();
						Message msg = new Message();
						msg.arg1 = 0;
						// Needs msgHandler from InitMapView; a null handler throws
						// NullPointerException here.
						msgHandler.sendMessage(msg);
					}
				} 
				else if (mode == DRAG) 
				{
					float x_move = event.getX() - x_down;
					float y_move = event.getY() - y_down;
					matrixTemp.set(savedMatrix);
					// 开始拖动
					matrixTemp.postTranslate(x_move,y_move);
					// A drag is applied before matrixCheck, which then only shifts it; the check's
					// result is not used to reject a drag.
					matrix.set(matrixTemp);
					matrixCheck = matrixCheck();
					// 重新绘制画面
					invalidate();
					Message msg = new Message();
					msg.arg1 = 0;
					msgHandler.sendMessage(msg);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends the gesture, and moves are ignored until the next
				// first-finger down.
				mode = NONE;
				break;
			}
		}
		return true;
	}
	
	private void resetMapPos()
	{
		// A zero translation leaves matrix unchanged; the check that follows works on matrixTemp,
		// not on matrix.
		matrix.postTranslate(0,0);
		matrixCheck = matrixCheck();
		// 重新绘制画面
		invalidate();
		Message msg = new Message();
		msg.arg1 = 0;
		msgHandler.sendMessage(msg);
	}
	

	/**
	 * 检查缩放是否超出限制，未超出时校正地图边界位置；超出限制时返回true
	 */
	private boolean matrixCheck()
	{
		// Maps the bitmap's four corners through matrixTemp and measures its on-screen size from
		// them.
		float[] f = new float[9];
		matrixTemp.getValues(f);
		//左上角
		float x1=f[MSCALE_X]*0+f[MSKEW_X]*0+f[MTRANS_X];
		float y1=f[MSKEW_Y]*0+f[MSCALE_Y]*0+f[MTRANS_Y];
		//右上角
		float x2=f[MSCALE_X]*bmpMap.getWidth()+f[MSKEW_X]*0+f[MTRANS_X];
		float y2=f[MSKEW_Y]*bmpMap.getWidth()+f[MSCALE_Y]*0+f[MTRANS_Y];
		//左下角
		float x3=f[MSCALE_X]*0+f[MSKEW_X]*bmpMap.getHeight()+f[MTRANS_X];
		float y3=f[MSKEW_Y]*0+f[MSCALE_Y]*bmpMap.getHeight()+f[MTRANS_Y];
		//右下角
		float x4=f[MSCALE_X]*bmpMap.getWidth()+f[MSKEW_X]*bmpMap.getHeight()+f[MTRANS_X];
		float y4=f[MSKEW_Y]*bmpMap.getWidth()+f[MSCALE_Y]*bmpMap.getHeight()+f[MTRANS_Y];
		// Width is the length of the top edge and height the length of the right edge, so both
		// hold under skew as well.
		float width=(float) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
		float height=(float) Math.sqrt((x2-x4)*(x2-x4)+(y2-y4)*(y2-y4));
		
		Log.i("Point", x1+","+y1+","+x2+","+y2+","+x3+","+y3+","+x4+","+y4);
		
		boolean needMax = false;
		//最小及最大缩放要求
		if((Math.round(width)<minWidth||Math.round(height)<minHeight||Math.round(width)>bmpMap.getWidth()*MAX_SCALE)&&scale<MAX_SCALE)
		{
			needMax = true;
		}
		else 
		{
			// When the map is wider than the view, a gap at the left is closed; when it is
			// narrower, a left edge past 0 is pulled back to 0. Example: width 1000 on a 720 view
			// with x1 = 50 moves left by 50.
			if ((Math.round(width) >= widthScreen && x1 >= 0)
					|| (Math.round(width) < widthScreen && x1 <= 0)) {
				matrixTemp.postTranslate(0-x1, 0);
				matrix.set(matrixTemp);
				// 重新绘制画面
				invalidate();
			}
						
			if ((Math.round(height) >= heightScreen && y1 >= 0)
					|| (Math.round(height) < heightScreen && y1 <= 0)) {
				matrixTemp.postTranslate(0, 0-y1);
				matrix.set(matrixTemp);
				invalidate();
			}
						
			// x2 and y3 were read before any shift above, so these checks use the pre-shift
			// corners and add to any earlier shift.
			if ((Math.round(width) >= widthScreen && x2 <= widthScreen)
					|| (Math.round(width) < widthScreen && x2 >= widthScreen)) {
				matrixTemp.postTranslate(widthScreen - x2, 0);
				matrix.set(matrixTemp);
				invalidate();
			}
						
			if ((Math.round(height) >= heightScreen && y3 <= heightScreen)
					|| (Math.round(height) < heightScreen && y3 >= heightScreen)) {
				matrixTemp.postTranslate(0, heightScreen - y3);
				matrix.set(matrixTemp);
				invalidate();
			}
		}
		return needMax;
	}
	
	/**
	 * Reads pointers 0 and 1, so the event must hold at least two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}
}
