/*
 * Adapts one object to four callback roles: an Activity Result callback, an RxJava mapper, an
 * observable source and a predicate, with the constructor's kind choosing what each call does. As
 * a mapper it either unwraps the data of an HttpResponse into an expected type or converts a
 * TextCue to and from a Bundle. For that conversion, kinds 18 and 17 are a matched writer and
 * reader that share the TextCue and SpanBundles keys and the span type codes 1 to 4. As a source
 * it either polls the shared RetrofitHelper header map until a uuid header appears, or clears the
 * session and emits an empty string. As a predicate it passes successful responses and shows a
 * toast for failed ones, or defers to InstrumentUtils. No state is kept between calls beyond kind.
 */
package app.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import androidx.activity.result.ActivityResultCallback
import app.context.ToastUtils
import app.net.interceptor2.TokenManager
import app.splitinstall.InstrumentUtils
import checks.Assertions
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.basemodule.dialog.BaseModuleVerifyEmailSendDialog
import com.renvovia.business.body.login.GetVerifyCodeResponseBody
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.net.NetInitializer
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.net.model.HttpResponse
import cue.ColorSpan
import cue.LinkSpan2
import cue.SpanBundles
import cue.StrikeSpan
import cue.TextCue
import cue.TypefaceSpan
import com.renvovia.business.body.verify.CheckResultResponseBody
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import io.verloop.sdk.ui.VerloopActivity
import login.LoginCache
import io.reactivex.rxjava3.core.ObservableOnSubscribe as Emitter
import io.reactivex.rxjava3.core.ObservableEmitter as EmitterSink
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * One instance serves many callback interfaces, and `kind` picks the branch taken in
 * apply, subscribe and test. A kind that matches no listed case falls into that method's else
 * branch.
 */
class MultiCallbackAdapter(val kind: Int) : ActivityResultCallback<Any?>, Mapper<Any?, Any?>, Emitter<Any>,
    ResultPredicate<Any?> {
    /**
     * Each branch casts o to the type it expects, so an input of another type throws
     * ClassCastException instead of returning null.
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            5 -> {
                val strings = o as List<*>
                return null
            }
            6 -> {
                // The cast to a non-null String throws when the response data is null or not a
                // String.
                return (o as HttpResponse<*>).data as String
            }
            17 -> {
                // Rebuilds a TextCue from its bundled form
                with(o as Bundle) {
                    // When the text key is missing, spanned stays null and any stored spans are
                    // skipped, since spans need text to attach to.
                    var spanned: CharSequence? = getCharSequence(TextCue.KEY_TEXT)
                    if (spanned != null) {
                        // Kind 18 writes this list only when it found at least one span, so a null
                        // list means the text is plain.
                        val serializedSpans: ArrayList<Bundle>? = getParcelableArrayList(TextCue.KEY_SPANS)
                        if (serializedSpans != null) {
                            // builder and spanned refer to the same SpannableString, so the
                            // setSpan calls below change the text later passed to TextCue.
                            val builder: SpannableString = SpannableString.valueOf(spanned)
                            spanned = builder
                            for (serializedSpan in serializedSpans) {
                                // getInt returns 0 for a missing key, so a span bundle without
                                // positions or flags gets 0 for each.
                                val start: Int = serializedSpan.getInt(SpanBundles.KEY_START)
                                val end: Int = serializedSpan.getInt(SpanBundles.KEY_END)
                                val flags: Int = serializedSpan.getInt(SpanBundles.KEY_FLAGS)
                                // A span bundle without a type reads as -1, which matches no case
                                // below, so that span is dropped; the codes 1 to 4 must stay in
                                // step with those kind 18 passes to SpanBundles.toBundle.
                                val spanType: Int = serializedSpan.getInt(SpanBundles.KEY_TYPE, -1)
                                val spanData: Bundle? = serializedSpan.getBundle(SpanBundles.KEY_DATA)
                                when (spanType) {
                                    1 -> {
                                        // Types 1, 2 and 4 require a data bundle, and types 1 and
                                        // 4 also need a non-null string in it; a missing value
                                        // throws instead of skipping the span.
                                        builder.setSpan(
                                            TypefaceSpan(
                                                spanData!!.getString(TypefaceSpan.KEY_FAMILY)!!,
                                                spanData.getInt(TypefaceSpan.KEY_STYLE)
                                            ), start, end, flags)
                                    }
                                    2 -> {
                                        builder.setSpan(ColorSpan(
                                            spanData!!.getInt(ColorSpan.KEY_RED),
                                            spanData.getInt(ColorSpan.KEY_GREEN),
                                            spanData.getInt(ColorSpan.KEY_BLUE)
                                        ), start, end, flags)
                                    }
                                    3 -> {
                                        // A strike span carries no data, matching the null data
                                        // that kind 18 writes for it.
                                        builder.setSpan(
                                            StrikeSpan(), start,
                                            end,
                                            flags
                                        )
                                    }
                                    4 -> {
                                        builder.setSpan(
                                            LinkSpan2(spanData!!.getString(LinkSpan2.KEY_URL)!!),
                                            start,
                                            end,
                                            flags
                                        )
                                    }
                                }
                            }
                        }
                    }
                    val textAlignment: Layout.Alignment? =
                        getSerializable(TextCue.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                    val multiRowAlignment: Layout.Alignment? =
                        getSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                    var bitmap: Bitmap? = getParcelable(TextCue.KEY_BITMAP)
                    if (bitmap == null) {
                        val bitmapData: ByteArray? = getByteArray(TextCue.KEY_BITMAP_BYTES)
                        if (bitmapData != null) {
                            bitmap = BitmapFactory.decodeByteArray(
                                bitmapData,
                                0,
                                bitmapData.size
                            )
                        }
                    }
                    val line: Float
                    val lineType: Int
                    // line and lineType are read as a pair: if either key is missing both fall
                    // back, so a bundle holding only the line value still gets the default for
                    // both.
                    if (containsKey(TextCue.KEY_LINE) && containsKey(TextCue.KEY_LINE_TYPE)) {
                        line = getFloat(TextCue.KEY_LINE)
                        lineType = getInt(TextCue.KEY_LINE_TYPE)
                    } else {
                        // The negative of Float.MAX_VALUE and Int.MIN_VALUE are used here and
                        // below when a key is absent; kind 18 writes every one of these keys, so a
                        // round trip keeps whatever values the cue held.
                        line = -3.4028235E38f
                        lineType = Int.MIN_VALUE
                    }
                    val textGravity: Int =
                        if (containsKey(TextCue.KEY_TEXT_GRAVITY)) getInt(TextCue.KEY_TEXT_GRAVITY) else Int.MIN_VALUE
                    val size: Float = if (containsKey(TextCue.KEY_SIZE)) getFloat(TextCue.KEY_SIZE) else -3.4028235E38f
                    val bitmapHeight: Int =
                        if (containsKey(TextCue.KEY_BITMAP_HEIGHT)) getInt(TextCue.KEY_BITMAP_HEIGHT) else Int.MIN_VALUE
                    val verticalType: Int
                    val shearDegrees: Float
                    // Like line and lineType, shear and vertical type are taken only when both
                    // keys are present, otherwise both get the absent-key values.
                    if (containsKey(TextCue.KEY_SHEAR_DEGREES) && containsKey(TextCue.KEY_VERTICAL_TYPE)) {
                        shearDegrees = getFloat(TextCue.KEY_SHEAR_DEGREES)
                        verticalType = getInt(TextCue.KEY_VERTICAL_TYPE)
                    } else {
                        shearDegrees = -3.4028235E38f
                        verticalType = Int.MIN_VALUE
                    }
                    val borderColor: Float =
                        if (containsKey(TextCue.KEY_BORDER_COLOR)) getFloat(TextCue.KEY_BORDER_COLOR) else -3.4028235E38f
                    val windowColor: Float =
                        if (containsKey(TextCue.KEY_WINDOW_COLOR)) getFloat(TextCue.KEY_WINDOW_COLOR) else -3.4028235E38f
                    val backgroundColor: Int
                    val hasBackground: Boolean
                    if (containsKey(TextCue.KEY_BACKGROUND_COLOR)) {
                        backgroundColor = getInt(TextCue.KEY_BACKGROUND_COLOR)
                        hasBackground = true
                    } else {
                        // Black is used when no background colour was stored.
                        backgroundColor = Color.BLACK
                        hasBackground = false
                    }
                    // hasColor needs both the stored flag and a stored background colour; for
                    // example, a bundle with KEY_HAS_COLOR true but no background key gives false,
                    // with backgroundColor set to Color.BLACK.
                    val hasColor: Boolean = getBoolean(TextCue.KEY_HAS_COLOR, false) && hasBackground
                    val infuse: Int =
                        if (containsKey(TextCue.KEY_INFUSE)) getInt(TextCue.KEY_INFUSE) else Int.MIN_VALUE
                    // Unlike the other float fields, an absent shadow value defaults to 0.0f.
                    val shadowOuterColor: Float =
                        if (containsKey(TextCue.KEY_SHADOW_OUTER_COLOR)) getFloat(TextCue.KEY_SHADOW_OUTER_COLOR) else 0.0f
                    // Arguments are passed by position, so their order must follow the TextCue
                    // constructor's parameter order.
                    return TextCue(
                        spanned,
                        textAlignment,
                        multiRowAlignment,
                        bitmap,
                        line,
                        lineType,
                        textGravity,
                        size,
                        bitmapHeight,
                        verticalType,
                        shearDegrees,
                        borderColor,
                        windowColor,
                        hasColor,
                        backgroundColor,
                        infuse,
                        shadowOuterColor
                    )
                }
            }
            18 -> {
                // Writes a TextCue into a bundle, spans and bitmap included
                with(o as TextCue) {
                    val bundle: Bundle = Bundle()
                    val styledText: CharSequence? = text
                    if (styledText != null) {
                        bundle.putCharSequence(TextCue.KEY_TEXT, styledText)
                        // Only Spanned text carries spans; a plain String is stored as text alone
                        // and no span list is written.
                        if (styledText is Spanned) {
                            val spannedText: Spanned = styledText
                            val spanBundles: ArrayList<Bundle> = ArrayList()
                            // Spans are gathered type by type, so the list holds all typeface
                            // spans first, then colour, strike and link spans, whatever their
                            // positions in the text, and kind 17 applies them in that order.
                            for (typefaceSpan in spannedText.getSpans(
                                0,
                                spannedText.length,
                                TypefaceSpan::class.java
                            )) {
                                val spanBundle: Bundle = Bundle()
                                spanBundle.putString(TypefaceSpan.KEY_FAMILY, typefaceSpan.family)
                                spanBundle.putInt(TypefaceSpan.KEY_STYLE, typefaceSpan.style)
                                // The code 1 here, and 2, 3 and 4 below, is what kind 17 reads
                                // back to choose the span class to rebuild.
                                spanBundles.add(SpanBundles.toBundle(spannedText, typefaceSpan, 1, spanBundle))
                            }
                            for (colorSpan in spannedText.getSpans(
                                0,
                                spannedText.length,
                                ColorSpan::class.java
                            )) {
                                val spanBundle: Bundle = Bundle()
                                spanBundle.putInt(ColorSpan.KEY_RED, colorSpan.red)
                                spanBundle.putInt(ColorSpan.KEY_GREEN, colorSpan.green)
                                spanBundle.putInt(ColorSpan.KEY_BLUE, colorSpan.blue)
                                spanBundles.add(SpanBundles.toBundle(spannedText, colorSpan, 2, spanBundle))
                            }
                            for (strikeSpan in spannedText.getSpans(
                                0,
                                spannedText.length,
                                StrikeSpan::class.java
                            )) {
                                // Strike spans have no properties, so null is passed as their
                                // data.
                                spanBundles.add(
                                    SpanBundles.toBundle(
                                        spannedText,
                                        strikeSpan,
                                        3,
                                        null
                                    )
                                )
                            }
                            for (linkSpan in spannedText.getSpans(
                                0,
                                spannedText.length,
                                LinkSpan2::class.java
                            )) {
                                val spanBundle: Bundle = Bundle()
                                spanBundle.putString(LinkSpan2.KEY_URL, linkSpan.url)
                                spanBundles.add(SpanBundles.toBundle(spannedText, linkSpan, 4, spanBundle))
                            }
                            // An empty list is left out, so kind 17 finds no span list and keeps
                            // the text plain.
                            if (!spanBundles.isEmpty()) {
                                bundle.putParcelableArrayList(
                                    TextCue.KEY_SPANS,
                                    spanBundles
                                )
                            }
                        }
                    }
                    // The alignments are written even when null, and kind 17 reads them back with
                    // a nullable cast.
                    bundle.putSerializable(
                        TextCue.KEY_TEXT_ALIGNMENT,
                        textAlignment
                    )
                    bundle.putSerializable(
                        TextCue.KEY_MULTI_ROW_ALIGNMENT,
                        multiRowAlignment
                    )
                    // Every field is written unconditionally, so for bundles made here every
                    // containsKey check in kind 17 succeeds and its defaults never apply.
                    bundle.putFloat(TextCue.KEY_LINE, line)
                    bundle.putInt(TextCue.KEY_LINE_TYPE, lineType)
                    bundle.putInt(TextCue.KEY_TEXT_GRAVITY, textGravity)
                    bundle.putFloat(TextCue.KEY_SIZE, size)
                    bundle.putInt(TextCue.KEY_BITMAP_HEIGHT, bitmapHeight)
                    bundle.putInt(TextCue.KEY_VERTICAL_TYPE, verticalType)
                    bundle.putFloat(TextCue.KEY_SHEAR_DEGREES, shearDegrees)
                    bundle.putFloat(TextCue.KEY_BORDER_COLOR, borderColor)
                    bundle.putFloat(TextCue.KEY_WINDOW_COLOR, windowColor)
                    bundle.putBoolean(TextCue.KEY_HAS_COLOR, hasColor)
                    bundle.putInt(TextCue.KEY_BACKGROUND_COLOR, backgroundColor)
                    bundle.putInt(TextCue.KEY_INFUSE, infuse)
                    bundle.putFloat(TextCue.KEY_SHADOW_OUTER_COLOR, shadowOuterColor)
                    // The bitmap is stored as PNG bytes under KEY_BITMAP_BYTES rather than as a
                    // parcelable, and kind 17 decodes it from there.
                    val bitmap: Bitmap? = this.bitmap
                    if (bitmap != null) {
                        val baos: ByteArrayOutputStream = ByteArrayOutputStream()
                        // PNG is lossless, so the quality argument 0 has no effect; checkState
                        // receives the compress result, which is false when compression fails.
                        Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos))
                        bundle.putByteArray(TextCue.KEY_BITMAP_BYTES, baos.toByteArray())
                    }
                    return bundle
                }
            }
            21 -> {
                // The response data must be a non-null CheckResultResponseBody, or the cast
                // throws.
                return (o as HttpResponse<*>).data as CheckResultResponseBody
            }
            23 -> {
                // A null or non-Boolean data value throws here.
                return (o as HttpResponse<*>).data as Boolean
            }
            24 -> {
                // The response data must be a non-null ListRecommendResponseBody, or the cast
                // throws.
                return (o as HttpResponse<*>).data as ListRecommendResponseBody
            }
            else -> {
                // Any kind without its own case ends here and expects GetVerifyCodeResponseBody
                // data; this includes 14, 20 and 22, which have cases only in subscribe or test.
                return (o as HttpResponse<*>).data as GetVerifyCodeResponseBody
            }
        }
    }

    /**
     * Neither branch calls onComplete, so a subscriber gets one onNext or onError and no
     * completion signal.
     */
    override fun subscribe(emitter: EmitterSink<Any>) {
        when (kind) {
            14 -> {
                val nowMillis: Long = SystemClock.elapsedRealtime()
                val mergeEnabled: Boolean = RetrofitHelper.mergeEnabled
                val netHolder: RetrofitHelper = NetInitializer.netHolder
                val adId: String = AppCacheHelper.getAdId()
                // Registers the advertising id as the uuid header, then rereads the shared header
                // map to see whether the header landed.
                RetrofitHelper.putHeader("uuid", adId)
                // Waits up to 10 s for the uuid header to be registered
                var headers: ConcurrentHashMap<String, String> = RetrofitHelper.headers
                // Polls every 10 ms and blocks the subscribing thread in the meantime. If the
                // header shows up after 25 ms the loop runs about three times; if it never does,
                // the loop exits once elapsedRealtime has advanced 10000 ms. That clock is
                // monotonic, so wall-clock changes do not shorten or stretch the wait.
                while (true) {
                    NetInitializer.netHolder
                    headers = RetrofitHelper.headers
                    if (headers.containsKey("uuid") || SystemClock.elapsedRealtime() - nowMillis >= 10000L) {
                        break
                    }
                    SystemClock.sleep(10L)
                }
                // The check uses the last map read, so a header that appeared just before the
                // deadline still counts as success.
                if (!headers.containsKey("uuid")) {
                    emitter.onError(IllegalStateException("cannot get uuid"))
                } else {
                    // The id is read again from AppCacheHelper instead of reusing adId.
                    emitter.onNext(AppCacheHelper.getAdId())
                }
            }
            else -> {
                // The session is cleared only for a logged-in user, but the empty string is
                // emitted in both cases, so the stream always gets one item.
                if (LoginCache.isLoggedIn()) {
                    TokenManager.clearUserInfo(null, null)
                    TokenManager.onTokenInvalid()
                }
                emitter.onNext("")
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        // The result must be a Boolean; any other value, including null, throws on this cast.
        val confirmed: Boolean = result as Boolean
        VerloopActivity.m
    }

    override fun test(o: Any?): Boolean {
        // The cast happens before the kind check, so every branch requires an HttpResponse.
        val response: HttpResponse<*> = o as HttpResponse<*>
        when (kind) {
            // Kinds 20 and 22 behave the same: a successful response passes; otherwise its message
            // is shown as a toast and control falls through to return false.
            20 -> {
                val defaultValue: Int = BaseModuleVerifyEmailSendDialog.DEFAULT_VALUE
                if (response.isSuccess()) return true
                ToastUtils.showToast(response.getMessage())
            }
            22 -> {
                val defaultValue: Int = BaseModuleVerifyEmailSendDialog.DEFAULT_VALUE
                if (response.isSuccess()) return true
                ToastUtils.showToast(response.getMessage())
            }
            else -> return InstrumentUtils.isResponseValid(response)
        }

        // Reached only by a failed response in kinds 20 and 22.
        return false
    }
}
