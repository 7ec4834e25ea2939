/*
 * A TextView that draws its own lines instead of the normal text layout. SetText stores the text
 * and breaks it into lines with breakLines, measuring each candidate line with the view's Paint.
 * onMeasure sets the height to the line count times lineHeight plus padding, and onDraw draws the
 * lines from the top padding at the shared left margin x. The break width comes from the static
 * viewWidth when that is positive, otherwise from the textwidth attribute, otherwise from the
 * width first offered by the parent in onMeasure.
 */
package com.cn.ixdaren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cn.ixdaren.scjzgz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类简要说明：自行折行并绘制正文的TextView，逐字按宽度折行，中文段落不会因标点提前换行
 */
public class CYTextView extends TextView {
	/** 折行宽度(px)，加载布局前由调用者设置，所有CYTextView共用 */
	public static int viewWidth;
	/** 每行文字的左边距(px) */
	public static int x;

	/**
	 * This Paint, set from the styled attributes, alone decides line widths and drawing; the
	 * TextView's own text size and colour serve only as defaults.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<String> lines = new ArrayList<String>();
	private String text = "";
	private int textWidth;
	private float lineSpacing;

	public CYTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CYTextView);
		// The static viewWidth wins over the XML attribute and is read once here, so changing it
		// later does not affect views already built.
		textWidth = viewWidth > 0 ? viewWidth : a.getDimensionPixelSize(
				R.styleable.CYTextView_textwidth, 0);
		paint.setTextSize(a.getDimension(R.styleable.CYTextView_textViewSize, getTextSize()));
		paint.setColor(a.getColor(R.styleable.CYTextView_textViewColor, getCurrentTextColor()));
		lineSpacing = a.getDimension(R.styleable.CYTextView_lineSpacingExtra, 0);
		Typeface[] faces = { Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF,
				Typeface.MONOSPACE };
		// The typeface attribute value 0 to 3 picks DEFAULT, SANS_SERIF, SERIF or MONOSPACE.
		paint.setTypeface(faces[a.getInt(R.styleable.CYTextView_typeface, 0)]);
		a.recycle();
	}

	/** 设置正文并按折行宽度重新排版 */
	public void SetText(String text) {
		this.text = text;
		// The TextView keeps its own copy of the text, but onDraw uses only the lines computed
		// below.
		setText(text);
		breakLines(textWidth);
		requestLayout();
		invalidate();
	}

	// 逐字累加宽度，超出可用宽度或遇到换行符时另起一行
	private void breakLines(int width) {
		lines.clear();
		// The left margin x is taken off the width, because every line starts at x when drawn.
		float available = width - x;
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A newline ends the line at once, so two newlines in a row give an empty line.
			if (c == '\n') {
				lines.add(line.toString());
				line.setLength(0);
				continue;
			}
			// A character starts a new line only when the current line already holds one, so a
			// glyph wider than the space still gets a line of its own; with 100 px available and
			// 20 px characters, the sixth character starts a new line.
			if (line.length() > 0 && paint.measureText(line.toString() + c) > available) {
				lines.add(line.toString());
				line.setLength(0);
			}
			line.append(c);
		}
		// The last line is always added, so empty text still yields one empty line and a height of
		// one line.
		lines.add(line.toString());
	}

	private float lineHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Example: ascent -30, descent 8 and 6 px of extra spacing give 44 px per line.
		return fm.descent - fm.ascent + lineSpacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Under UNSPECIFIED, the break width is used as the view width.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? textWidth
				: MeasureSpec.getSize(widthMeasureSpec);
		// The parent's width is taken only when no width was set at construction; the lines are
		// rebroken once, and later measures keep this width.
		if (textWidth <= 0 && width > 0) {
			textWidth = width;
			breakLines(textWidth);
		}
		setMeasuredDimension(width, (int) Math.ceil(lines.size() * lineHeight())
				+ getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Subtracting the negative ascent puts the first baseline one ascent below the top
		// padding, so glyph tops start at the padding.
		float y = getPaddingTop() - paint.getFontMetrics().ascent;
		for (String line : lines) {
			canvas.drawText(line, x, y, paint);
			y += lineHeight();
		}
	}
}
