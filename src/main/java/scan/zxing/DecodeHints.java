/*
 * Builds ZXing decode hint maps in a static block. putHints fills each map with a format list,
 * TRY_HARDER set to true and the UTF-8 character set. Only two maps become fields. QR_CODE_HINTS
 * allows QR codes alone. DEFAULT_HINTS allows QR, UPC-A, EAN-13 and Code 128. The block also
 * builds maps for a Code 128-only list, all 17 listed formats, the 12 one-dimensional formats and
 * the 5 two-dimensional ones. Those maps stay local to the block.
 */
package scan.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

public abstract class DecodeHints {
    /**
     * Holds exactly one possible format, QR_CODE, in an immutable singleton list.
     */
    public static final EnumMap QR_CODE_HINTS;
    /**
     * Shared by every DecodeConfig built with its default constructor.
     */
    public static final EnumMap DEFAULT_HINTS;

    static {
        EnumMap allHints = new EnumMap(DecodeHintType.class);
        BarcodeFormat code128 = BarcodeFormat.CODE_128;
        // This Code 128-only map is filled and not kept.
        putHints(new EnumMap(DecodeHintType.class), Collections.singletonList(code128));
        BarcodeFormat qrCode = BarcodeFormat.QR_CODE;
        EnumMap qrCodeHints = new EnumMap(DecodeHintType.class);
        putHints(qrCodeHints, Collections.singletonList(qrCode));
        // Assigned only after putHints has filled it, so the field is never seen empty.
        QR_CODE_HINTS = qrCodeHints;
        EnumMap oneDHints = new EnumMap(DecodeHintType.class);
        EnumMap twoDHints = new EnumMap(DecodeHintType.class);
        // The map is created here, and its entries are added at the end of the block.
        DEFAULT_HINTS = new EnumMap(DecodeHintType.class);
        ArrayList allFormats = new ArrayList();
        BarcodeFormat aztec = BarcodeFormat.AZTEC;
        allFormats.add(aztec);
        BarcodeFormat codabar = BarcodeFormat.CODABAR;
        allFormats.add(codabar);
        BarcodeFormat code39 = BarcodeFormat.CODE_39;
        allFormats.add(code39);
        BarcodeFormat code93 = BarcodeFormat.CODE_93;
        allFormats.add(code93);
        allFormats.add(code128);
        BarcodeFormat dataMatrix = BarcodeFormat.DATA_MATRIX;
        allFormats.add(dataMatrix);
        BarcodeFormat ean8 = BarcodeFormat.EAN_8;
        allFormats.add(ean8);
        BarcodeFormat ean13 = BarcodeFormat.EAN_13;
        allFormats.add(ean13);
        BarcodeFormat itf = BarcodeFormat.ITF;
        allFormats.add(itf);
        BarcodeFormat maxicode = BarcodeFormat.MAXICODE;
        allFormats.add(maxicode);
        BarcodeFormat pdf417 = BarcodeFormat.PDF_417;
        allFormats.add(pdf417);
        allFormats.add(qrCode);
        BarcodeFormat rss14 = BarcodeFormat.RSS_14;
        allFormats.add(rss14);
        BarcodeFormat rssExpanded = BarcodeFormat.RSS_EXPANDED;
        allFormats.add(rssExpanded);
        BarcodeFormat upcA = BarcodeFormat.UPC_A;
        allFormats.add(upcA);
        BarcodeFormat upcE = BarcodeFormat.UPC_E;
        allFormats.add(upcE);
        BarcodeFormat upcEanExtension = BarcodeFormat.UPC_EAN_EXTENSION;
        allFormats.add(upcEanExtension);
        // 17 formats in total, covering every one-dimensional and two-dimensional format listed
        // below.
        putHints(allHints, allFormats);
        ArrayList oneDFormats = new ArrayList();
        oneDFormats.add(codabar);
        oneDFormats.add(code39);
        oneDFormats.add(code93);
        oneDFormats.add(code128);
        oneDFormats.add(ean8);
        oneDFormats.add(ean13);
        oneDFormats.add(itf);
        oneDFormats.add(rss14);
        oneDFormats.add(rssExpanded);
        oneDFormats.add(upcA);
        oneDFormats.add(upcE);
        oneDFormats.add(upcEanExtension);
        // 12 linear formats. Together with the 5 two-dimensional ones they make up the 17 in the
        // full list.
        putHints(oneDHints, oneDFormats);
        ArrayList twoDFormats = new ArrayList();
        twoDFormats.add(aztec);
        twoDFormats.add(dataMatrix);
        twoDFormats.add(maxicode);
        twoDFormats.add(pdf417);
        twoDFormats.add(qrCode);
        // 5 matrix and stacked formats: Aztec, Data Matrix, MaxiCode, PDF417 and QR.
        putHints(twoDHints, twoDFormats);
        ArrayList defaultFormats = new ArrayList();
        defaultFormats.add(qrCode);
        defaultFormats.add(upcA);
        defaultFormats.add(ean13);
        defaultFormats.add(code128);
        // The default set is limited to four common formats: QR, UPC-A, EAN-13 and Code 128.
        putHints(DEFAULT_HINTS, defaultFormats);
    }

    /**
     * Adds or replaces three entries. The list is stored by reference, so later changes to it show
     * up in the map.
     */
    public static void putHints(EnumMap enumMap, List list) {
        enumMap.put(DecodeHintType.POSSIBLE_FORMATS, list);
        enumMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        enumMap.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }
}
