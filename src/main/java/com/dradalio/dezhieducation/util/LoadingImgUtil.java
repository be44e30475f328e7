/*
 * Binds an image URL to an ImageView through xUtils, passing the options through unchanged.
 */
package com.dradalio.dezhieducation.util;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

// 网络图片加载
public class LoadingImgUtil {

	public static void loadimg(String url, ImageView imageView, ImageOptions options) {
		x.image().bind(imageView, url, options);
	}
}
