// Stand-ins for the enums of the PubNub Kotlin SDK 7-8 (not served) that the app names.
package com.pubnub.api.enums

enum class PNLogVerbosity { NONE, BODY }

enum class PNPushType { FCM }

enum class PNStatusCategory { PNAcknowledgmentCategory, PNUnknownCategory, PNAccessDeniedCategory, PNTimeoutCategory }
