/*
 * Loads a composition from a URL, first from a file cache when a cache key is given and otherwise
 * over the network, and returns a q_2 holding either the composition or the exception. A shared
 * fetcher and file cache are created on first use, kept in static fields of b7.k_2 and reused by
 * later calls. After loading, a non-null key stores the composition through m2.g_2.b.
 */
package h2;

import android.content.Context;
import android.util.Pair;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

public final class h_2 implements Callable {
    public final Context a;
    public final String b;
    public final String c;

    public h_2(Context context, String url, String cacheKey) {
        this.a = context;
        this.b = url;
        this.c = cacheKey;
    }

    @Override
    public final Object call() throws Exception {
        Context context = this.a;
        // The fetcher and its file cache are each built with a check, a class lock and a second
        // check, so a call that finds them set skips locking; the cache lock is taken inside the
        // fetcher lock.
        q2.f_2 fetcher = b7.k_2.h;
        if (fetcher == null) {
            synchronized (q2.f_2.class) {
                fetcher = b7.k_2.h;
                if (fetcher == null) {
                    q2.e_2 fileCache = b7.k_2.i;
                    if (fileCache == null) {
                        synchronized (q2.e_2.class) {
                            fileCache = b7.k_2.i;
                            if (fileCache == null) {
                                c_2 cacheProvider = new c_2(context);
                                fileCache = new q2.e_2(cacheProvider);
                                b7.k_2.i = fileCache;
                            }
                        }
                    }
                    q2.b_2 client = new q2.b_2();
                    fetcher = new q2.f_2(fileCache, client);
                    b7.k_2.h = fetcher;
                }
            }
        }
        String url = b;
        String cacheKey = c;
        q2.c_2 zipType = q2.c_2.ZIP;
        q2.a_2 fetchResult = null;
        boolean successful = false;
        LottieComposition composition;
        // Without a cache key the file cache is skipped and the code goes straight to the network
        // branch.
        if (cacheKey != null) {
            q2.e_2 fileCache = fetcher.a;
            Objects.requireNonNull(fileCache);
            Pair pair = null;
            try {
                // look for a cached JSON file first, then a cached ZIP file
                q2.c_2 jsonType = q2.c_2.JSON;
                File file = new File(fileCache.b(), q2.e_2.a(url, jsonType, false));
                if (!file.exists()) {
                    file = new File(fileCache.b(), q2.e_2.a(url, zipType, false));
                    if (!file.exists()) {
                        file = null;
                    }
                }
                if (file != null) {
                    FileInputStream stream = new FileInputStream(file);
                    q2.c_2 fileType = file.getAbsolutePath().endsWith(".zip") ? zipType : jsonType;
                    file.getAbsolutePath();
                    t2.c_2.a();
                    pair = new Pair<>(fileType, stream);
                }
            } catch (FileNotFoundException e) {
                pair = null;
            }
            if (pair != null) {
                q2.c_2 fileType = (q2.c_2) pair.first;
                InputStream input = (InputStream) pair.second;
                // The stored type decides the parser: a path ending in .zip goes through g_2.f on
                // a ZipInputStream, anything else through g_2.c; a null value in the returned q_2
                // falls through to the network.
                Object value = (fileType == zipType ? g_2.f(new ZipInputStream(input), url) : g_2.c(input, url)).a;
                if (value != null) {
                    composition = (LottieComposition) value;
                } else {
                    composition = null;
                }
            } else {
                composition = null;
            }
        } else {
            composition = null;
        }
        q_2 result;
        if (composition != null) {
            result = new q_2<>(composition);
        } else {
            t2.c_2.a();
            t2.c_2.a();
            try {
                fetchResult = fetcher.b.a(url);
                try {
                    // Integer division keeps only the hundreds digit, so 200 and 204 pass while
                    // 304 or 404 give 3 or 4; an IOException here leaves the request treated as
                    // failed.
                    if (fetchResult.f.getResponseCode() / 100 == 2) {
                        successful = true;
                    }
                } catch (IOException e) {
                }
                if (successful) {
                    result = fetcher.a(url, fetchResult.f.getInputStream(), fetchResult.f.getContentType(), cacheKey);
                    t2.c_2.a();
                } else {
                    // The message comes from fetchResult.a() and is wrapped in the result rather
                    // than thrown.
                    IllegalArgumentException error = new IllegalArgumentException(fetchResult.a());
                    result = new q_2<>(error);
                }
            } catch (Exception e) {
                result = new q_2<>(e);
            } finally {
                // Runs on success, failure and exception alike; a close error is only logged, so
                // it cannot replace the result.
                if (fetchResult != null) {
                    try {
                        ((Closeable) fetchResult).close();
                    } catch (IOException e) {
                        t2.c_2.c("LottieFetchResult close failed ", e);
                    }
                }
            }
        }
        String key = c;
        // Only a non-null key with a loaded composition is stored, which includes one just read
        // back from the file cache.
        if (key != null) {
            Object value = result.a;
            if (value != null) {
                m2.g_2.b.a(key, (LottieComposition) value);
            }
        }
        return result;
    }
}
