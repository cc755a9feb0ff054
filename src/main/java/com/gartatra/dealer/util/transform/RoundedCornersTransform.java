/*
 * A Glide bitmap transformation that rounds all four corners by drawing the source through a
 * BitmapShader onto a pooled bitmap of the source's own size. The radius, in pixels, comes from
 * the constructor or from dp_4. It goes into the cache key together with Version.VERSION, so
 * different radii get separate memory and disk cache entries.
 */
package com.gartatra.dealer.util.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.gartatra.dealer.R;
import com.gartatra.dealer.app.App;

import java.security.MessageDigest;

/**
 * 自定义Glide中功能都是使用于Bitmap图片,因为Glide的功能都是基于Bitmap的封装,
 * 要对这些自定义的图标进行缓存也需要通过框架来进行控制,
 * 这时候需要一个转换器的概念,在这里作为转换器进行变换.
 * <p>
 * 该类的作用:用于对使用Glide加载图片时,对其四角进行圆角处理
 * <p>
 * 圆角半径为实例变量,每个实例各自持有
 */

public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * This field belongs to each instance, so every instance keeps its own radius and cache key.
     */
    private float radius = 0.0f;

    /**
     * 默认构造函数,圆角半径取dp_4
     */
    public RoundedCornersTransform() {
        // The dimension is converted to whole pixels before use.
        this(App.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_4));
    }

    public RoundedCornersTransform(int px) {
        radius = px;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        /**
         * 本来的大小
         */
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        /**
         * 从缓存池里获取内存
         */
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // A reused pooled bitmap may lack alpha, and without it the cut corners would not be
        // transparent.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        /**
         * 抗锯齿
         */
        paint.setAntiAlias(true);
        /**
         * 关键代码,用原图作为BitmapShader着色
         */
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        drawRoundedRect(canvas, paint, width, height);
        return bitmap;
    }

    /**
     * 画圆角矩形
     */
    private void drawRoundedRect(Canvas canvas, Paint paint, int width, int height) {
        /**
         * 关键代码1 : 绘制圆角矩形
         */
        float left = 0;
        float top = 0;
        float right = width;
        float bottom = height;
        RectF rectF = new RectF(left, top, right, bottom);
        /**
         * 关键代码,圆角半径
         */
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * 把圆角大小也当做版本号来控制,方便对缓存进行控制
     * Glide 图像加载管理时，使用自定义转换器时，实现通过版本号控制缓存的管理
     * 每次对其转换方法进行了修改时，就需要更新此版本号，让缓存刷新
     */

    private String cacheKey() {
        // The radius is rounded and appended right after the version. For example, radius 11 gives
        // "com.gartatra.dealer.util.transform.RoundedCornersTransform.0.111".
        return getClass().getName() + "." + Version.VERSION + Math.round(radius);
    }

    @Override
    public int hashCode() {
        return cacheKey().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        messageDigest.update(cacheKey().getBytes());
    }
}
