/*
 * Issues the four server requests behind the add-member screen and reports each outcome to the
 * view through IAddMemberView. Every request builds a parameter map, signs it with
 * SecurityUtil.signMD5, and sends those same values along with the signature. Each request runs on
 * the computation scheduler and delivers on the main thread. Each is also bound to the view's
 * lifecycle through bindLifecycle. Whitelist replies are turned into a PhoneBean list before the
 * view sees them.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add;

import android.text.TextUtils;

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

public class AddMemberPresenter extends BasePresenter<IAddMemberView> {

    public void requestPhoneList(String token, String imei) {
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "queryWhiteList");
        signMap.put("token", token);
        signMap.put("imei", imei);
        // The signature covers exactly the values sent in the request below, so any added or
        // changed parameter must be updated in both places.
        String sign = SecurityUtil.signMD5(signMap);

        // Work runs on the computation scheduler and results come back on the main thread, so the
        // view callbacks can touch widgets.
        ApiManager.getInstance().getReq()
                .requestPhoneBookList("1", "queryWhiteList", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                    @Override
                    public void onNext(InstructionBean bean) {
                        // A null reply triggers no callback at all, so the screen shows neither
                        // the picker nor a toast.
                        if (bean != null) {
                            refillPhoneBookList(bean);
                        }
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestPhoneBookListFailed(errorCode, errorMsg);
                    }
                });
    }

    private void refillPhoneBookList(InstructionBean instructionBean) {
        List<PhoneBean> list = new ArrayList<>();
        // The bound size-1 keeps i+1 in range. For example, 5 params give the pairs (0,1) and
        // (2,3) and ignore index 4, while 0 or 1 params give an empty list.
        List<InstructionBean.ParamListBean> paramList = instructionBean.getParamList();
        // Params come in name/phone pairs; entries without a phone are skipped
        for (int i = 0; i < paramList.size() - 1; i += 2) {
            InstructionBean.ParamListBean name = paramList.get(i);
            InstructionBean.ParamListBean phone = paramList.get(i + 1);
            if (!TextUtils.isEmpty(phone.getParamVals())) {
                PhoneBean bean = new PhoneBean();
                // An entry with a phone but no name uses the phone as its display name, e.g. an
                // empty name with "123" gives the name "123".
                if (!TextUtils.isEmpty(name.getParamVals())) {
                    bean.setName(name.getParamVals());
                } else {
                    bean.setName(phone.getParamVals());
                }
                bean.setPhone(phone.getParamVals());
                list.add(bean);
            }
        }
        get().requestPhoneBookListSuccess(list);
    }

    /**
     * Adds one member to a single IMEI through addBandMember. It reports through the same success
     * and failure callbacks as requestInviteMoreMembers.
     */
    @Deprecated
    public void requestInviteMembers(String token, String imei, String phone, String memberName) {
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "addBandMember");
        signMap.put("token", token);
        signMap.put("imei", imei);
        signMap.put("phone", phone);
        signMap.put("memberName", memberName);
        String sign = SecurityUtil.signMD5(signMap);

        ApiManager.getInstance().getReq()
                .requestInviteMembers("1", "addBandMember", token, imei, phone, memberName, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object bean) {
                        get().requestInviteMembersSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestInviteMembersFailed(errorCode, errorMsg);
                    }
                });
    }

    public void verificationPhone(String token, String phone) {
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "validatePhoneIsParent");
        signMap.put("token", token);
        signMap.put("phone", phone);
        String sign = SecurityUtil.signMD5(signMap);

        ApiManager.getInstance().getReq()
                .requestVerificationPhone("1", "validatePhoneIsParent", token, phone, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // The reply body is ignored; the view receives the phone that was sent, which
                    // is then passed on to device selection.
                    @Override
                    public void onNext(Object bean) {
                        get().verificationSuccess(phone);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().verificationFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * imeis is one comma-separated string, and names is a single member name, sent under the key
     * "name".
     */
    public void requestInviteMoreMembers(String token, String names, String phone, String imeis) {
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "batchAddUserDeviceRelation");
        signMap.put("token", token);
        signMap.put("name", names);
        signMap.put("phone", phone);
        signMap.put("imeis", imeis);
        String sign = SecurityUtil.signMD5(signMap);

        ApiManager.getInstance().getReq()
                .requestInviteMoreMembers("1", "batchAddUserDeviceRelation", token, names, phone, imeis, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // Any non-error reply counts as success, whatever its body.
                    @Override
                    public void onNext(Object bean) {
                        get().requestInviteMembersSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestInviteMembersFailed(errorCode, errorMsg);
                    }
                });
    }
}
