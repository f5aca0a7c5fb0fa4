/*
 * Sends one custom instruction for a device and reports the result to the attached view.
 * sendInstruction builds a parameter map, signs it with SecurityUtil.signMD5, and issues the
 * request through ApiManager. The single response is then routed back to ICustomInstructionView on
 * the main thread.
 */
package com.norderia.parents.pages.main.mine.card.instruction;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CustomInstructionPresenter extends BasePresenter<ICustomInstructionView> {

    public void sendInstruction(String token, String imei, String param, String instructionId) {
        // The map repeats, key by key, the six values passed to the request, so a change to one
        // must be matched in the other for the signature to cover what is sent.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "sendInstruction");
        map.put("token", token);
        map.put("imei", imei);
        map.put("param", param);
        map.put("instructionId", instructionId);
        String signMD5 = SecurityUtil.signMD5(map);
        Flowable<Object> observable = ApiManager.getInstance().getReq().requestUpdateInstructionSetting("1", "sendInstruction", token, imei, param, instructionId, signMD5);
        // The request is subscribed on the computation scheduler and its callbacks run on the main
        // thread, and bindLifecycle ends the stream with the view's lifecycle.
        observable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle()).subscribe(new AppRemoteSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                get().requestSendInstructionSuccess();
            }

            // Error codes reported by AppRemoteSubscriber go straight to the view together with
            // their message.
            @Override
            protected void onAppErrorCode(int code, String message) {
                get().requestSendInstructionFailed(code, message);
            }
        });
    }

}
