package com.gartatra.dealer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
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
        // loadFile and loadUri build the same option chain; change both together.
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .b(com.bumptech.glide.load.engine.i.b)
                .e(true);

        d_2.c(context)
                .b(picture)
                .a(options)
                .a(imageView);
    }

    /**
     * 加载本地图片。
     */
    public static void loadUri(Context context, ImageView imageView, Uri picture) {
        // Same options as loadFile; only the source type differs.
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .b(com.bumptech.glide.load.engine.i.b)
                .e(true);

        d_2.c(context)
                .b(picture)
                .a(options)
                .a(imageView);
    }

    /**
     * radius goes straight to RoundedCornersTransform, unlike loadRoundedThumb, which converts
     * R.dimen.dp_4 to pixels first.
     */
    public static void loadRoundedFile(Context context, ImageView imageView, File picture, int radius) {
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .b(new RoundedCornersTransform(radius))
                .b(com.bumptech.glide.load.engine.i.b)
                .e(true);

        d_2.c(context)
                .b(picture)
                .a(options)
                .a(imageView);
    }

    public static void loadUrl(Context context, ImageView imageView, String url) {
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .u();

        d_2.c(context)
                .b(url)
                .a(options)
                .a(imageView);
    }

    public static void loadResource(Context context, ImageView imageView, @DrawableRes int resource) {
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .u();

        d_2.c(context)
                .b(resource)
                .a(options)
                .a(imageView);
    }

    /**
     * The placeholder resource is passed through f before the url is loaded.
     */
    public static void loadWithPlaceholder(Context context, ImageView imageView, @DrawableRes int placeholder, String url) {
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .f(placeholder)
                .u();

        d_2.c(context)
                .b(url)
                .a(options)
                .a(imageView);
    }

    public static void loadCircle(Context context, String url, CircleImageView circleImageView) {
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .u();

        d_2.c(context)
                .b(url)
                .a(options)
                .a(circleImageView);
    }

    /**
     * The same drawable is passed to both f and h.
     */
    public static void loadAvatar(Context context, String url, ImageView target) {
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .b(new CropTransform())
                .f(R.mipmap.ic_touxiang)
                .h(R.mipmap.ic_touxiang);

        d_2.c(context)
                .b(url)
                .a(options)
                .a(target);
    }

    public static void loadBitmapAvatar(Context context, Bitmap bitmap, ImageView target) {
        // The bitmap is encoded to PNG in memory on the calling thread. PNG is lossless, so
        // quality 100 changes nothing. The loader receives the byte array, not the Bitmap.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte [] byteArray = stream.toByteArray();
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .b(new CropTransform())
                .f(R.mipmap.ic_touxiang)
                .h(R.mipmap.ic_touxiang);

        d_2.c(context)
                .b(byteArray)
                .a(options)
                .a(target);
    }

    /**
     * Same encoding as loadBitmapAvatar. Here RoundedCornersTransform is built with no argument.
     */
    public static void loadBitmapThumb(Context context, Bitmap bitmap, ImageView target) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte [] byteArray = stream.toByteArray();
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .b(new RoundedCornersTransform())
                .h(R.mipmap.ic_car_min)
                .f(R.mipmap.ic_car_min);

        d_2.c(context)
                .b(byteArray)
                .a(options)
                .a(target);
    }

    /**
     * getDimensionPixelSize turns R.dimen.dp_4 into whole pixels for the current density.
     */
    public static void loadRoundedThumb(Context context, String url, ImageView target) {
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .b(new RoundedCornersTransform(context.getResources().getDimensionPixelSize(R.dimen.dp_4)))
                .h(R.mipmap.ic_car_min)
                .f(R.mipmap.ic_car_min);

        d_2.c(context)
                .b(url)
                .a(options)
                .a(target);
    }

    /**
     * Applies no options, unlike every other method here.
     */
    public static void loadPlain(Context context, ImageView target, String url) {
        d_2.c(context)
                .b(url)
                .a(target);
    }
}
