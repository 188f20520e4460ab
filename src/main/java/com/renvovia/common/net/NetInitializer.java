/*
 * Builds the app-wide Retrofit setup once, when the class is first initialized, and publishes it
 * as netHolder. In debug mode it also reports an init event and starts Cronet with the same
 * helper.
 */
package com.renvovia.common.net;

import app.common.support.EndIconClickListener;
import app.context.AppContext;

import com.renvovia.android.library.bee.NBManager;
import com.renvovia.android.library.bee.page.PageManager;
import com.renvovia.library.bean.NbEventBean;

import net.JsonUtils;

import java.util.Collections;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class NetInitializer {

    public static final RetrofitHelper netHolder;

    // Khởi tạo RetrofitHelper, base url, trạng thái debug, cronet và thiết lập adapter
    static {
        RetrofitHelper holder = new RetrofitHelper();
        AppContext.init();
        String baseUrl = AppContext.baseUrl;
        OkHttpClient okHttpClient = RetrofitHelper.getClient();
        EndIconClickListener factory = new EndIconClickListener();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(okHttpClient);
        // Retrofit asks converter factories in the order they were added and uses the first that
        // handles a type, so GSON only sees types the two earlier factories decline.
        builder.addConverterFactory(JsonUtils.CONVERTER_FACTORY);
        builder.addConverterFactory(JsonUtils.FACTORY);
        builder.addConverterFactory(JsonUtils.GSON);
        builder.addCallAdapterFactory(factory);
        holder.retrofitBuilder = builder;
        holder.retrofit = builder.build();
        if (RetrofitHelper.debugMode) {
            NbEventBean event = new NbEventBean();
            event.setCode("app-873e27af");
            event.setEventType("callback");
            event.setExtend(Collections.singletonMap("state", "init"));
            NBManager.getInstance().dispatchEvent(PageManager.pager, event);
            CronetHelper.INSTANCE.init(AppContext.getContext(), new NetInitCallback(holder));
        }
        // Assigned last, after the optional Cronet step; an exception anywhere above fails class
        // initialization, and netHolder is never set.
        netHolder = holder;
    }

}
