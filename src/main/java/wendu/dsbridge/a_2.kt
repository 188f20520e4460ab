package wendu.dsbridge

import io.verloop.sdk.LiveChatButtonClickListener
import io.verloop.sdk.LiveChatUrlClickListener

/**
 * The customer chat's listeners that ChatSupport hands to the Verloop config: kind 27 for the
 * chat's buttons, kind 28 for the links in its messages.
 */
class a_2(val kind: Int) : LiveChatButtonClickListener, LiveChatUrlClickListener
