/*
 * Compiles a JSON path with optional filters and offers static helpers that parse a JSON string
 * and, in read(), evaluate a path on it. Both helpers build QuerySettings from the global
 * defaults, or DefaultConfiguration when none are set, copying the JSON provider and options into
 * a fresh builder. getResult returns a new array when the options ask for a path list or an
 * always-list result, or when the compiled path is not definite, and null otherwise.
 */
package json.query;

import androidx.camera.camera2.internal.t1_2;

import com.google.android.play.core.appupdate.c_2;
import com.jayway.jsonpath.Option;

import io.grpc.o1_2;

import java.util.EnumSet;
import java.util.Set;

import jsoncontext.DefaultConfiguration;
import jsoncontext.ParsedDocument;
import jsonprovider.JsonBackend;
import path.AddPhotoViewHolder;

public final class JsonPathQuery {
    public final AddPhotoViewHolder compiledPath;

    public JsonPathQuery(String str, JsonFilter[] jsonFilterArr) {
        c_2.y(str, "path can not be null");
        this.compiledPath = o1_2.C(str, jsonFilterArr);
    }

    public static ParsedDocument parse(String str) {
        JsonConfiguration defaults = QuerySettings.defaults;
        if (defaults == null) {
            defaults = DefaultConfiguration.INSTANCE;
        }
        t1_2 builder = QuerySettings.builder();
        // Only the JSON provider and options are copied; the defaults' mapping provider is not.
        builder.b = defaults.jsonProvider();
        Set setOptions = defaults.options();
        ((EnumSet) builder.d).addAll(setOptions);
        QuerySettings settings = builder.m();
        c_2.x(str, "json string can not be null or empty");
        return new ParsedDocument(settings.provider.parse(str), settings);
    }

    public static Object read(String str, String str2, JsonFilter... jsonFilterArr) {
        JsonConfiguration defaults = QuerySettings.defaults;
        if (defaults == null) {
            defaults = DefaultConfiguration.INSTANCE;
        }
        t1_2 builder = QuerySettings.builder();
        builder.b = defaults.jsonProvider();
        Set setOptions = defaults.options();
        ((EnumSet) builder.d).addAll(setOptions);
        QuerySettings settings = builder.m();
        c_2.x(str, "json string can not be null or empty");
        // Each call parses the string again into a new document before reading path str2 with the
        // given filters.
        return new ParsedDocument(settings.provider.parse(str), settings).read(str2, jsonFilterArr);
    }

    public final Object getResult(QuerySettings settings) {
        Option option = Option.AS_PATH_LIST;
        Set set = settings.options;
        boolean asPathList = set.contains(option);
        boolean alwaysReturnList = set.contains(Option.ALWAYS_RETURN_LIST);
        JsonBackend provider = settings.provider;
        // Example: with neither option and a definite path, the result is null; with
        // ALWAYS_RETURN_LIST set it is a new array whatever the path.
        return asPathList ? provider.createArray() : alwaysReturnList ? provider.createArray() : this.compiledPath.root.isDefinite() ? null : provider.createArray();
    }
}
