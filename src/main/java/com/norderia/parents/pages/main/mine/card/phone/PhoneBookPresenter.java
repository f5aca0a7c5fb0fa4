/*
 * Fetches the device's phone-book instruction and turns its flat parameter list into entries for
 * the view. When deleting, it rewrites that instruction with one entry blanked. The raw phone size
 * from the last fetch is kept in a field, so requestUpdatePhoneBookList needs requestPhoneList to
 * have succeeded first. Both requests are signed over their parameters, run on the computation
 * scheduler, report on the main thread and stop with the view's lifecycle.
 */
package com.norderia.parents.pages.main.mine.card.phone;

import android.text.TextUtils;
import android.util.Log;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.InstructionBean;
import com.norderia.parents.pages.entity.PhoneBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneBookPresenter extends BasePresenter<IPhoneBookView> {
    private static final String TAG = "PhoneBookPresenter";
    /**
     * Raw parameter count from the last fetch, two per entry; 0 before any fetch.
     */
    private int phoneSize;

    public void requestPhoneList(String token, String imei) {
        Map<String, String> map = new HashMap<>();
        String ver = "1";
        String method = "queryWhiteList";
        map.put("ver", ver);
        map.put("method", method);
        map.put("token", token);
        map.put("imei", imei);
        // The signature covers exactly the four values sent in the request below.
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq()
                .requestPhoneBookList(ver, method, token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                    @Override
                    public void onNext(InstructionBean instructionBean) {
                        // The reply is converted before the view sees it. Error codes skip
                        // conversion and go straight to requestPhoneBookFailed.
                        refillList(instructionBean);
                    }

                    @Override
                    protected void onAppErrorCode(int appErrorCode, String message) {
                        get().requestPhoneBookFailed(appErrorCode, message);
                    }
                });
    }

    private void refillList(InstructionBean instructionBean) {
        List<PhoneBean> list = new ArrayList<>();
        List<InstructionBean.ParamListBean> paramList = instructionBean.getParamList();

        // Params come in (name, phone) pairs; entries without a phone are skipped
        for (int i = 0; i < paramList.size() - 1; i += 2) {
            InstructionBean.ParamListBean nameBean = paramList.get(i);
            InstructionBean.ParamListBean phoneBean = paramList.get(i + 1);
            // A pair with no phone is an empty slot and gives no entry. For example, params
            // Mom,123,(empty),(empty),Dad,456 give two entries. A trailing unpaired param is never
            // read, because the loop stops before the last index.
            if (TextUtils.isEmpty(phoneBean.getParamVals())) continue;
            PhoneBean p = new PhoneBean();
            // Without a name, the phone number is used as the display name.
            if (!TextUtils.isEmpty(nameBean.getParamVals())) {
                p.setName(nameBean.getParamVals());
            } else {
                p.setName(phoneBean.getParamVals());
            }
            p.setPhone(phoneBean.getParamVals());
            list.add(p);
        }
        // The raw count is stored for the delete path and passed on unhalved; the view halves it.
        phoneSize = instructionBean.getPhoneSize();
        get().requestPhoneBookSuccess(instructionBean.getInstructionId(), phoneSize, list);
    }

    /**
     * Sends the stored slot layout with the entry at position left blank, and later entries keep
     * their index. For example, a raw size of 6 gives 3 slots; with entries Mom/123 and Dad/456,
     * deleting position 0 gives slots blank, Dad/456, blank and sends ";;Dad;456;;".
     */
    public void requestUpdatePhoneBookList(String token, String imei, int position, List<PhoneBean> phoneBeanList, String instructionId) {
        // The raw parameter count is two per entry (name and phone), so there are half as many
        // "name;phone" slots, as on the add/edit path.
        PhoneBean[] array = new PhoneBean[phoneSize / 2];

        for (int i = 0; i < phoneBeanList.size(); i++) {
            if (i == position) continue;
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
        // As on the add/edit path, only the last separator is removed, which needs at least one
        // slot.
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
        // Success and server errors both go to the update callbacks that the list screen
        // implements.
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
}
