/*
 * Builds a text message for a failed network call. A prefix is picked by checks run in order:
 * first the b0_2.o result, then the throwable's type, and for HttpException the status code.
 * Detail text is then appended: the HTTP message and URL, then the throwable's own message or,
 * failing that, its cause's. For example, an HttpException with code 404, a message and a response
 * yields the 404 prefix, then the message, the URL and finally getMessage(), so some text may
 * appear twice.
 */
package net.gardanex;

import android.app.Application;
import android.net.ParseException;

import androidx.media3.common.a_2;
import androidx.work.b0_2;

import com.google.gson.JsonParseException;
import com.renvovia.android.library.bee.expose.ExposeHelper;

import app.context.AppUtils;
import app.device.EnvManager;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import util.LogMessageFormatter;

import retrofit2.HttpException;

public final class NetworkErrorHandler {
	public Application application;
	public ExposeHelper errorReporter;

	public final void handleError(final Throwable throwable) {
		String error = "";
		// This check comes first, so when b0_2.o(application) is false, every throwable of any
		// type gets only this prefix.
		if (!b0_2.o(application)) {
			error = "网络不可用:";
		} else if (throwable instanceof UnknownHostException) {
			error = "未知的Host主机名:";
		} else if (throwable instanceof SocketTimeoutException) {
			error = "请求网络超时:";
		} else if (throwable instanceof HttpException) {
			HttpException httpException = (HttpException) throwable;
			if (httpException.code() == 500) {
				error = "http请求错误日志:服务器发生错误500";
			} else if (httpException.code() == 404) {
				error = "http请求错误日志:请求地址不存在404";
			} else if (httpException.code() == 403) {
				error = "http请求错误日志:请求被服务器拒绝403";
			} else if (httpException.code() == 307) {
				error = "http请求错误日志:请求被重定向到其他页面307";
			} else {
				// Codes other than 500, 404, 403 and 307, such as 401, fall through to this
				// generic prefix.
				error = "http请求错误日志:";
			}
			if (!AppUtils.isBlankOrNull(httpException.message())) {
				error = a_2.u(error).append(httpException.message()).toString();
			}
			// response() can be null, and the URL is added only when a response exists.
			if (httpException.response() != null) {
				error = LogMessageFormatter.builderOf(error, "，url:").append(httpException.response().raw().request().url()).toString();
			}
		} else if (throwable instanceof JsonParseException
				|| throwable instanceof ParseException
				|| throwable instanceof JSONException
		) {
			error = "数据解析错误:";
		}
		// The throwable's own message wins; the cause's message is used only when that one is
		// blank or null. An unmatched throwable with neither message leaves error empty.
		if (!AppUtils.isBlankOrNull(throwable.getMessage())) {
			error += throwable.getMessage();
		} else if (throwable.getCause() != null) {
			if (!AppUtils.isBlankOrNull(throwable.getCause().getMessage())) {
				error += throwable.getCause().getMessage();
			}
		}
		EnvManager.isDebug();
	}
}
