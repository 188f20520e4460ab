/*
 * Packs many single-method callbacks into one class and uses kind to choose the behaviour inside
 * each method. The methods cover cursor and list checks, response unwrapping, image-record
 * mapping, JSON parsing of report records, stream filtering, shape corner conversion and a player
 * error report. Only the method that a kind is meant for gives a useful result; any other method
 * falls to its default branch. The corner-size conversion and the player error report ignore kind
 * entirely.
 */
package app.storage;

import android.database.Cursor;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Base64;
import android.util.JsonReader;

import androidx.camera.camera2.internal.b1_2;
import androidx.camera.camera2.internal.d1_2;
import androidx.camera.core.s0_2;
import androidx.camera.core.y0;
import androidx.camera.view.PreviewView;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.renvovia.common.net.model.HttpResponse;

import java.io.IOException;
import java.util.List;

import app.callbacks.Listener;
import app.dispatch.EventInvoker;
import app.holders.AnimatorHolder;
import app.imaging.ImageCollectorBase;
import app.imaging.ImageFrame;
import app.imaging.ImageRecord;
import app.logging.LogMessageFormatter;
import app.parsing.ReportJsonParser;
import io.reactivex.rxjava3.functions.Consumer;
import app.reactive.ValueFunction;
import app.reactive.ValuePredicate;
import app.report.BinaryImageBuilder;
import app.report.FileEntry;
import app.report.ReportCharsets;
import app.report.RolloutAssignmentBuilder;
import app.report.RolloutVariant;
import app.report.ThreadRecordBuilder;
import app.streams.Mapper;
import app.streams.ResultPredicate;

public final class ResponseAdapter implements Applier, Listener,
        com.google.common.base.r_2, EventInvoker,
        ResultPredicate, Mapper,
        com.google.android.material.shape.o_2,
        Consumer, ValueFunction, ValuePredicate {
    /**
     * Set once per instance. A kind with no case in a method, such as 22, takes that method's
     * default branch.
     */
    public final int kind;

    public ResponseAdapter(int i) {
        this.kind = i;
    }

    @Override
    public com.google.android.material.shape.d_2 a(com.google.android.material.shape.d_2 cornerSize) {
        int i = MaskableFrameLayout.f;
        if (cornerSize instanceof com.google.android.material.shape.a_2) {
            return new com.google.android.material.shape.c_2(((com.google.android.material.shape.a_2) cornerSize).a);
        }
        return cornerSize;
    }

    @Override
    public void accept(Object obj) {
        // Kind 23 does nothing, and kind 27 refreshes ImageCollectorBase. Any other kind casts the
        // input to Throwable, so other input throws ClassCastException.
        switch (this.kind) {
            case 23:
                break;
            case 27:
                ImageCollectorBase.refresh();
                return;
            default:
                ((Throwable) obj).getMessage();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 reports whether the cursor holds at least one row, so an empty result
                // gives false.
                return Boolean.valueOf(((Cursor) obj).getCount() > 0);
            case 8:
                return Boolean.TRUE;
            case 9:
                return null;
            case 11:
                // Kind 11 is true if any element equals Boolean.TRUE. An empty list, or one
                // holding only false or null, gives false.
                return Boolean.valueOf(((List) obj).contains(Boolean.TRUE));
            case 13:
                int i = b1_2.g;
                return Boolean.FALSE;
            case 14:
                int i2 = d1_2.h;
                return Boolean.FALSE;
            case 16:
                s0_2 defaultConfig = y0.z_3;
                return null;
            case 17:
                androidx.media3.common.r_2 entry = (androidx.media3.common.r_2) obj;
                // Kind 17 joins the entry's two parts with a colon and a space, so "Accept" and
                // "x" become "Accept: x".
                return entry.a + ": " + entry.b;
            case 20:
                return ((HttpResponse) obj).getData();
            case 24:
                final ImageFrame imageFrame = (ImageFrame) obj;
                return imageFrame.toResult();
            case 25:
                List a = (List) obj;
                // Kind 25 rejects a null list with "source is null" before wrapping it.
                io.reactivex.internal.functions.ObjectHelper.requireNonNull(a, "source is null");
                return new io.reactivex.internal.operators.observable.l_2(a);
            // Every kind not listed above, 22 included, casts the input to ImageRecord.
            default:
                return ((ImageRecord) obj).toValue();
        }
    }

    /**
     * Reads exactly one JSON value from the reader's current position and chooses the record type
     * by kind. Object cases open with beginObject, skip unknown names with skipValue so extra
     * fields are tolerated, and must reach endObject before building.
     */
    public Object parse(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 1:
                AnimatorHolder animatorHolder = new AnimatorHolder(false);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    // Fails fast with NullPointerException on a null name.
                    nextName.getClass();
                    switch (nextName) {
                        case "libraryName":
                            animatorHolder.setLibraryName(jsonReader.nextString());
                            break;
                        case "arch":
                            animatorHolder.setArch(jsonReader.nextString());
                            break;
                        case "buildId":
                            animatorHolder.setBuildId(jsonReader.nextString());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // kind 1: any of libraryName, arch and buildId that are absent are simply not set
                // on the builder before build().
                return animatorHolder.build();
            case 2:
                String str2 = null;
                byte[] bArr = null;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName2 = jsonReader.nextName();
                    nextName2.getClass();
                    if (!nextName2.equals("filename")) {
                        if (!nextName2.equals("contents")) {
                            jsonReader.skipValue();
                        } else {
                            // Flag 2 is Base64.NO_WRAP, so the contents are decoded as one
                            // unbroken Base64 string.
                            bArr = Base64.decode(jsonReader.nextString(), 2);
                            if (bArr == null) {
                                throw new NullPointerException("Null contents");
                            }
                        }
                    } else {
                        str2 = jsonReader.nextString();
                        if (str2 == null) {
                            throw new NullPointerException("Null filename");
                        }
                    }
                }
                jsonReader.endObject();
                // Both fields are required. An object holding only a filename throws
                // IllegalStateException whose message lists " contents" after the prefix.
                if (str2 != null && bArr != null) {
                    return new FileEntry(str2, bArr);
                }
                StringBuilder sb = new StringBuilder();
                if (str2 == null) {
                    sb.append(" filename");
                }
                if (bArr == null) {
                    sb.append(" contents");
                }
                throw new IllegalStateException(LogMessageFormatter.format("Missing required properties:", sb));
            case 3:
                RolloutAssignmentBuilder rolloutBuilder = new RolloutAssignmentBuilder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName3 = jsonReader.nextName();
                    nextName3.getClass();
                    switch (nextName3) {
                        case "parameterKey":
                            rolloutBuilder.setParameterKey(jsonReader.nextString());
                            break;
                        case "templateVersion":
                            rolloutBuilder.setTemplateVersion(jsonReader.nextLong());
                            break;
                        // The nested object needs both rolloutId and variantId. Only when both are
                        // present does break return to the outer loop; otherwise the missing names
                        // are listed in an IllegalStateException.
                        case "rolloutVariant":
                            String str3 = null;
                            String str4 = null;
                            jsonReader.beginObject();
                            while (jsonReader.hasNext()) {
                                String nextName4 = jsonReader.nextName();
                                nextName4.getClass();
                                if (!nextName4.equals("variantId")) {
                                    if (!nextName4.equals("rolloutId")) {
                                        jsonReader.skipValue();
                                    } else {
                                        str4 = jsonReader.nextString();
                                        if (str4 == null) {
                                            throw new NullPointerException("Null rolloutId");
                                        }
                                    }
                                } else {
                                    str3 = jsonReader.nextString();
                                    if (str3 == null) {
                                        throw new NullPointerException("Null variantId");
                                    }
                                }
                            }
                            jsonReader.endObject();
                            if (str4 != null && str3 != null) {
                                rolloutBuilder.rolloutVariant = new RolloutVariant(str4, str3);
                                break;
                            } else {
                                StringBuilder sb2 = new StringBuilder();
                                if (str4 == null) {
                                    sb2.append(" rolloutId");
                                }
                                if (str3 == null) {
                                    sb2.append(" variantId");
                                }
                                throw new IllegalStateException(LogMessageFormatter.format("Missing required properties:", sb2));
                            }
                        case "parameterValue":
                            rolloutBuilder.setParameterValue(jsonReader.nextString());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return rolloutBuilder.build();
            case 4:
                ThreadRecordBuilder threadBuilder = new ThreadRecordBuilder(0);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName5 = jsonReader.nextName();
                    nextName5.getClass();
                    switch (nextName5) {
                        case "name":
                            threadBuilder.setName(jsonReader.nextString());
                            break;
                        case "frames":
                            // Each element of the frames array is parsed by a fresh kind 6
                            // adapter, which reads one frame.
                            threadBuilder.setFrames(ReportJsonParser.parseArray(jsonReader, new ResponseAdapter(6)));
                            break;
                        case "importance":
                            threadBuilder.setImportance(jsonReader.nextInt());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return threadBuilder.build();
            case 5:
                BinaryImageBuilder imageBuilder = new BinaryImageBuilder(0);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName6 = jsonReader.nextName();
                    nextName6.getClass();
                    switch (nextName6) {
                        case "name":
                            imageBuilder.setName(jsonReader.nextString());
                            break;
                        case "size":
                            imageBuilder.setSize(jsonReader.nextLong());
                            break;
                        case "uuid":
                            // The uuid arrives Base64-encoded (NO_WRAP) and is decoded to text
                            // with ReportCharsets.CHARSET.
                            imageBuilder.uuid = new String(Base64.decode(jsonReader.nextString(), 2), ReportCharsets.CHARSET);
                            break;
                        case "baseAddress":
                            imageBuilder.setBaseAddress(jsonReader.nextLong());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return imageBuilder.build();
            // Kind 6 and every other unlisted kind parse a single frame.
            case 6:
                return ReportJsonParser.parseFrame(jsonReader);
            default:
                return ReportJsonParser.parseFrame(jsonReader);
        }
    }

    /**
     * Ignores kind. It always reports an unexpected playback error that wraps an
     * ExoTimeoutException(1), with error code 1003.
     */
    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onPlayerError(ExoPlaybackException.createForUnexpected(new ExoTimeoutException(1), 1003));
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 19:
                // Kind 19 keeps only responses whose code is 203. A null code throws
                // NullPointerException when unboxed.
                return ((HttpResponse) obj).getCode().intValue() == 203;
            default:
                // Every other kind negates a Boolean input, so true fails the test and false
                // passes it.
                return true ^ ((Boolean) obj).booleanValue();
        }
    }

    /**
     * The view is not stored. Kind 22 matches no case in any method, so every call takes its
     * default branch.
     */
    public ResponseAdapter(PreviewView view) {
        this.kind = 22;
    }
}
