package com.renvovia.vessel.bean

import kotlinx.serialization.KSerializer

/** The generated serializer of [ManifestBean.AppMeta], for the hand-written manifest serializer. */
val AppMetaSerializer: KSerializer<ManifestBean.AppMeta> = ManifestBean.AppMeta.serializer()
