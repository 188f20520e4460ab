package app.cache;

import app.storage.Helpers;

import kotlin.jvm.functions.Function1;

// Formats a single byte as two lowercase hex digits.
public final class HexByteFormatter implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Byte; anything else throws ClassCastException here.
        byte b = ((Byte) obj).byteValue();
        return Helpers.format(new Object[]{Byte.valueOf(b)}, 1, "%02x", "format(...)");
    }
}
