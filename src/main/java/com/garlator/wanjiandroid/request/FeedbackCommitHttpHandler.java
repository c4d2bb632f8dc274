package com.garlator.wanjiandroid.request;

import com.garlator.wanjiandroid.configs.urls.BaseUrls;
import com.garlator.wanjiandroid.request.request.FeedbackCommitRequest;
import com.garlator.wanjiandroid.request.response.BaseResponse;

import javax.inject.Inject;

/**
 * Sends the user's feedback to the server; state and data "1" when it was stored.
 */
public class FeedbackCommitHttpHandler extends BaseHttpHandler {

    @Inject
    public FeedbackCommitHttpHandler(BaseUrls baseUrls) {
        super(baseUrls);
    }

    public BaseResponse commit(FeedbackCommitRequest request) {
        return post(BaseUrls.FEEDBACK, request.toJson());
    }
}
