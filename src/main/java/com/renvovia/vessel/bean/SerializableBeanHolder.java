/*
 * Returns the kotlinx serializer that AppMetaSerializerKt supplies, so callers can reach it
 * through an instance of this class.
 */
package com.renvovia.vessel.bean;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SerializableBeanHolder {
    @NotNull
    public final KSerializer serializer() {
        return AppMetaSerializerKt.getAppMetaSerializer();
    }
}
