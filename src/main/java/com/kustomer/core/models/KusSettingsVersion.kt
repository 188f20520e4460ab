package com.kustomer.core.models

/** The latest version of the organisation's chat settings, as the server announces it. */
class KusSettingsVersion
