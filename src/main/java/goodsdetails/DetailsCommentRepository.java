package goodsdetails;

import apiclient.ApiClientHolder;

import viewmodel.CategoryListViewModel;

/**
 * Model of the review screens: requests go through DetailsCommentApi created by its client.
 */
public class DetailsCommentRepository extends CategoryListViewModel {
    public DetailsCommentRepository(ApiClientHolder client) {
        super(client);
    }
}
