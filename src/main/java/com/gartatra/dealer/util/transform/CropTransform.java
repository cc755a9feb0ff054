/*
 * A Glide bitmap transformation that center-crops to the requested size. Its cache key is built
 * from the class name and Version.VERSION, so all instances share one key, and changing the
 * version stops the reuse of cached results.
 */
package com.gartatra.dealer.util.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 自定义Glide中功能都是使用于Bitmap图片,因为Glide的功能都是基于Bitmap的封装,
 * 要对这些自定义的图标进行缓存也需要通过框架来进行控制,
 * 这时候需要一个转换器的概念,在这里作为转换器进行变换.
 * <p>
 * 该类的作用:用于对使用Glide加载图片时,对其进行居中裁剪
 */
public class CropTransform extends BitmapTransformation {

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    private String cacheKey() {
        return getClass().getName() + "." + Version.VERSION;
    }

    @Override
    public int hashCode() {
        return cacheKey().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds the key into Glide's disk cache digest, e.g.
        // "com.gartatra.dealer.util.transform.CropTransform.0.1".
        messageDigest.update(cacheKey().getBytes());
    }
}
