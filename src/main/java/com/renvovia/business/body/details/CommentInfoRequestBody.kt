package com.renvovia.business.body.details

/**
 * The body of DetailsCommentApi.getCommentDetails, which no screen calls yet.
 */
class CommentInfoRequestBody
