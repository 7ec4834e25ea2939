/*
 * Gives a Gallery a cover-flow look by computing a matrix for each child as it is drawn. The
 * constructor turns on static transformations so that Gallery calls getChildStaticTransformation.
 * One Camera is reused for all children and is saved and restored around each use.
 */
package com.cn.ixdaren.rorate3d;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 3D画廊：每张图按其中心离画廊中心的距离绕Y轴转动并推远，居中的一张正对屏幕。
 */
public class GalleryFlow extends Gallery {
	private static final int MAX_ROTATION_ANGLE = 60;
	private static final int MAX_ZOOM = 120;
	private final Camera camera = new Camera();

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		int height = child.getHeight();
		// Horizontal centre of the content area between the paddings.
		int centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
		// 离中心的距离，以图宽为单位，限制在-1..1
		float offset = width == 0 ? 0 : Math.max(-1f, Math.min(1f,
				(float) (centre - (child.getLeft() + width / 2)) / width));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		camera.save();
		// Example: a child whose centre lies half its width left of the gallery centre has offset
		// 0.5, so it is pushed 60 units away and turned 30 degrees; at offset 0 it stays flat.
		camera.translate(0, 0, Math.abs(offset) * MAX_ZOOM);
		camera.rotateY(offset * MAX_ROTATION_ANGLE);
		camera.getMatrix(matrix);
		camera.restore();
		// Shifting by half the size before and back after makes the camera transform pivot on the
		// child's centre rather than its top-left corner.
		matrix.preTranslate(-width / 2, -height / 2);
		matrix.postTranslate(width / 2, height / 2);
		return true;
	}
}
