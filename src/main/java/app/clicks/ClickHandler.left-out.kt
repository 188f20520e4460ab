// Parts of ClickHandler.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of ClickHandler.kt where it stood.

// from line 15:
import com.kustomer.core.models.chat.KusKObjectAction
import com.kustomer.core.models.chat.KusMLLChild
import com.kustomer.core.models.chat.KusMessageAction
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.ui.databinding.KusBottomsheetCsatResponseBinding
import com.kustomer.ui.databinding.KusBottomsheetMllBinding
import com.kustomer.ui.model.ChatMessageItemListener
import com.kustomer.ui.model.KusThumbnailFile
import com.kustomer.ui.model.KusUIChatMergedEvent
import com.kustomer.ui.model.KusUIChatMessage
import com.kustomer.ui.model.QuickReplyClickListener
import com.kustomer.ui.ui.chat.csat.KusCsatResponseBottomSheet
import com.kustomer.ui.ui.chat.input.KusDocumentThumbnailItemViewHolder
import com.kustomer.ui.ui.chat.input.KusImageThumbnailItemViewHolder
import com.kustomer.ui.ui.chat.input.ThumbnailClickListener
import com.kustomer.ui.ui.chat.itemview.KbArticleClickListener
import com.kustomer.ui.ui.chat.itemview.KusChatMergedItemViewHolder
import com.kustomer.ui.ui.chat.itemview.KusKObjectActionItemViewHolder
import com.kustomer.ui.ui.chat.itemview.KusKbArticleListItemViewHolder
import com.kustomer.ui.ui.chat.itemview.KusMLLItemViewHolder
import com.kustomer.ui.ui.chat.itemview.KusOpenMergedConversationClickListener
import com.kustomer.ui.ui.chat.itemview.KusOtherChatMessageItemViewHolder
import com.kustomer.ui.ui.chat.itemview.KusQuickReplyItemViewHolder
import com.kustomer.ui.ui.chat.itemview.MLLClickListener
import com.kustomer.ui.ui.chat.mll.KusMLLBottomSheet
import com.kustomer.ui.ui.kb.itemview.KbArticleItemListener
import com.kustomer.ui.ui.kb.itemview.KbCategoryItemListener
import com.kustomer.ui.ui.kb.itemview.KusKbArticleItemViewHolder
import com.kustomer.ui.ui.kb.itemview.KusKbCategoryItemViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.infrastructure.component.biz.coupon.dialog.UbcCouponListDialog
import com.renvovia.android.infrastructure.component.biz.coupon.impl.UbcCouponInstanceImpl

// from line 103:
            0 -> KusKbArticleItemViewHolder.a(
                this.target as KbArticleItemListener, this.arg as KusKbArticle, v
            )

            /**
             * Kind 1 works like kind 0: the stored target and arg are cast to the types this kind
             * expects and handed, with the clicked view, to a static handler, so a kind built with
             * other objects throws ClassCastException here.
             */
            1 -> KusKbCategoryItemViewHolder.a(
                this.target as KbCategoryItemListener, this.arg as KusKbCategory, v
            )

            /**
             * Kind 2 toggles the coupon popup; target must be the coupon list dialog and arg the
             * clicked button.
             */
            2 -> run {
                val dialog = this.target as UbcCouponListDialog
                val callback = dialog.buttonCallback
                // While the dialog has no button callback, a click does nothing.
                if (callback != null) {
                    val button = this.arg as Button
                    // The callback's owner must be the coupon instance, or the cast throws.
                    val coupon = callback.owner as UbcCouponInstanceImpl
                    // The popup state decides the branch: with no popup showing, one is opened
                    // from the dialog's info and the button; a second click closes it.
                    if (!coupon.isPopupShowing) {
                        UbcCouponInstanceImpl.showPopup(coupon, dialog.dialogInfo, button)
                    } else {
                        // popupView may be null, and then only finishPopup(true) runs.
                        coupon.popupView?.dismiss()
                        coupon.finishPopup(true)
                    }
                }
            }


// from line 166:
            4 -> KusCsatResponseBottomSheet.h(
                this.target as KusCsatResponseBottomSheet,
                this.arg as KusBottomsheetCsatResponseBinding, v
            )

            /**
             * Kinds 5 and 6 share a ThumbnailClickListener target; only the arg type, document or
             * image, tells them apart.
             */
            5 -> KusDocumentThumbnailItemViewHolder.a(
                this.target as ThumbnailClickListener, this.arg as KusThumbnailFile.Document, v
            )

            6 -> KusImageThumbnailItemViewHolder.a(
                this.target as ThumbnailClickListener, this.arg as KusThumbnailFile.Image, v
            )

            7 -> KusChatMergedItemViewHolder.a(
                this.target as KusOpenMergedConversationClickListener,
                this.arg as KusUIChatMergedEvent, v
            )

            /**
             * Kinds 8 and 12 both expect a QuickReplyClickListener target but different arg types,
             * so their kind numbers must not be swapped.
             */
            8 -> KusKObjectActionItemViewHolder.a(
                this.target as QuickReplyClickListener,
                this.arg as KusKObjectAction, v
            )

            9 -> KusKbArticleListItemViewHolder.a(
                this.target as KbArticleClickListener, this.arg as KusKbArticle, v
            )

            10 -> KusMLLItemViewHolder.a(
                this.target as MLLClickListener, this.arg as KusMLLChild, v
            )

            11 -> KusOtherChatMessageItemViewHolder.c(
                this.target as ChatMessageItemListener,
                this.arg as KusUIChatMessage.OtherChatMessage, v
            )

            12 -> KusQuickReplyItemViewHolder.e(
                this.target as QuickReplyClickListener, this.arg as KusMessageAction, v
            )

            /**
             * Like kind 4, the target here is the bottom sheet itself, with its view binding as
             * arg, not a separate listener.
             */
            13 -> KusMLLBottomSheet.g(
                this.target as KusMLLBottomSheet, this.arg as KusBottomsheetMllBinding, v
            )


// from line 420:
            else -> run {
                // The else arm takes every kind not matched above, so any such kind must carry a
                // dialog button adapter as target and an ActionBean as arg.
                val adapter = this.target as CommonDialogButtonAdapter
                val data = this.arg as ActionBean
                val listener = adapter.eventListener
                // Without an event listener the click does nothing and the dialog stays open.
                if (listener != null) {
                    // The listener must be an OwnerCallback whose owner is a CommonDialog.
                    val dialog = (listener as OwnerCallback).owner as CommonDialog
                    // The dialog is dismissed before performEvent runs, so the events run after it
                    // has been closed.
                    dialog.dismissDialog()
                    // The bean's own event list wins and the title's list is the fallback; if both
                    // are null, performEvent gets null.
                    val eventList = data.eventList ?: data.title?.eventList
                    // Null entries are dropped from the list before it is passed along with the
                    // dialog's context objects and a callback wrapping the dialog.
                    performEvent(
                        eventList?.filterNotNull(), dialog.lokiContext, dialog.context,
                        DialogEventCallback(dialog)
                    )
                    // Only the first tracking entry of the first title tracking is used; a null or
                    // empty list anywhere along the chain gives null.
                    val tracking = data.title?.tracking?.firstOrNull()?.tracking?.firstOrNull()
                    // trickingAction is called even when tracking is null, with null as its second
                    // argument.
                    trickingAction(tracking, null, dialog.lokiContext)
                }
            }
