/*
 * Fetches the feedback question categories from a server endpoint picked by the app environment,
 * parses the JSON array into SuggestClassify objects paired with their ids, and keeps them in
 * suggestClassifies. Each fetch runs on YYTaskExecutor. Its success and failure callbacks both
 * update the shared list, reset the user's current pick to null and post
 * OnFeedbackClassifyEventArgs, so listeners learn of results through the event bus. Callers read
 * the list through getOnFeedbackClassify, which strips the wrappers, and track the user's pick
 * with the get and set methods. FeedbackNyyValue assembles a feedback payload of device, network
 * and login details, while sendNewLogUploadFeedback shows a toast and hands content to
 * SuggestCoreInterface.
 */
package com.yy.dreamer.feedback.suggest;

import feedback.SuggestCoreInterface;

import service.ServiceLocator;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.common.http.HttpClient;
import com.yy.common.http.base.HttpCallback;
import com.yy.common.util.AppContext;
import com.yy.dreamer.EnvUriSetting;
import com.yy.mobile.EventBus;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.dreamer.baseapi.common.DreamerBaseApi;
import com.yy.mobile.http.RequestParams;
import com.yy.mobile.http.CacheControllerImpl;
import com.yy.mobile.http.RequestParamsImpl;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.util.ChannelUtils;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.ActivityUtil;
import com.yy.mobile.util.DeviceInfoUtil;
import com.yy.mobile.util.AppVersionUtil;
import com.yy.mobile.util.ClickThrottle;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.peiwan.baseui.widget.toast.ToastUtil;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestInfo;
import com.garvato.core.user.UserCore;
import com.garvato.core.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the feedback classify list fetched from the server and the user's current pick. Entries
 * are SuggestClassifyWrapper objects pairing a classify with its server id. The HTTP callbacks
 * replace or extend them, and getZennoRioClassify casts them back.
 */
public class DreamerSuggestCoreImpl extends AbstractBaseCore implements SuggestClassifyProvider {
    /**
     * Raw list whose entries must all be SuggestClassifyWrapper, since getZennoRioClassify casts
     * them back. A successful fetch replaces it; a failed fetch keeps it and only seeds a fallback
     * when it is empty.
     */
    private ArrayList suggestClassifies = new ArrayList();
    /**
     * The category the user picked. Both fetch callbacks set it to null, so a pick made before a
     * fetch completes does not survive it.
     */
    private SuggestClassify currentSuggestClassify;

    /**
     * Envelope of appId, sign and data, where data already holds Data serialized as JSON text. The
     * default appId is kept unless a non-empty one is passed.
     */
    @DontProguardClass
    public static class FeedbackNyyValue {
        String appId = "entmobile-android";
        String sign = "";
        String data = "";

        public FeedbackNyyValue(String feedback, String appId, String contactInfo) {
            if (!StringUtils2.isNullOrEmpty(appId)) {
                this.appId = appId;
            }
            // Serializing without escaping and storing the result as a string lets toString splice
            // data in as a raw JSON object rather than a quoted string.
            Data dataObj = new Data(feedback, contactInfo);
            data = JsonParser.toJsonWithoutEscape(dataObj);
        }

        @DontProguardClass
        public class Data {
            String reportType = "UFB";
            String productVer = AppVersionUtil.getInstance(getAppContext()).getVersionFull(getAppContext());
            String uid = String.valueOf(LoginManager.getUserID());
            String vendor = Build.MANUFACTURER;
            String phoneType = Build.MODEL;
            String osVer = Build.VERSION.RELEASE;
            String guid = DeviceInfoUtil.getDeviceUuid(getAppContext());
            String networkState = getNetType(getAppContext());
            String marketChannel = ChannelUtils.getChannel(getAppContext());
            String serviceProvider = ActivityUtil.getNetOperatorName(getAppContext());
            /**
             * Stays "0" when no cached login user info exists.
             */
            String yyId = "0";
            String feedback = "";
            String contactInfo = "";

            /**
             * A null feedback or contactInfo leaves that field as an empty string.
             */
            public Data(String feedback, String contactInfo) {
                if (feedback != null) {
                    this.feedback = feedback;
                }
                if (contactInfo != null) {
                    this.contactInfo = contactInfo;
                }

                UserInfo userInfo = ((UserCore) ServiceLocator.getService(UserCore.class)).getCacheLoginUserInfo();

                if (userInfo != null) {
                    yyId = String.valueOf(userInfo.yyId);
                }
            }
        }

        @Override
        public String toString() {
            // Builds the JSON by hand: appId and sign are quoted verbatim and data is appended
            // unquoted. For example, appId "a", sign "" and data {"x":1} give
            // {"appId":"a","sign":"","data":{"x":1}}.
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"appId\":\"")
                    .append(appId)
                    .append("\",\"sign\":\"")
                    .append(sign)
                    .append("\",\"data\":")
                    .append(data)
                    .append("}");
            if (Logger.isDebugEnabled()) {
                Logger.debug("DreamerSuggestCoreImpl", "FeedbackNyyValue:" + sb.toString());
            }
            return sb.toString();
        }
    }

    /**
     * Maps ActivityUtil.getNetworkType codes to labels: 1 gives "wifi", 2 gives "2g", 3 gives
     * "3g", and any other code gives "unknown".
     */
    private static String getNetType(Context context) {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl", new Object[]{"getNetType", context});
        String netType;
        int i = ActivityUtil.getNetworkType(context);
        if (i == 2) {
            netType = "2g";
        } else if (i == 3) {
            netType = "3g";
        } else if (i == 1) {
            netType = "wifi";
        } else {
            netType = "unknown";
        }

        return netType;
    }

    private String getFeedbackDataUrl() {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl", new Object[]{"getFeedbackDataUrl"});
        // Only the Product environment uses the appProduct host; every other setting uses appTest.
        // The path is the same for both.
        return EnvUriSetting.getUriSetting() == EnvUriSetting.Product
                ? "https://" + DartsApi.getDartsNullable(DreamerBaseApi.UrlProvider.class).appProduct() + "/web" + "/feedback/public/questionList"
                : "https://" + DartsApi.getDartsNullable(DreamerBaseApi.UrlProvider.class).appTest() + "/web" + "/feedback/public/questionList";
    }

    /**
     * The request runs on YYTaskExecutor, so the result never comes back from this method; it
     * arrives later as an OnFeedbackClassifyEventArgs post.
     */
    @Override
    public void getFeedbackClassify(final Context context) {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl", new Object[]{"getFeedbackClassify", context});
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogInjectManager.info("Inject_DreamerSuggestCoreImpl$1", new Object[]{"run"});
                SimpleDateFormat format = ClickThrottle.getDateFormat(
                        "yyyyMMddHHmm");
                RequestParams params = new RequestParamsImpl();
                // The "t" value is the current time formatted to the minute, so requests made
                // within the same minute send the same value.
                params.add("t", format.format(Long.valueOf(System.currentTimeMillis())));

                params.setCacheController(new CacheControllerImpl());
                String finalUrl = getFeedbackDataUrl();

                HttpClient.getInstance()
                        .sendGet(finalUrl, params, new HttpCallback() {
                                    // Clears the list and the current pick before refilling them.
                                    // Because parseClassifies returns an empty list for an empty
                                    // body and swallows parse errors, the size check below also
                                    // covers malformed responses.
                                    public void onSuccess(String response) {
                                        LogInjectManager.info("Inject_DreamerSuggestCoreImpl$1$1", new Object[]{"onResponse", response});
                                        Logger.debug("DreamerSuggestCoreImpl", "[ getFeedbackClassify onResponse ] " + response);
                                        suggestClassifies.clear();
                                        currentSuggestClassify = null;
                                        suggestClassifies.addAll(parseClassifies(response));
                                        if (suggestClassifies.size() == 0) {
                                            // The fallback is a single classify with id 0 and no
                                            // sub-questions, so listeners always receive at least
                                            // one entry.
                                            SuggestClassify classify = new SuggestClassify("其他问题", "",
                                                    new ArrayList<SuggestInfo>(), "");
                                            suggestClassifies.add(new SuggestClassifyWrapper(classify, 0));
                                        }
                                        EventBus.getDefault().post(new OnFeedbackClassifyEventArgs(suggestClassifies));
                                    }

                                    @Override
                                    public void onResponse(Object response) {
                                        LogInjectManager.info("Inject_DreamerSuggestCoreImpl$1$1", new Object[]{"onResponse", response});
                                        // Casts the untyped response to String and routes it
                                        // through onSuccess.
                                        onSuccess((String) response);
                                    }
                                },
                                new HttpCallback() {
                                    public void onFailure(String response) {
                                        LogInjectManager.info("Inject_DreamerSuggestCoreImpl$1$2", new Object[]{"onResponse", response});
                                        // On failure a previously loaded list is kept; the
                                        // fallback is added only when nothing was loaded before.
                                        // The event is still posted so listeners are not left
                                        // waiting.
                                        if (suggestClassifies.size() == 0) {
                                            SuggestClassify classify = new SuggestClassify("其他问题", "",
                                                    new ArrayList<SuggestInfo>(), "");
                                            suggestClassifies.add(new SuggestClassifyWrapper(classify, 0));
                                        }
                                        currentSuggestClassify = null;
                                        EventBus.getDefault().post(new OnFeedbackClassifyEventArgs(suggestClassifies));
                                        Logger.warn("DreamerSuggestCoreImpl", "[Suggest].[getFeedbackClassify].[Failure].[Error]" + response);
                                    }

                                    @Override
                                    public void onResponse(Object response) {
                                        LogInjectManager.info("Inject_DreamerSuggestCoreImpl$1$2", new Object[]{"onResponse", response});
                                        // Same cast-and-forward as the success callback.
                                        onFailure((String) response);
                                    }
                                }
                        );
            }
        });

    }

    /**
     * Expects a top-level JSON array and skips elements that are not objects. Missing fields fall
     * back to opt* defaults: id 0, empty strings and style 0. An exception ends parsing and
     * returns the entries built up to that point.
     */
    private ArrayList parseClassifies(String response) {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl", new Object[]{"initSuggestClassifies", response});
        ArrayList classifies = new ArrayList();
        if (TextUtils.isEmpty(response)) return classifies;

        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    int id = object.optInt("id");
                    String question = object.optString("question");
                    String description = object.optString("message");
                    // superClassify comes from the "placeholder" field, which getZennoRioClassify
                    // later matches against.
                    String superClassify = object.optString("placeholder");
                    int style = object.optInt("style");
                    // Null when subQuestions is absent or an empty array.
                    ArrayList subQuestions = parseSubQuestions(object.optJSONArray("subQuestions"));
                    SuggestClassify suggestClassify = new SuggestClassify(question, description, subQuestions, superClassify, style);
                    classifies.add(new SuggestClassifyWrapper(suggestClassify, id));
                }
            }
        } catch (Throwable e) {
            Logger.error("Konka", "[Suggest].[getFeedbackClassify] ERROR", e);
        }
        return classifies;
    }

    /**
     * Recursive: nested subQuestions arrays are parsed with this same method, and
     * info.subQuestions stays unset when an item has none. A null or empty array returns null
     * rather than an empty list.
     */
    private ArrayList parseSubQuestions(JSONArray array) {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl", new Object[]{"parseSubQuestions", array});
        if (array == null) {
            return null;
        }
        if (array.length() == 0) {
            return null;
        }
        ArrayList subClassifies = new ArrayList();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                SuggestInfo info = new SuggestInfo();
                info.title = object.optString("question");
                info.description = object.optString("description");
                info.sms = object.optInt("sms");
                info.style = object.optInt("style");
                info.joinText = object.optInt("joinText");

                JSONArray subArray = object.optJSONArray("subQuestions");
                if (subArray != null) {
                    info.subQuestions = parseSubQuestions(subArray);
                }
                subClassifies.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subClassifies;
    }

    @Override
    public ArrayList getOnFeedbackClassify() {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl", new Object[]{"getOnFeedbackClassify"});
        // Hands out the list converted by SuggestClassifyExtKt.removeWrappers, so callers see the
        // classifies without their ids.
        return SuggestClassifyExtKt.removeWrappers(suggestClassifies);
    }

    @Override
    public SuggestClassify getCurrentSuggestClassify() {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl", new Object[]{"getCurrentSuggestClassify"});
        return currentSuggestClassify;
    }

    @Override
    public void setCurrentSuggestClassify(SuggestClassify classify) {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl", new Object[]{"setCurrentSuggestClassify", classify});
        currentSuggestClassify = classify;
    }

    @Override
    public void sendNewLogUploadFeedback(Context context, String deviceX, String appName, String appId, String feedback, String cp, String userContact) {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl",
                new Object[]{"sendNewLogUploadFeedback", context, deviceX, appName, appId, feedback, cp, userContact});
        // The toast is shown before the content is built and sent.
        ToastUtil.showToast(getAppContext().getString(R.string.tabs_str_uploading_feedback), 0);
        // Only appId and cp go into the content; the content and userContact are then passed to
        // the SuggestCoreInterface service's sendFeedback.
        String content = SuggestUtil.buildContent(appId, cp);
        ((SuggestCoreInterface) ServiceLocator.getService(SuggestCoreInterface.class)).sendFeedback(context, content, userContact, null);
        Logger.info("DreamerSuggestCoreImpl", "sendNewLogUploadFeedback");
    }

    @Override
    public List getZennoRioClassify() {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl", new Object[]{"getZennoRioClassify"});
        List list = new ArrayList();
        try {
            // An empty list returns an empty result without scanning.
            if (StringUtils2.isEmptyCollection(suggestClassifies)) {
                return list;
            }
            // only the first matching classify is returned
            for (SuggestClassifyWrapper suggestClassify : (ArrayList<SuggestClassifyWrapper>) suggestClassifies) {
                // A wrapper matches either when its superClassify contains the fixed marker text
                // or when its id is 5, whatever its text says.
                if (suggestClassify.getClassifier().getSuperClassify().contains("云游戏") || (suggestClassify.getId() == 5)) {
                    list.add(suggestClassify.getClassifier());
                    return list;
                }
            }
        } catch (Exception e) {
            // Any exception while scanning, such as a failed cast, is only logged, and the empty
            // list is returned.
            Logger.warn("DreamerSuggestCoreImpl", "没有配置云游戏的反馈信息");
        }
        return list;
    }

    /**
     * Static so that the Data field initializers and the static getNetType can reach the
     * application context.
     */
    private static Context getAppContext() {
        LogInjectManager.info("Inject_DreamerSuggestCoreImpl", new Object[]{"getAppContext"});
        return AppContext.getInstance().getContext();
    }
}
