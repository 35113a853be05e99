// Stand-in for the maker's image loader (not served): shows the default image at once, then the
// downloaded (okhttp) or cached picture decoded with BitmapFactory.
package com.torritor.android.util.picture.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SyIMG {
    private static final String TAG = "sy-img";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static volatile Context appContext;
    private String url;
    private int defaultRes;
    private boolean centerCrop;

    public static SyIMG get() {
        return new SyIMG();
    }

    public SyIMG with(Context context) {
        appContext = context.getApplicationContext();
        return this;
    }

    public SyIMG load(String url) {
        this.url = url;
        return this;
    }

    public SyIMG defaultRes(int id) {
        defaultRes = id;
        return this;
    }

    public SyIMG centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        String src = url;
        new Thread(() -> {
            try {
                File file = cacheFile(src);
                Bitmap bitmap;
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                } else {
                    byte[] bytes = download(src);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                Log.e(TAG, "load failed: " + src, e);
            }
        }).start();
    }

    public void downloadCache(String url) {
        new Thread(() -> {
            try {
                byte[] bytes = download(url);
                try (OutputStream out = new FileOutputStream(cacheFile(url))) {
                    out.write(bytes);
                }
            } catch (Exception e) {
                Log.e(TAG, "cache failed: " + url, e);
            }
        }).start();
    }

    private static byte[] download(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().bytes();
        }
    }

    private static File cacheFile(String url) {
        File dir = appContext != null ? appContext.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "sy_img_" + Integer.toHexString(url.hashCode()));
    }
}
