/*
 * Shows a speech-bubble style popup that flies out from an anchor point, fans a set of audio items
 * around itself and reverses the motion when dismissed. setPoint works out all the geometry and
 * builds one AudioPlayLayout per audio entry, so it must run before popupAnimation. The bubble
 * animation then chains into item animations one at a time and reports POP_ANIM_END through the
 * handler given to setHandler. disappearAnimation runs the reverse and ends in ClearSubItem and
 * DIS_ANIM_END. Meanwhile audioHandler turns the items' play-state messages into title, time and
 * pulsing-glow updates, and repositionPopup rotates everything around the anchor when the anchor
 * moves.
 */
package com.cn.ixdaren.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.objects.PointAudioObj;
import com.cn.ixdaren.objects.RoutePointObj;
import com.cn.ixdaren.scjzgz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One popup session lives in these fields at a time: the item list, timer and animation flags stay
 * set until ClearSubItem resets them, so a new setPoint is expected only after a dismiss has
 * finished.
 */
public class PopupLayout extends RelativeLayout {

	/**
	 * Also cast to Activity in setPoint to reach the content view, so this layout must be created
	 * from an Activity context.
	 */
	private Context 				context;

	/**
	 * Anchor point the bubble grows out of and shrinks back into; the guide line in onDraw starts
	 * here and rotation pivots on it.
	 */
	private Point 					ptPop;
	/**
	 * Top-left corner of the bubble's final position, offset by half the dpp1 size so the bubble
	 * is centred on the computed point.
	 */
	private Point 					ptDest;
	/**
	 * Anchor position from the last repositionPopup call; the next rotation delta is measured from
	 * it.
	 */
	private Point 					ptTemp;
	/**
	 * Holds the content view's width and height, and serves as the reference point for the
	 * quadrant tests and rotation angles.
	 */
	private Point 					ptScreenCenter;

	private ImageView 				imagePop;
	private RadialView 				imagePopBG;
	private RelativeLayout 			layoutPopCenter;
	private TextView 				textTitle;
	private TextView 				textTime;

	private Handler 				msgHandler;

	private RoutePointObj 			pointObj;
	private List<AudioPlayLayout>	audioLayoutList;	

	/**
	 * Copied from the audio list size in setPoint; zero skips item creation entirely.
	 */
	private int 					subItemNum = 0;

	private final int 				FIRST_QUADRANT = 0;	// 第一象限
	private final int 				SECOND_QUADRANT = 1;// 第二象限
	private final int 				THIRD_QUADRANT = 2;	// 第三象限
	private final int 				FOURTH_QUADRANT = 3;// 第四象限

	/**
	 * Message codes sent to msgHandler when the popup finishes appearing or finishes disappearing.
	 */
	public static final int 		POP_ANIM_END = 1;	
	public static final int 		DIS_ANIM_END = 2;	

	private final int 				POPUP_ANIM_TIME = 180;		// 气泡弹出动画时间
	private final int 				DISAPPEAR_ANIM_TIME = 200;	// 气泡消失动画时间
	private double 					degreeOld = 0;				// 旧角度
	private int 					subItemIndex = 0;			// 当前子项在列表中的位置	
	private int 					pointPos;					// 当前气泡在界面中的象限位置
	private boolean 				hasPopup = false;			// 当前气泡是否已弹出
	private boolean 				isAnimStart = false;		// 当前动画是否已开始			

	private int 					popDistance = 200;			// 气泡弹出时与锚点的距离
	private int						audioDistance = 100;		// 子项与气泡的距离

	private float 					bgRadius; 					// 径向渐变基本半径
	private Timer 					timer = null;

	/**
	 * setWillNotDraw(false) is needed so this ViewGroup's onDraw runs and the guide line is drawn.
	 */
	public PopupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWillNotDraw(false);
	}

	public PopupLayout(Context context) {
		super(context);
		this.context = context;
		setWillNotDraw(false);
	}

	// ###########################################################################################
	// #  															 #
	// #  							initialization												 #
	// #															 #
	// ###########################################################################################

	// 初始化控件
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		layoutPopCenter = (RelativeLayout) findViewById(R.id.layout_pop_center);
		imagePop = (ImageView) findViewById(R.id.image_popup);
		imagePopBG = (RadialView) findViewById(R.id.image_popup_bg);
		textTitle = (TextView) findViewById(R.id.text_title);
		textTime = (TextView) findViewById(R.id.text_time);
		// The list is created once here and later emptied by ClearSubItem rather than replaced.
		audioLayoutList = new ArrayList<AudioPlayLayout>();
	}

	// 设置消息回调
	public void setHandler(Handler handler) {
		msgHandler = handler;
	}

	// ###########################################################################################
	// #  															 #
	// #  							init pop data 												 #
	// #															 #
	// ###########################################################################################
	// 设置气泡数据
	public void setPoint(RoutePointObj pointObj, Point pointPop) {
		this.pointObj = pointObj;
		// audioList must be non-null; its size drives both the angular spacing and the number of
		// items built.
		subItemNum = pointObj.audioList.size();
		// 更改气泡风格
		int dpp_drawableID = getResources().getIdentifier("other_dpp","drawable", context.getPackageName());
		int title_color_ID = getResources().getIdentifier("title_other_color","color", context.getPackageName());
		if (pointObj.typeID == 0) {
			// Picks a per-index style for type 0 only, wrapping every 12 points: index 0 gives
			// "dpp1" and "title_1_color", index 11 gives "dpp0" and "title_0_color". A resource
			// with each of those names must exist.
			int icon_index = (pointObj.index + 1) % 12;
			dpp_drawableID = getResources().getIdentifier("dpp" + icon_index,

			"drawable", context.getPackageName());

			title_color_ID = getResources().getIdentifier("title_" + icon_index + "_color", "color", 
					context.getPackageName());
		}
		imagePop.setBackgroundResource(dpp_drawableID);
		textTitle.setTextColor(context.getResources().getColor(title_color_ID));
		textTime.setTextColor(context.getResources().getColor(title_color_ID));
		textTime.setVisibility(View.GONE);
		// 生成气泡
		textTitle.setText(String.format("%s", pointObj.name));

		// Needs the content view to have been laid out; with zero size both distances below become
		// zero.
		View v = ((Activity) context).getWindow().findViewById(android.R.id.content);
		ptScreenCenter = new Point(v.getWidth(), v.getHeight());
		// Distances scale with the shorter side: for a 1080x1920 view the shorter side is 1080, so
		// popDistance = 300 and audioDistance = 270.
		int width = v.getWidth() < v.getHeight() ? v.getWidth() : v.getHeight();

		popDistance = (int) (width / 3.6);	
		audioDistance = width / 4;
		// 初始化气泡数据
		ptPop = pointPop;
		// ptTemp starts as the same Point object as ptPop, so the first repositionPopup measures
		// its angle from the anchor.
		ptTemp = pointPop;
		degreeOld = 0;
		hasPopup = false;
		// This appends new items to audioLayoutList without clearing it; only ClearSubItem empties
		// the list.
		calculateDestPos();
	}

	// 计算气泡最终位置
	private void calculateDestPos() {
		// 计算原点与气泡几何偏移，编辑气泡出现的最终位置
		double	radian = Math.atan2(Math.abs(ptPop.y - ptScreenCenter.y), Math.abs(ptPop.x - ptScreenCenter.x));
		// The angle of the anchor-to-reference line is folded into 0..90 degrees by the abs calls,
		// and the quadrant branches below restore the direction. Example: anchor 300 px left of
		// and 400 px above the reference gives atan2(400, 300) = 53.13 degrees. With popDistance
		// 300 the bubble moves 180 right and 240 down (second quadrant), always toward the
		// reference point.
		Point point = new Point();
		// The dpp1 size stands in for every bubble style when centring, so all dpp drawables are
		// assumed to share its dimensions.
		Drawable drawablePop = context.getResources().getDrawable(R.drawable.dpp1);
		int w = drawablePop.getIntrinsicWidth();
		int h = drawablePop.getIntrinsicHeight();

		// Screen y grows downward, so the y < reference case is the upper half; points exactly on
		// either reference line fall into the else branches.
		if (ptPop.y < ptScreenCenter.y) {
			if (ptPop.x > ptScreenCenter.x) { // 第一象限
				point.x = (int) (ptPop.x - Math.abs(popDistance * Math.cos(radian)) - w / 2);
				point.y = (int) (ptPop.y + Math.abs(popDistance * Math.sin(radian)) - h / 2);
				pointPos = FIRST_QUADRANT;
			} else { // 第二象限
				point.x = (int) (ptPop.x + Math.abs(popDistance * Math.cos(radian)) - w / 2);
				point.y = (int) (ptPop.y + Math.abs(popDistance * Math.sin(radian)) - h / 2);
				pointPos = SECOND_QUADRANT;
			}
		} else {
			if (ptPop.x > ptScreenCenter.x) { // 第四象限
				point.x = (int) (ptPop.x - Math.abs(popDistance * Math.cos(radian)) - w / 2);
				point.y = (int) (ptPop.y - Math.abs(popDistance * Math.sin(radian)) - h / 2);
				pointPos = FOURTH_QUADRANT;
			} else { // 第三象限
				point.x = (int) (ptPop.x + Math.abs(popDistance * Math.cos(radian)) - w / 2);
				point.y = (int) (ptPop.y - Math.abs(popDistance * Math.sin(radian)) - h / 2);
				pointPos = THIRD_QUADRANT;
			}
		}
		ptDest = point;

		// 根据音频子项数量、气泡出现的最终位置生成音频项
		addSubItem(Math.toDegrees(radian));
	}

	// 根据原点的角度和子项数量增加子项音频
	private void addSubItem(double degree) {
		// Items are laid out with an integer angular step: 1 to 3 items share 180 degrees, 4 to 6
		// share 240 and more share 320. Example: 5 items give 48, 3 give 60, 8 give 40. With 7
		// items, 320 / 7 truncates to 45.
		if (subItemNum == 0)
			return;

		// 计算子项与子项之间的角距
		double offsetDegree = 240 / subItemNum;

		if (subItemNum <= 3)
			offsetDegree = 180 / subItemNum;
		else if (subItemNum > 6)
			offsetDegree = 320 / subItemNum;

		// 计算子项之间角度对齐的辅助角
		double degreeBackup = degree;
		// With one or two items the base direction is shifted by half the step, so the fan is not
		// centred on the bubble's travel direction.
		if (subItemNum == 1)
			degree = degreeBackup + offsetDegree / 2;
		else if (subItemNum == 2) {
			if ((pointPos == FIRST_QUADRANT) || (pointPos == THIRD_QUADRANT))
				degree = degreeBackup + offsetDegree / 2;
			else
				degree = degreeBackup - offsetDegree / 2;
		}
		// 计算起始角度
		double firstDegree = 0;

		// Each case converts the folded angle into the direction from anchor through bubble,
		// counterclockwise with y up: first quadrant 180 + d, second 360 - d, third d, fourth 180
		// - d. It then steps back half the items. For odd counts of three or more the middle item
		// lands on that direction. Example: 5 items, third quadrant, d = 30 gives items at -66,
		// -18, 30, 78 and 126.
		switch (pointPos) {
		case FIRST_QUADRANT:
			firstDegree = 180 + degree - (subItemNum / 2) * offsetDegree;

			break;

		case SECOND_QUADRANT:
			firstDegree = 360 - degree - (subItemNum / 2) * offsetDegree;

			break;

		case THIRD_QUADRANT:
			firstDegree = degree - (subItemNum / 2) * offsetDegree;

			break;

		case FOURTH_QUADRANT:
			firstDegree = 180 - degree - (subItemNum / 2) * offsetDegree;

			break;

		default:
			break;
		}

		// 生成子项数据
		for (int i = 0; i < pointObj.audioList.size(); i++) {
			PointAudioObj itemData = pointObj.audioList.get(i);
			// Inflated with no parent; the item is only attached to this layout when its own
			// animation starts in subItemAnimation.
			AudioPlayLayout layoutAudio = (AudioPlayLayout) inflate(context, R.layout.point_audio_view, null);
			layoutAudio.setId((int) (Math.random() * 100000));
			layoutAudio.setHandler(audioHandler);
			layoutAudio.setTitleVisible(GONE);
			layoutAudio.hasPopup = false;
			getItemStartEndPoint(layoutAudio, firstDegree + i * offsetDegree);
			layoutAudio.setAudioData(itemData, pointObj.index, pointObj.typeID);
			// Stores the item's angle around the bubble centre, counterclockwise with y up;
			// repositionPopup uses it to decide which side the title belongs on.
			layoutAudio.degree = getActuralDegree(layoutAudio.ptEnd, layoutAudio.ptStart);
			audioLayoutList.add(layoutAudio);
		}
	}

	// 计算子项起始动画偏移
	private void getItemStartEndPoint(AudioPlayLayout audioLayout, double degree) {
		// Items start at the bubble centre (ptDest plus half the dpp1 size) and end audioDistance
		// away along the given angle.
		Point ptStart = new Point();
		Point ptEnd = new Point();

		Drawable drawablePop = context.getResources().getDrawable(R.drawable.dpp1);
		int w = drawablePop.getIntrinsicWidth();
		int h = drawablePop.getIntrinsicHeight();

		ptStart.x = ptDest.x + w / 2;
		ptStart.y = ptDest.y + h / 2;

		// 角度归一化
		degree = degree % 360;
		// Folds the angle into (0, 360]; 0 becomes 360 and lands in the last branch, which gives
		// the same point because cos is 1 and sin is 0. Example: -66 becomes 294.
		degree = degree <= 0 ? degree + 360 : degree;
		double radian = Math.toRadians(degree);
		// Each branch applies abs values with explicit signs, which equals x + cos and y - sin
		// with the y axis flipped. Example at 30 degrees and distance 270: the end is about 233
		// right of and 135 above the start.
		if (degree >= 0 && degree < 90) {
			ptEnd.x = (int) (ptStart.x + Math.abs(audioDistance * Math.cos(radian)));
			ptEnd.y = (int) (ptStart.y - Math.abs(audioDistance * Math.sin(radian)));
		} else if (degree >= 90 && degree < 180) {
			ptEnd.x = (int) (ptStart.x - Math.abs(audioDistance * Math.cos(radian)));
			ptEnd.y = (int) (ptStart.y - Math.abs(audioDistance * Math.sin(radian)));
		} else if (degree >= 180 && degree < 270) {
			ptEnd.x = (int) (ptStart.x - Math.abs(audioDistance * Math.cos(radian)));
			ptEnd.y = (int) (ptStart.y + Math.abs(audioDistance * Math.sin(radian)));
		} else {
			ptEnd.x = (int) (ptStart.x + Math.abs(audioDistance * Math.cos(radian)));
			ptEnd.y = (int) (ptStart.y + Math.abs(audioDistance * Math.sin(radian)));
		}

		audioLayout.ptStart = ptStart;
		audioLayout.ptEnd = ptEnd;
	}

	// 手机锁屏，暂停播放
	public void LockScreen() {
		// Pauses only the items currently playing and leaves the others and the display untouched.
		if (audioLayoutList == null)
			return;

		AudioPlayLayout layout;

		for (int i = 0; i < audioLayoutList.size(); i++) {
			layout = audioLayoutList.get(i);

			if (layout.isPlaying)
				layout.pauseAudio();
		}
	}

	// ###########################################################################################
	// #  															 #
	// #  							init pop animation										 #
	// #															 #
	// ###########################################################################################

	// 气泡弹出动画
	public void popupAnimation() {
		Log.i("ptDest start", String.valueOf(ptDest));
		// The translation values are offsets from the view's own layout position, so the bubble
		// lands on ptDest only while its margins are zero, which ClearSubItem restores. The scale
		// pivots on the bubble's top-left corner.
		TranslateAnimation tAnimation = new TranslateAnimation(ptPop.x, ptDest.x, ptPop.y, ptDest.y);
		ScaleAnimation sAnimation = new ScaleAnimation(0, 1, 0, 1);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(sAnimation);
		animationSet.addAnimation(tAnimation);
		animationSet.setDuration(POPUP_ANIM_TIME);
		layoutPopCenter.setAnimation(animationSet);
		animationSet.startNow();
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the animation and moving the bubble by margins is posted, so the
				// position swap happens after this callback returns; without the margins the
				// bubble would jump back to its origin.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						// Enables the guide line in onDraw.
						hasPopup = true;
						layoutPopCenter.clearAnimation();
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(

						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

						lp.setMargins(ptDest.x, ptDest.y, 0, 0);
						layoutPopCenter.setLayoutParams(lp);
					}
				});
				// Starts the first item right away, without waiting for the posted relayout.
				subItemAnimation();
			}
		});
	}

	// 子项动画
	private void subItemAnimation() {
		// Recursive chain: each item's animation end bumps subItemIndex and calls back here. Once
		// every item is done the index resets and POP_ANIM_END goes out; with an empty list it
		// goes out at once. msgHandler must have been set by then.
		if (subItemIndex == audioLayoutList.size()) {
			subItemIndex = 0;
			Message msg = new Message();
			msg.what = POP_ANIM_END;
			msgHandler.sendMessage(msg);
			return;
		}

		final AudioPlayLayout audioLayout = audioLayoutList.get(subItemIndex);
		audioLayout.clearAnimation();
		// Added without layout params, so the item sits at the layout origin and the translation
		// below carries it from ptStart to ptEnd, centred by half the play1 size.
		this.addView(audioLayout);

		Drawable drawable = context.getResources().getDrawable(R.drawable.play1);
		TranslateAnimation tAnimation = new TranslateAnimation(audioLayout.ptStart.x, audioLayout.ptEnd.x
				- drawable.getIntrinsicWidth() / 2, audioLayout.ptStart.y, audioLayout.ptEnd.y
				- drawable.getIntrinsicHeight() / 2);
		ScaleAnimation sAnimation = new ScaleAnimation(0, 1, 0, 1);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(sAnimation);
		animationSet.addAnimation(tAnimation);
		// Fill-after keeps the item at its end point until setAudioPosition gives it real margins.
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		animationSet.setDuration(POPUP_ANIM_TIME);
		audioLayout.setAnimation(animationSet);
		animationSet.startNow();
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				audioLayout.hasPopup = true;
				// The fill-after animation is replaced with an empty one and cleared, so the
				// margins applied next decide the item's position.
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
				audioLayout.setAnimation(anim);
				audioLayout.clearAnimation();
				setAudioPosition(audioLayout);
				subItemIndex++;
				subItemAnimation();
			}
		});
	}

	// 设置音频子项最终位置
	private void setAudioPosition(final AudioPlayLayout audioLayout) {
		Drawable drawablePlay = context.getResources().getDrawable(R.drawable.play1);
		Drawable daPause = context.getResources().getDrawable(R.drawable.pause1);
		// The final box uses the pause1 size centred on ptEnd, while the flight used the play1
		// size, so both icons are expected to match.
		LayoutParams lp = new RelativeLayout.LayoutParams(daPause.getIntrinsicWidth(), daPause.getIntrinsicHeight());
		lp.setMargins(audioLayout.ptEnd.x - daPause.getIntrinsicWidth() / 2, audioLayout.ptEnd.y - daPause.getIntrinsicHeight() / 2, 0, 0);
		audioLayout.setLayoutParams(lp);

		audioLayout.setTitleVisible(VISIBLE);

		// The item's title is added as a direct child of this layout, which is why ClearSubItem
		// removes it separately.
		addView(audioLayout.textTitle);
		ViewTreeObserver vto = audioLayout.textTitle.getViewTreeObserver();
		// Waits for a layout pass so the title has a measured size before it is placed. The
		// listener removes itself, so it runs only once. The argument is true when the item sits
		// below the bubble centre.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						audioLayout.setTitlePosition(audioLayout.ptEnd.y > audioLayout.ptStart.y);
						audioLayout.textTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
	}

	// 气泡消失动画
	public void disappearAnimation() {		
		// Ignored while a dismiss animation is already running, so repeated taps do not restart
		// it.
		if (!isAnimStart) {
			imagePopBG.setVisibility(View.GONE);
			if (audioLayoutList.size() == 0) {
				popDisappearAnim();
				return;
			}

			Drawable drawable = context.getResources().getDrawable(R.drawable.play1);
			TranslateAnimation tAnimation = null;

			// Every item animates back from ptEnd to ptStart at once with the same duration.
			for (int i = 0; i < audioLayoutList.size(); i++) {
				final AudioPlayLayout audioLayout = audioLayoutList.get(i);
				audioLayout.clearAnimation();
				audioLayout.setTitleVisible(GONE);
				tAnimation = new TranslateAnimation(0, audioLayout.ptStart.x - audioLayout.ptEnd.x
						+ drawable.getIntrinsicWidth() / 2, 0, audioLayout.ptStart.y - audioLayout.ptEnd.y
						+ drawable.getIntrinsicHeight() / 2);
				ScaleAnimation sAnimation = new ScaleAnimation(1, 0, 1, 0);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(sAnimation);
				animationSet.addAnimation(tAnimation);
				animationSet.setFillEnabled(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(DISAPPEAR_ANIM_TIME);
				audioLayout.setAnimation(animationSet);
				animationSet.startNow();

				// Only the last item gets a listener, since all items start together and end
				// together. Its end starts the bubble's own shrink.
				if (i == audioLayoutList.size() - 1) {
					animationSet.setAnimationListener(new Animation.AnimationListener() {
						
								@Override
								public void onAnimationStart(Animation animation) {
									// Also hides the guide line in onDraw while the items retract.
									isAnimStart = true;
								}
						
								@Override
								public void onAnimationRepeat(Animation animation) { }
						
								@Override
								public void onAnimationEnd(Animation animation) {
									popDisappearAnim();
								}
						});
				}
			}
		}
	}

	// 气泡本体消失动画
	private void popDisappearAnim() {
		layoutPopCenter.clearAnimation();

		// Starts from the margin position at ptDest and moves back by ptPop - ptDest, so the
		// bubble shrinks into the anchor.
		TranslateAnimation tAnimation = new TranslateAnimation(0, ptPop.x - ptDest.x, 0, ptPop.y - ptDest.y);
		ScaleAnimation sAnimation = new ScaleAnimation(1, 0, 1, 0);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(sAnimation);
		animationSet.addAnimation(tAnimation);
		animationSet.setDuration(DISAPPEAR_ANIM_TIME);
		layoutPopCenter.setAnimation(animationSet);
		animationSet.startNow();
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isAnimStart = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Posted so that ClearSubItem removes views outside the animation callback. The
				// busy flag is then reset before DIS_ANIM_END is sent, so the owner can start a
				// new popup.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						ClearSubItem();
						isAnimStart = false;
						Message msg = new Message();
						msg.what = DIS_ANIM_END;

						msgHandler.sendMessage(msg);
					}
				});
			}
		});
	}

	// ###########################################################################################
	// #  															 #
	// #  							setup audio handler											 #
	// #															 #
	// ###########################################################################################
	// 音频播放状态
	private Handler audioHandler = new Handler() {
		// Receives play-state messages from the items, which were given this handler in
		// addSubItem. msg.arg1 is the index of an item in audioLayoutList.
		@Override
		public void dispatchMessage(Message msg) {
			if (audioLayoutList.size() <= 0)
				return;
			if (msg.what == AudioPlayLayout.START_PLAY) {
				for (int i = 0; i < audioLayoutList.size(); i++) {
					AudioPlayLayout layout = audioLayoutList.get(i);
					layout.isPauseing = false;
				}
				textTitle.setText(context.getResources().getString(R.string.audio_loading));
				imagePopBG.setVisibility(View.VISIBLE);
				if (timer != null) {
					// Any previous glow timer is cancelled before popShining creates a new one, so
					// only one pulse runs at a time.
					timer.cancel();
				}
				popShining();
			} else if (msg.what == AudioPlayLayout.UPDATE_TIME) {
				textTime.setVisibility(View.VISIBLE);
				// The payload is a "time,title" string: the part before the first comma goes to
				// the time field and the second part replaces the title.
				String restTime = (String) msg.obj;
				textTime.setText(restTime.split(",")[0]);
				textTitle.setText(restTime.split(",")[1]);
			} else if (msg.what == AudioPlayLayout.START_OTHER_AUDIO) {
				for (int i = 0; i < audioLayoutList.size(); i++) {
					final AudioPlayLayout layout = audioLayoutList.get(i);
					// Every item is closed first so only the requested one plays.
					layout.closeAudio();
				}
				if (timer != null) {
					timer.cancel();
				}
				textTime.setVisibility(View.GONE);		
				int index = msg.arg1;
				AudioPlayLayout layout = audioLayoutList.get(index);
				layout.play();
			} else if (msg.what == AudioPlayLayout.STOP_PLAY) {
				textTitle.setText(String.format("%s", pointObj.name));
				textTime.setVisibility(View.GONE);		
				timer.cancel();
				imagePopBG.setVisibility(View.GONE);
			} else if (msg.what == AudioPlayLayout.PAUSE_PLAY) {
				int index = msg.arg1;
				AudioPlayLayout layout = audioLayoutList.get(index);
				// An item that is neither playing nor prepared is treated as stopped, and the
				// bubble returns to its idle title. Otherwise the pause keeps the time visible.
				if (!layout.isPlaying && !layout.isPrepered) {
					layout.closeAudio();
					textTitle.setText(String.format("%s", pointObj.name));
					textTime.setVisibility(View.GONE);			
					if (timer != null) {
						timer.cancel();
					}
					imagePopBG.setVisibility(View.GONE);
				} else {
					textTime.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == AudioPlayLayout.RESTART_PLAY) {
				imagePopBG.setVisibility(View.VISIBLE);
				textTime.setVisibility(View.VISIBLE);
				int index = msg.arg1;
				AudioPlayLayout layout = audioLayoutList.get(index);
				layout.reStartPlayAudio();
			}
		}
	};

	// 气泡提示放大缩小闪烁动画
	private void popShining() {
		// The glow square is 1.2 times the icon width and centred on the bubble's top-left.
		// Example: a 100 px icon gives a 120 px square offset 10 px up and left. Height uses the
		// width too, so the icon is assumed square.
		final int bgSize = (int) (imagePop.getWidth() * 1.2);

		LayoutParams lp = new RelativeLayout.LayoutParams(bgSize, bgSize);
		lp.setMargins(layoutPopCenter.getLeft() - (bgSize - imagePop.getWidth()) / 2,


		layoutPopCenter.getTop() - (bgSize - imagePop.getWidth()) / 2, 0, 0);
		imagePopBG.setLayoutParams(lp);

		timer = new Timer();
		// Integer math sets the radius to 80 percent of half the size. Example: 120 / 2 = 60, / 5
		// = 12, * 4 = 48. Every 50 ms the radius grows by one until it reaches 60 and wraps back
		// to 48, so one pulse lasts about 12 ticks, or 600 ms.
		bgRadius = bgSize / 2 / 5 * 4;
		TimerTask taskcc = new TimerTask() {
			@Override
			public void run() {
				if (bgRadius >= bgSize / 2)
					bgRadius = bgSize / 2 / 5 * 4;

				// Same per-index colour rule as in setPoint, repeated on every tick.
				int color_id = getResources().getIdentifier("title_other_color", "color", 
						context.getPackageName());
				if (pointObj.typeID == 0) {
					int icon_index = (pointObj.index + 1) % 12;
					color_id = getResources().getIdentifier("title_" + icon_index + "_color",

					"color", context.getPackageName());
				}
				
				int color = getResources().getColor(color_id);				
				int alpha = 0;
				int red = Color.red(color);
				int green = Color.green(color);
				int blue = Color.blue(color);
				// The gradient fades from the opaque title colour to a fully transparent version
				// of it.
				int newcolor = Color.argb(alpha, red, green, blue);
				imagePopBG.setRadialColor(bgSize / 2, bgSize / 2, bgRadius, new int[] { color, color,

				newcolor });
				bgRadius++;
			}
		};
		timer.schedule(taskcc, 50, 50);
	}

	// ###########################################################################################
	// #  															 #
	// #  							screen rotate animation										 #
	// #															 #
	// ###########################################################################################

	// 以锚点为中心计算当前角度
	private double getActuralDegree(Point pt, Point ptCenter) {
		// Returns the angle of pt around ptCenter in 0..360, counterclockwise with y up. Example:
		// directly above gives 90 and directly left gives 180. A point equal to the centre falls
		// through to 180.
		double radian = Math.atan2(Math.abs(pt.y - ptCenter.y), Math.abs(pt.x - ptCenter.x));
		double degree = Math.toDegrees(radian);
		if (pt.y < ptCenter.y) {
			if (pt.x < ptCenter.x)
				degree = 180 - degree;
		} else {
			if (pt.x > ptCenter.x)
				degree = 360 - degree;
			else
				degree = 180 + degree;
		}
		return degree;
	}

	// 屏幕方向改变重新以中心位置计算位置偏移
	@SuppressLint("NewApi")
	public void repositionPopup(Point pt) {
		// Both angles are measured around the reference point, and their difference builds up in
		// degreeOld. Example: anchor angle 30 moving to 120 gives a delta of -90. The whole layout
		// then turns -90 degrees (counterclockwise on screen) about the anchor.
		double degreeOld_1 = getActuralDegree(ptTemp, ptScreenCenter);
		double degreeNew_1 = getActuralDegree(pt, ptScreenCenter);
		if (degreeOld_1 != degreeNew_1) {
			double detaDegrees = degreeOld_1 - degreeNew_1;
			degreeOld += detaDegrees;
			ptTemp = pt;

			this.setPivotX(ptPop.x);
			this.setPivotY(ptPop.y);
			this.setRotation((float) degreeOld);
			// The bubble, every item and every title get the opposite rotation, so their contents
			// stay upright while their positions swing.
			layoutPopCenter.setRotation((float) -degreeOld);

			for (int i = 0; i < audioLayoutList.size(); i++) {
				AudioPlayLayout audioLayout = audioLayoutList.get(i);
				audioLayout.setPivotX(audioLayout.getWidth() / 2);
				audioLayout.setPivotY(audioLayout.getHeight() / 2);
				audioLayout.setRotation((float) -degreeOld);

				// Both angles are wrapped into 0..360. When an item crosses the 180 line it has
				// moved between above and below the bubble centre, and its title side is flipped.
				// Example: 150 becomes 240, which passes true. An exact 180 never flips.
				double degreeAudioOld = audioLayout.degree % 360;
				if (degreeAudioOld < 0)
					degreeAudioOld += 360;
				double degreeAudio = (audioLayout.degree - detaDegrees) % 360;
				if (degreeAudio < 0)
					degreeAudio += 360;

				if ((degreeAudioOld < 180) && (degreeAudio > 180)) {
					audioLayout.setTitlePosition(true);

				} else if ((degreeAudioOld > 180) && (degreeAudio < 180)) {
					audioLayout.setTitlePosition(false);

				}
				audioLayout.degree -= detaDegrees;
				audioLayout.textTitle.setPivotX(audioLayout.textTitle.getWidth() / 2);
				// The title pivot is placed relative to the item, depending on which side the
				// title is on, so the title turns with its item.
				audioLayout.textTitle.setPivotY(audioLayout.isTitleDown ? -audioLayout.getHeight() / 2 + audioLayout.titleTopOffset
						: audioLayout.textTitle.getHeight() - audioLayout.titleTopOffset + audioLayout.getHeight() / 2);
				audioLayout.textTitle.setRotation((float) -degreeOld);
			}
		}
	}

	// 绘制锚点到气泡的参考线
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line goes from the anchor to the bubble's centre. It is only drawn once the bubble
		// has popped and no dismiss is running.
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
		if (hasPopup && !isAnimStart)
			canvas.drawLine(ptPop.x, ptPop.y, ptDest.x + layoutPopCenter.getWidth() / 2, ptDest.y 

			+ layoutPopCenter.getHeight() / 2, paint);

	}

	// ###########################################################################################
	// #  															 #
	// #  							clear sub items											 #
	// #															 #
	// ###########################################################################################

	@SuppressLint("NewApi")
	public void ClearSubItem() {
		Log.i("ClearSubItem", "ClearSubItem");
		// Items and their separately added titles are both removed, and their audio is closed
		// first.
		for (int i = 0; i < audioLayoutList.size(); i++) {
			AudioPlayLayout layout = audioLayoutList.get(i);
			if (layout != null) {
				layout.clearAnimation();
				layout.closeAudio();
				this.removeView(layout.textTitle);
				this.removeView(layout);
			}
		}

		if (timer != null) {
			timer.cancel();
		}
		imagePopBG.setVisibility(View.GONE);
		audioLayoutList.clear();
		layoutPopCenter.clearAnimation();

		LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);

		// Resetting the margins to zero is what makes the next popupAnimation's translation
		// offsets land on ptDest.
		lp.setMargins(0, 0, 0, 0);
		layoutPopCenter.setLayoutParams(lp);
		// The whole layout is hidden here.
		setVisibility(View.GONE);
		// setRotation exists only from API level 11, so earlier versions skip resetting the
		// accumulated rotation.
		if (Build.VERSION.SDK_INT >= 11) {
			layoutPopCenter.setRotation(0);
			setRotation(0);
		}
	}
	
	/**
	 * Stops audio on every item and hides the glow, but leaves the items, title and time on
	 * screen.
	 */
	public void closeAudio() {
		for (int i = 0; i < audioLayoutList.size(); i++) {
			AudioPlayLayout layout = audioLayoutList.get(i);
			layout.closeAudio();
		}
		imagePopBG.setVisibility(View.GONE);
	}
}
