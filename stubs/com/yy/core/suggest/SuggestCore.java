// Stand-in for the host's feedback service (feedback.SuggestCoreInterface; the plug-in's unionimpl Darts
// proxy serves it): POSTs the feedback text, with the attached picture's name and bytes (base64) when
// one is given, to the feedback server's /feedback/submit through the shared HttpClient (so it reaches
// the server stand-in with the caller's ticket), then posts feedbackevent.ClassifyDetailedEvent on the
// EventBus on the main thread: success with the stored feedback id, or failure with the reason.
package com.yy.core.suggest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.common.http.HttpClient;
import com.yy.mobile.EventBus;
import com.yy.mobile.util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import feedback.SuggestCoreInterface;
import feedbackevent.ClassifyDetailedEvent;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SuggestCore implements SuggestCoreInterface {
    public static final String SUBMIT_URL = "https://feedback.invalid/feedback/submit";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void sendFeedback(Context context, String content, String imagePath, Object extra) {
        JsonObject body = new JsonObject();
        body.addProperty("content", content);
        if (imagePath != null && !imagePath.isEmpty()) {
            File file = new File(imagePath);
            body.addProperty("imageName", file.getName());
            try {
                body.addProperty("image", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
            } catch (IOException e) {
                Logger.warn("SuggestCore", "cannot read the picture %s: %s", imagePath, e.getMessage());
            }
        }
        Request request = new Request.Builder().url(SUBMIT_URL)
                .post(RequestBody.create(JSON, body.toString())).build();
        HttpClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(new ClassifyDetailedEvent(false, 0, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    post(new ClassifyDetailedEvent(false, 0, "HTTP " + response.code()));
                    return;
                }
                JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
                boolean ok = reply.get("result").getAsInt() == 0;
                post(new ClassifyDetailedEvent(ok, ok ? reply.get("id").getAsLong() : 0,
                        reply.has("msg") ? reply.get("msg").getAsString() : ""));
            }
        });
    }

    private void post(final ClassifyDetailedEvent event) {
        mainHandler.post(() -> EventBus.getDefault().post(event));
    }
}
