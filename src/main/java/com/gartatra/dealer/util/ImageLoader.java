/*
 * Wraps Glide calls that load a picture from a file, Uri, URL, drawable resource or in-memory
 * Bitmap into an ImageView. Each method builds its own RequestOptions and then runs
 * Glide.with(context).load(source).apply(options).into(view). The options differ by use: local
 * files and Uris skip both caches, URL and resource loads turn off animation, and avatar and
 * thumbnail loads add a crop or rounded-corner transform plus fallback drawables. The Bitmap
 * variants first encode the bitmap to PNG bytes so Glide can load it like any other source. No
 * state is kept between calls.
 */
package com.gartatra.dealer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gartatra.dealer.R;
import com.gartatra.dealer.baseui.widget.CircleImageView;
import com.gartatra.dealer.util.transform.CropTransform;
import com.gartatra.dealer.util.transform.RoundedCornersTransform;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageLoader {

    /**
     * 加载本地图片。
     */
    public static void loadFile(Context context, ImageView imageView, File picture) {
        // Both the disk and memory caches are skipped, so each call decodes the file again, and a
        // file overwritten at the same path shows its new content rather than a cached copy.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        Glide.with(context)
                .load(picture)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载本地图片。
     */
    public static void loadUri(Context context, ImageView imageView, Uri picture) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        Glide.with(context)
                .load(picture)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same uncached local load as loadFile, with the corners rounded by RoundedCornersTransform
     * using the given radius.
     */
    public static void loadRoundedFile(Context context, ImageView imageView, File picture, int radius) {
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransform(radius))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        Glide.with(context)
                .load(picture)
                .apply(options)
                .into(imageView);
    }

    /**
     * dontAnimate turns off Glide's transition, so the loaded image replaces whatever the view
     * showed without a fade.
     */
    public static void loadUrl(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .dontAnimate();

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadResource(Context context, ImageView imageView, @DrawableRes int resource) {
        RequestOptions options = new RequestOptions()
                .dontAnimate();

        Glide.with(context)
                .load(resource)
                .apply(options)
                .into(imageView);
    }

    /**
     * The placeholder resource is set before the url is loaded.
     */
    public static void loadWithPlaceholder(Context context, ImageView imageView, @DrawableRes int placeholder, String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .dontAnimate();

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Unlike loadAvatar, no transform is applied here; only animation is turned off.
     */
    public static void loadCircle(Context context, String url, CircleImageView circleImageView) {
        RequestOptions options = new RequestOptions()
                .dontAnimate();

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(circleImageView);
    }

    /**
     * The same drawable is both the placeholder and the error image.
     */
    public static void loadAvatar(Context context, String url, ImageView target) {
        // The crop transform runs on the decoded image before display, and Glide shows the
        // fallback drawable both while loading and after a failed load.
        RequestOptions options = new RequestOptions()
                .transform(new CropTransform())
                .placeholder(R.mipmap.ic_touxiang)
                .error(R.mipmap.ic_touxiang);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(target);
    }

    public static void loadBitmapAvatar(Context context, Bitmap bitmap, ImageView target) {
        // Encoding runs on the calling thread and takes longer for larger bitmaps. PNG is
        // lossless, so the quality value 100 has no effect, and Glide then decodes the byte array
        // like any other source.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte [] byteArray = stream.toByteArray();
        RequestOptions options = new RequestOptions()
                .transform(new CropTransform())
                .placeholder(R.mipmap.ic_touxiang)
                .error(R.mipmap.ic_touxiang);

        Glide.with(context)
                .load(byteArray)
                .apply(options)
                .into(target);
    }

    /**
     * Thumbnail form of loadBitmapAvatar: the same PNG encoding, but with the no-argument
     * RoundedCornersTransform and the car drawable as placeholder and error image.
     */
    public static void loadBitmapThumb(Context context, Bitmap bitmap, ImageView target) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte [] byteArray = stream.toByteArray();
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransform())
                .error(R.mipmap.ic_car_min)
                .placeholder(R.mipmap.ic_car_min);

        Glide.with(context)
                .load(byteArray)
                .apply(options)
                .into(target);
    }

    public static void loadRoundedThumb(Context context, String url, ImageView target) {
        // getDimensionPixelSize resolves the dimension to whole pixels for the current display
        // density, so the corner radius keeps its size on screen across devices.
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransform(context.getResources().getDimensionPixelSize(R.dimen.dp_4)))
                .error(R.mipmap.ic_car_min)
                .placeholder(R.mipmap.ic_car_min);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * No RequestOptions are applied, so Glide's default caching and transition behaviour holds,
     * unlike the other URL loaders here.
     */
    public static void loadPlain(Context context, ImageView target, String url) {
        Glide.with(context)
                .load(url)
                .into(target);
    }
}
