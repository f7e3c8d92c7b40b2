/*
 * Records the canvas's maximum bitmap size into MaxTextureSize from the layout's first
 * hardware-accelerated draw.
 */
package com.mivorio.dev235401.app369533;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Drawing is switched on so that onDraw runs at least once.
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			if (canvas.isHardwareAccelerated())
			{
				MaxTextureSize.width = canvas.getMaximumBitmapWidth();
				MaxTextureSize.height = canvas.getMaximumBitmapHeight();
			}
		}

		// After one pass the layout stops drawing itself, so sizes are read at most once; a
		// software canvas on that pass records nothing.
		setWillNotDraw(true);
	}
}
