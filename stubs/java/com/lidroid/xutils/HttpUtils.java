// Small working replacement for xUtils' HttpUtils: multipart requests and downloads over HttpURLConnection on a worker thread, reported on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private interface Work<T> {
        ResponseInfo<T> call() throws Exception;
    }

    /**
     * This send always writes a multipart body and never reads the reply, whereas xUtils sends
     * text-only parameters URL-encoded and hands the reply to onSuccess.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        run(callBack, () -> {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method.name());
            for (Map.Entry<String, String> h : params.headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            writeMultipart(conn, params, callBack);
            check(conn);
            return new ResponseInfo<>();
        });
    }

    /**
     * onSuccess gets an empty ResponseInfo here, while xUtils puts the saved file in its result.
     */
    public void download(String url, String target, RequestCallBack<File> callBack) {
        run(callBack, () -> {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            check(conn);
            File file = new File(target);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                copy(conn.getInputStream(), out, conn.getContentLength(), 0, callBack, false);
            }
            return new ResponseInfo<>();
        });
    }

    /**
     * Each request gets a new thread and cannot be cancelled, whereas xUtils runs requests on a
     * shared pool and returns a handler to cancel them.
     */
    private <T> void run(RequestCallBack<T> callBack, Work<T> work) {
        mMain.post(callBack::onStart);
        new Thread(() -> {
            try {
                ResponseInfo<T> info = work.call();
                mMain.post(() -> callBack.onSuccess(info));
            } catch (Exception e) {
                HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                mMain.post(() -> callBack.onFailure(error, e.getMessage()));
            }
        }).start();
    }

    private static void check(HttpURLConnection conn) throws IOException, HttpException {
        int code = conn.getResponseCode();
        if (code >= 300) {
            throw new HttpException(code + " " + conn.getResponseMessage());
        }
    }

    // 各部分依次为 byte[] 或 File，先算总长度以便报告上传进度
    private void writeMultipart(HttpURLConnection conn, RequestParams params, RequestCallBack<?> callBack) throws IOException {
        String boundary = "xutils" + System.nanoTime();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        List<Object> parts = new ArrayList<>();
        for (Map.Entry<String, Object> p : params.bodyParams.entrySet()) {
            boolean isFile = p.getValue() instanceof File;
            parts.add(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey() + "\""
                    + (isFile ? "; filename=\"" + ((File) p.getValue()).getName() + "\"\r\nContent-Type: application/octet-stream" : "")
                    + "\r\n\r\n"));
            parts.add(isFile ? p.getValue() : bytes(String.valueOf(p.getValue())));
            parts.add(bytes("\r\n"));
        }
        parts.add(bytes("--" + boundary + "--\r\n"));
        long total = 0;
        for (Object part : parts) {
            total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
        }
        conn.setFixedLengthStreamingMode(total);
        long done = 0;
        try (OutputStream out = conn.getOutputStream()) {
            for (Object part : parts) {
                InputStream in = part instanceof File ? new FileInputStream((File) part) : new ByteArrayInputStream((byte[]) part);
                done = copy(in, out, total, done, callBack, true);
            }
        }
    }

    private static byte[] bytes(String s) throws IOException {
        return s.getBytes("UTF-8");
    }

    private long copy(InputStream in, OutputStream out, long total, long done, RequestCallBack<?> callBack, boolean uploading) throws IOException {
        byte[] buf = new byte[8192];
        try (InputStream src = in) {
            for (int n; (n = src.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                final long current = done += n;
                mMain.post(() -> callBack.onLoading(total, current, uploading));
            }
        }
        return done;
    }
}
