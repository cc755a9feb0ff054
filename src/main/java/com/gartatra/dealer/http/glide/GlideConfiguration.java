/*
 * Configures Glide for the whole app. applyOptions sizes the in-memory and on-disk image caches,
 * and registerComponents sends GlideUrl loads through OkHttp.
 */
package com.gartatra.dealer.http.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * This class provides a point to configure the behavior of Glide.
 * @see com.bumptech.glide.module.AppGlideModule
 */
@GlideModule
public class GlideConfiguration extends AppGlideModule {

    /**
     * 50 MiB cap for the disk cache, kept in the app's internal cache directory.
     */
    private static final int DISK_CACHE_MAX_SIZE = 50 * 1024 * 1024;
    private static final int MEMORY_CACHE_MAX_SIZE = 80 * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

        //内存缓存取虚拟机最大内存的 1/6，单位字节
        int memoryClass = (int) Runtime.getRuntime().maxMemory() / 6;

        // The memory cache is capped at 80 MiB. For example, with a 512 MiB heap a sixth is about
        // 85.3 MiB, so the cap applies; with a 256 MiB heap it stays at about 42.7 MiB.
        if (memoryClass > MEMORY_CACHE_MAX_SIZE) {
            memoryClass = MEMORY_CACHE_MAX_SIZE;
        }


        //设置内存缓存大小
        builder.setMemoryCache(new LruResourceCache(memoryClass));

        //设置磁盘缓存大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_CACHE_MAX_SIZE));

    }

    /**
     * replace swaps Glide's default GlideUrl-to-InputStream loader for OkHttpUrlLoader, so network
     * images are fetched with OkHttp.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        //使用 OkHttp 加载网络图片
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
