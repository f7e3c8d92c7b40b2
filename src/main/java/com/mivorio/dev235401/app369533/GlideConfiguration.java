package com.mivorio.dev235401.app369533;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a_2
{
	@Override
	public final void a(GlideBuilder builder)
	{
		// Prefer full 32-bit ARGB_8888 decoding, which keeps alpha and full color depth at four
		// bytes per pixel.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
