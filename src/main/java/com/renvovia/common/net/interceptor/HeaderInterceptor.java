/*
 * OkHttp interceptor that adds the shared headers and a fresh trace_id to each request, then
 * inspects the response. For Retrofit methods whose MergeAnno names PreloadRequestHashExt, a
 * response served from cache and not tagged prefetch is reported as a cache-hit event, with the
 * URL and the request body's flowType. Afterwards, every registered callback whose response header
 * is present and non-blank receives that value.
 */
package com.renvovia.common.net.interceptor;

import androidx.annotation.NonNull;

import app.callback2.ValueAction;
import app.context.AppUtils;

import com.renvovia.android.library.bee.NBManager;
import com.renvovia.android.library.bee.page.PageManager;
import com.renvovia.android.library.http.client.merge.MergeAnno;
import com.renvovia.common.preload.PreloadRequestHashExt;
import com.renvovia.library.bean.NbEventBean;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Invocation;

public final class HeaderInterceptor implements Interceptor {

    /**
     * Static and shared by all instances, keyed by response header name; a callback must be
     * registered before a response arrives to see it.
     */
    public static final HashMap<String, ValueAction> callbacks = new HashMap<>();
    /**
     * Headers that are not overwritten when the request already carries them
     */
    public static final List<String> ignoredHeaders = Arrays.asList("h5-version", "client_type");
    public ConcurrentHashMap<String, String> headers;

    @Override
    public final Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        if (headers != null) {
            // Any exception while copying headers is only printed; the request still goes out with
            // the headers applied so far.
            try {
                if (headers.size() > 0) {
                    Set<String> keys = headers.keySet();
                    for (String headerKey : keys) {
                        // For h5-version and client_type the request's own value wins. Example:
                        // the request has client_type=web and the map has client_type=app, so web
                        // stays; other keys replace any existing value.
                        if (ignoredHeaders.contains(headerKey)) {
                            if (chain.request().header(headerKey) != null) {
                                continue;
                            }
                        }
                        String headerValue = headers.get(headerKey);
                        // Blank values are skipped so they never replace a header already on the
                        // request.
                        if (!AppUtils.isBlankOrNull(headerValue)) {
                            builder.header(headerKey, headerValue);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //set trace_id
        builder.header("trace_id", UUID.randomUUID().toString());
        Response response = chain.proceed(builder.build());
        // chain.request() is the original request, without the headers added above.
        Request request = chain.request();
        MergeAnno merge = null;
        // Retrofit tags the requests it creates with an Invocation; for any other request merge
        // stays null and the cache report is skipped.
        Invocation invocation = request.tag(Invocation.class);
        if (invocation != null) {
            merge = invocation.method().getAnnotation(MergeAnno.class);
        }
        String mergeTag = response.header("merge-request-tag");
        if (merge != null && merge.hashExt() == PreloadRequestHashExt.class) {
            //命中缓存
            if ("true".equals(response.header("response_from_cache"))) {
                if (!"prefetch".equals(mergeTag)) {
                    NbEventBean eventBean = new NbEventBean();
                    eventBean.setEventType("callback");
                    eventBean.setAction("api:hitCache:native");
                    eventBean.setPageName("vapp:preload");
                    eventBean.setCode("app-8867ae9d");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("url", request.url().toString());
                    // extract flowType from body
                    String bodyStr = "";
                    try {
                        // The body is written into a buffer to read it as text. With no body or an
                        // IOException, bodyStr stays empty and flowType is left out.
                        Request rq = request.newBuilder().build();
                        Buffer buffer = new Buffer();
                        if (rq.body() != null) {
                            rq.body().writeTo(buffer);
                        }
                        bodyStr = buffer.readUtf8();
                    } catch (IOException ignored) {
                    }
                    if (!bodyStr.isEmpty()) {
                        try {
                            // Example: the body {"flowType":"a"} gives flowType=a, valid JSON
                            // without flowType gives an empty string, and a non-JSON body leaves
                            // the key out.
                            JSONObject jsonObject = new JSONObject(bodyStr);
                            String flowType = jsonObject.optString("flowType");
                            map.put("flowType", flowType);
                        } catch (JSONException ignored) {
                        }
                    }
                    eventBean.setExtend(map);
                    NBManager.getInstance().dispatchEvent(PageManager.pager, eventBean);
                }
            }
        }
        //回调
        if (!callbacks.isEmpty()) {
            for (Map.Entry<String, ValueAction> entry : callbacks.entrySet()) {
                String name = entry.getKey();
                ValueAction callback = entry.getValue();
                // The empty default makes a missing header blank, so its callback is skipped.
                // Callback exceptions are swallowed, so they never fail the call.
                String headerValue = response.header(name, "");
                if (!AppUtils.isBlankOrNull(headerValue) && callback != null) {
                    try {
                        callback.apply(headerValue);
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
        }
        return response;
    }
}
