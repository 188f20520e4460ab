package detailsmodel

import com.renvovia.business.body.details.CommentImageResponseBody
import com.renvovia.business.body.details.CommentInfoResponseBody
import com.renvovia.business.body.details.CommentOverViewBody
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.details.ReviewFilterOptionItem

/**
 * The reviews row of the goods detail page: the overview response joined with the goods' id, its
 * total review count and the row's spacing.
 */
class CommentOverviewData {
    var goodsId: Int = 0
    var totalCommentSize: Int = 0
    var totalImageCommentSize: Int = 0
    var filterOptions: List<ReviewFilterOptionItem>? = null
    var commentDetailList: List<CommentInfoResponseBody>? = null
    var commentImageList: List<CommentImageResponseBody>? = null
    var translateInfo: CommentOverViewBody.TranslateInfo? = null
    var emptySpace: DetailsMainDataResponseNew.EmptySpaceObject? = null
    var comprehensiveScore: Float = 0f

    // The same values under the names the review row providers read them by.
    val totalCount: Int
        get() = totalCommentSize
    val photoCount: Int
        get() = totalImageCommentSize
    val score: Float
        get() = comprehensiveScore
    val commentInfoResponseBodyList: List<CommentInfoResponseBody>?
        get() = commentDetailList
}
