// Stand-in for the Verloop chat SDK's session entry (Verloop chat SDK, not served): the config a
// chat screen was opened with.
package chatsdk

import io.verloop.sdk.VerloopConfig

class ChatSessionEntry(val config: VerloopConfig)
