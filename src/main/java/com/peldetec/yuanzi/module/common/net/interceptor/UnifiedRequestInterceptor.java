/*
 * Signs POST bodies before sending. Form bodies are rebuilt with appTimeStamp, appNonce and an MD5
 * appSign over their sorted fields; JSON bodies, or bodies with no content type, are parsed into a
 * map, stamped the same way, signed by a scheme chosen from the Domain-Name header and sent as a
 * new JSON body. Other methods and body types pass unchanged. The stamp comes from TimeManager, so
 * signing follows the server clock offset set there.
 */
package com.peldetec.yuanzi.module.common.net.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldetec.yuanzi.module.common.utils.OrgJsonUtils;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.TimeManager;
import com.peldetec.yuanzi.Utils.SignSeaAtoshiUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加秘钥验证
 */
public class UnifiedRequestInterceptor implements Interceptor {
    private static final String METHOD_POST = "POST";
    public static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Domain-Name values that select the near and im schemes, each appending its own key at the
     * end of the signed string.
     */
    static final String SIGN_TYPE_NEAR = "near";
    public static final String SIGN_TYPE_Near_KEY = "YOUR_NEAR_SIGN_KEY";

    static final String SIGN_TYPE_IM = "im";
    static final String SIGN_TYPE_IM_KEY = "YOUR_IM_SIGN_KEY";

    @NotNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        MediaType type = null;
        if (body != null) {
            // The branch below goes by body class first, then application/json with any charset
            // (only type and subtype are compared), then a missing type handled as JSON.
            type = body.contentType();
        }
        // Only a POST with a body is signed; other methods, or a POST with no body, go through
        // untouched at the end.
        if (METHOD_POST.equals(request.method())) {
            if (body != null) {
                Map<String, Object> params = new HashMap<>();

                if (body instanceof FormBody) {
                    FormBody.Builder builder = new FormBody.Builder();
                    FormBody formBody = (FormBody) request.body();
                    // TreeMap sorts field names for a stable signing order; a duplicate name keeps
                    // only its last value for signing, while the rebuilt body keeps every copy.
                    Map<String, String> formMap = new TreeMap<>();

                    if (formBody != null) {
                        for (int i = 0; i < formBody.size(); i++) {
                            // Values are copied still encoded, so the signature covers the encoded
                            // form.
                            builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                            formMap.put(formBody.encodedName(i), formBody.encodedValue(i));
                        }
                    }
                    //签名
                    long timeStamp = TimeManager.getInstance().getServiceTime();
                    String str = SignSeaAtoshiUtil.getAppNonce();

                    formMap.put("appTimeStamp", "" + timeStamp);
                    formMap.put("appNonce", str);

                    StringBuilder formStr = new StringBuilder();
                    for (String key : formMap.keySet()) {
                        formStr.append(key).append("=").append(formMap.get(key)).append("&");
                    }

                    // The secret goes last and is never sent. Example: fields b=2 and a=1 with
                    // stamp T and nonce N sign a=1&appNonce=N&appTimeStamp=T&b=2&signSercetKey=S.
                    formStr.append("signSercetKey").append("=").append(SignSeaAtoshiUtil.getSignSercet(timeStamp, str));

                    String formDataSign = SignSeaAtoshiUtil.getMd5(formStr.toString());

                    FormBody newFormBody = builder.addEncoded("appTimeStamp", "" + timeStamp)
                            .addEncoded("appNonce", str)
                            .addEncoded("appSign", formDataSign)
                            .build();
                    request = request.newBuilder().post(newFormBody).build();

                    return chain.proceed(request);

                } else if (type != null && "application".equals(type.type()) && "json".equals(type.subtype())) {
                    Request newRequest = generateSignature(request, body, params);
                    return chain.proceed(newRequest);
                } else if (type == null) { // type 为 null 时也按 json 处理
                    Request newRequest = generateSignature(request, body, params);
                    return chain.proceed(newRequest);
                } else {
                    // Other content types, such as multipart, are sent unsigned.
                    return chain.proceed(chain.request());
                }
            }
        }
        return chain.proceed(chain.request());

    }


    /**
     * Reads the body as UTF-8, parses it into params, adds stamp and nonce, signs by domain and
     * returns a copy of the request with a new JSON body; an empty body signs just the two added
     * fields.
     */
    private Request generateSignature(Request request, RequestBody body, Map<String, Object> params) {
        Buffer buffer = new Buffer();
        try {
            // A failed write is only printed, and signing goes on with whatever was read into the
            // buffer.
            body.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String bodyJson = buffer.readUtf8();

        String domain = obtainDomainNameFromHeaders(request);
        try {
            if (!TextUtils.isEmpty(bodyJson)) {
                if (isNeedNewSign(domain)) {
                    // The im domain and the other domains both parse with org.json, which keeps
                    // integer and long values as they are.
                    params = OrgJsonUtils.jsonToMap(new JSONObject(bodyJson));
                } else {
                    params = OrgJsonUtils.jsonToMap(new JSONObject(bodyJson));
                }
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is logged and sent as it is, unsigned, so none of
            // the caller's fields are lost.
            e.printStackTrace();
            return request;
        }

        //签名
        long timeStamp = TimeManager.getInstance().getServiceTime();
        String nonce = SignSeaAtoshiUtil.getAppNonce();
        if (params == null) params = new HashMap<>();

        params.put("appTimeStamp", "" + timeStamp);
        params.put("appNonce", nonce);


        // 按键排序后的参数，用于拼接签名串
        Map<String, Object> sortParams = OrgJsonUtils.jsonToTreeMap(new JSONObject(params));
        StringBuilder sb = new StringBuilder();
        // The sorted copy is built after stamp and nonce are added, so both are signed; fields
        // reCreatedSign adds to params, such as appSign or uin, are not part of the signed string.
        params = reCreatedSign(domain, params, sortParams, sb, timeStamp, nonce);

        JSONObject jSonObj = new JSONObject(params);

        RequestBody newbody = RequestBody.create(JSON, jSonObj.toString());
        return request.newBuilder().post(newbody).build();
    }

    private boolean isNeedNewSign(String type) {
        return type.equals(SIGN_TYPE_IM);
    }

    private Map<String, Object> reCreatedSign(String type, Map<String, Object> params, Map<String, Object> sortParams, StringBuilder sb, long timeStamp, String nonce) {
        // near and im use their own keys, game adds uin and falls through to the default, and any
        // other value, including the empty string, uses the default.
        switch (type) {
            case SIGN_TYPE_NEAR:
                createNearSign(params, sortParams, sb);
                break;
            case SIGN_TYPE_IM:
                createNewSign(SIGN_TYPE_IM_KEY, params, sortParams, sb);
                break;
            case "game":
                params.put("uin", PrefTool.getString("wxuid"));
                // 继续使用默认签名
            default:
                createDefaultSign(params, sortParams, sb, timeStamp, nonce);
                break;
        }

        return params;
    }

    /**
     * Joins sorted non-null entries as key=value& and ends with the time-based secret, then MD5s
     * the Java-unescaped string into appSign. Example: a=1, appNonce=N, appTimeStamp=T gives
     * a=1&appNonce=N&appTimeStamp=T&signSercetKey=S.
     */
    private void createDefaultSign(Map<String, Object> params, Map<String, Object> sortParams, StringBuilder sb, long timeStamp, String nonce) {

        //sortParams包含params,里面也包含了appTimeStamp & appNonce 两个参数
        for (String key : sortParams.keySet()) {
            if (sortParams.get(key) != null) {//为空的字段不参与签名
                sb.append(key).append("=").append(Objects.requireNonNull(sortParams.get(key))).append("&");
            }
        }

        sb.append("signSercetKey").append("=").append(SignSeaAtoshiUtil.getSignSercet(timeStamp, nonce));

        String sign = SignSeaAtoshiUtil.getMd5(StringEscapeUtils.unescapeJava(sb.toString()));

        params.put("appSign", sign);

    }

    /**
     * appId is added to the sorted map only, not to params; null and empty-string values are
     * skipped, and the string ends with key= and the near key instead of a time-based secret.
     */
    private void createNearSign(Map<String, Object> params, Map<String, Object> sortParams, StringBuilder sb) {
        sortParams.put("appId", "gpsyzl");

        for (String key : sortParams.keySet()) {
            if (sortParams.get(key) != null && !sortParams.get(key).equals("")) {
                sb.append(key).append("=").append(Objects.requireNonNull(sortParams.get(key))).append("&");
            }
        }

        sb.append("key").append("=").append(SIGN_TYPE_Near_KEY);
        String sign = SignSeaAtoshiUtil.getMd5(StringEscapeUtils.unescapeJava(sb.toString()));
        params.put("appSign", sign);
    }

    /**
     * Same join as the default, ending with key= and the key reCreatedSign passes; null values are
     * skipped, empty strings kept.
     */
    private void createNewSign(String type, Map<String, Object> params, Map<String, Object> sortParams, StringBuilder sb) {
        for (String key : sortParams.keySet()) {
            if (sortParams.get(key) != null) {
                sb.append(key).append("=").append(Objects.requireNonNull(sortParams.get(key))).append("&");
            }
        }

        sb.append("key").append("=").append(type);
        String sign = SignSeaAtoshiUtil.getMd5(StringEscapeUtils.unescapeJava(sb.toString()));
        params.put("appSign", sign);
    }

    /**
     * Returns the Domain-Name value only when exactly one such header exists; none or several give
     * an empty string, which selects the default signature.
     */
    private String obtainDomainNameFromHeaders(Request request) {
        String domainName = "";
        List<String> headerValues = request.headers("Domain-Name");
        if (headerValues != null && headerValues.size() == 1) {
            String headerValue = request.header("Domain-Name");
            domainName = headerValue == null ? "" : headerValue;
        }
        return domainName;
    }

}
