/*
 * Adds a check for whether a nested-scrolling web view can still scroll horizontally in a given
 * direction.
 */
package com.mivorio.dev235401.app369533;

import android.content.Context;
import android.util.AttributeSet;

public class ExtendedWebView extends NestedScrollWebView
{
	public ExtendedWebView(Context context)
	{
		super(context);
	}

	public ExtendedWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final boolean hasHorizontalScrollRoom(int direction)
	{
		int hScrollOffset = computeHorizontalScrollOffset();
		int diff = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
		if (diff == 0)
			return false;
		// Room exists only inside the scrollable span: range 1000 and extent 400 give diff 600, so
		// offset 0 reports no room leftwards and offset 599 reports none rightwards.
		return direction < 0 ? hScrollOffset > 0 : hScrollOffset < diff - 1;
	}
}
