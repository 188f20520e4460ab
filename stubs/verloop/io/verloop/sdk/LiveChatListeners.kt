// Stand-ins for the Verloop chat SDK's listener types (not served): the app's button and link
// listeners; the stand-in chat screen has neither, so they are never called.
package io.verloop.sdk

interface LiveChatButtonClickListener

interface LiveChatUrlClickListener
