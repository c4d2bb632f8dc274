package com.garlator.wanjiandroid.request;

import com.garlator.wanjiandroid.configs.urls.BaseUrls;
import com.garlator.wanjiandroid.request.request.NetworkSpeedScoreRequest;
import com.garlator.wanjiandroid.request.response.BaseResponse;

import javax.inject.Inject;

/**
 * Sends a measured speed to the server; the answer's data is the score it gives.
 */
public class NetworkSpeedScoreHttpHandler extends BaseHttpHandler {

    @Inject
    public NetworkSpeedScoreHttpHandler(BaseUrls baseUrls) {
        super(baseUrls);
    }

    public BaseResponse execute(NetworkSpeedScoreRequest request) {
        return post(BaseUrls.SPEED_SCORE, request.toJson());
    }
}
