/*
 * Sends a feedback submission for the view. It builds a parameter map, signs it with
 * SecurityUtil.signMD5, and passes the same values plus the signature to the API request. The
 * request runs on the computation scheduler, delivers on the main thread and is bound to the
 * view's lifecycle. The result is reported back through the view callbacks.
 */
package com.norderia.parents.pages.main.mine.setting.feedback;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {
    public void requestSubmitFeedback(String token, String feedback, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "insertFeedback");
        map.put("token", token);
        map.put("opinionContent", feedback);
        map.put("type", type);
        // The signature is computed from this map alone, so any parameter changed in the request
        // call below must be changed here too, or the signed values and the sent values differ.
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance()
                .getReq()
                .requestSubmitFeedback("1", "insertFeedback", token, feedback, type, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // Any emitted result counts as success; its content is ignored.
                    @Override
                    public void onNext(Object result) {
                        get().uploadSubmitSuccess();
                    }

                    // Application error codes from the server are forwarded with their message to
                    // the view.
                    @Override
                    protected void onAppErrorCode(int errorCode, String msg) {
                        get().uploadSubmitFailed(errorCode, msg);
                    }
                });
    }
}
