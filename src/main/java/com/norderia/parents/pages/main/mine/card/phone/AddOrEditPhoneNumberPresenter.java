/*
 * Builds the device's phone-book instruction from a list of entries and sends it, in two flows
 * that differ only in which view callbacks they use. Each flow pads the entries into a fixed
 * number of slots. It writes them as alternating name and phone values joined by semicolons, signs
 * the request parameters and sends one request. Results arrive on the main thread and stop with
 * the view's lifecycle through its bindLifecycle transformer.
 */
package com.norderia.parents.pages.main.mine.card.phone;

import android.text.TextUtils;
import android.util.Log;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.PhoneBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrEditPhoneNumberPresenter extends BasePresenter<IAddOrEditPhoneNumberView> {
    private static final String TAG = "AddOrEditPhoneNumberPre";

    /**
     * Sends the whole list as the new phone book. A reply calls requestUpdatePhoneBookSuccess, and
     * a server error calls requestUpdatePhoneBookFailed with the server's code and message.
     */
    public void requestUpdatePhoneBookList(String token, String imei, int phoneSize, List<PhoneBean> phoneBeanList, String instructionId) {
        // More entries than slots cannot be encoded, so the view gets failure code -1 with an
        // empty message and nothing is sent.
        if (phoneSize < phoneBeanList.size()) {
            get().requestUpdatePhoneBookFailed(-1, "");
            return;
        }
        // Slots past the end of the list stay null and are written as an empty name and phone, so
        // the parameter holds phoneSize pairs. For example, phoneSize 3 with one entry gives one
        // filled slot and two blank ones.
        PhoneBean[] array = new PhoneBean[phoneSize];
        for (int i = 0; i < phoneBeanList.size(); i++) {
            array[i] = phoneBeanList.get(i);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (PhoneBean phoneBean : array) {
            String name = "";
            String phone = "";
            if (phoneBean != null) {
                // Null or empty fields become empty strings, so a missing value still keeps its
                // separator and later slots stay in place.
                name = TextUtils.isEmpty(phoneBean.getName()) ? "" : phoneBean.getName();
                phone = TextUtils.isEmpty(phoneBean.getPhone()) ? "" : phoneBean.getPhone();
            }
            stringBuilder.append(name).append(";").append(phone).append(";");
        }
        // Only the final separator is dropped: phoneSize 3 with the single entry Mom/123 builds
        // "Mom;123;;;;;" and sends "Mom;123;;;;". This needs phoneSize of at least 1, since with
        // no slots there is no separator to remove.
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(";"));
        Log.d(TAG, "requestUpdatePhoneBookList: param:" + stringBuilder.toString());

        // The map holds the same values that go into the request below, and the signature is
        // computed over them. A parameter changed in one place must change in the other.
        Map<String, String> map = new HashMap<>();
        String ver = "1";
        String method = "sendInstruction";
        map.put("ver", ver);
        map.put("method", method);
        map.put("token", token);
        map.put("imei", imei);
        map.put("param", stringBuilder.toString());
        map.put("instructionId", instructionId);
        String sign = SecurityUtil.signMD5(map);
        // The request runs on the computation scheduler and is observed on the main thread, so the
        // view callbacks can touch the UI.
        ApiManager.getInstance().getReq()
                .requestUpdateInstructionSetting(ver, method, token, imei, stringBuilder.toString(), instructionId, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().requestUpdatePhoneBookSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int appErrorCode, String message) {
                        get().requestUpdatePhoneBookFailed(appErrorCode, message);
                    }
                });
    }

    /**
     * Same encoding and request as the update flow, but results go to the delete callbacks. The
     * list is sent as given, so any entry to drop must already be gone from it.
     */
    public void requestDeletePhoneNumber(String token, String imei, int phoneSize, List<PhoneBean> phoneBeanList, String instructionId) {
        if (phoneSize < phoneBeanList.size()) {
            get().requestDeleteFailure(-1, "");
            return;
        }
        PhoneBean[] array = new PhoneBean[phoneSize];
        for (int i = 0; i < phoneBeanList.size(); i++) {
            array[i] = phoneBeanList.get(i);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (PhoneBean phoneBean : array) {
            String name = "";
            String phone = "";
            if (phoneBean != null) {
                name = TextUtils.isEmpty(phoneBean.getName()) ? "" : phoneBean.getName();
                phone = TextUtils.isEmpty(phoneBean.getPhone()) ? "" : phoneBean.getPhone();
            }
            stringBuilder.append(name).append(";").append(phone).append(";");
        }
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(";"));
        Log.d(TAG, "requestUpdatePhoneBookList: param:" + stringBuilder.toString());

        Map<String, String> map = new HashMap<>();
        String ver = "1";
        String method = "sendInstruction";
        map.put("ver", ver);
        map.put("method", method);
        map.put("token", token);
        map.put("imei", imei);
        map.put("param", stringBuilder.toString());
        map.put("instructionId", instructionId);
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq()
                .requestUpdateInstructionSetting(ver, method, token, imei, stringBuilder.toString(), instructionId, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().requestDeleteSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int appErrorCode, String message) {
                        get().requestDeleteFailure(appErrorCode, message);
                    }
                });
    }
}
