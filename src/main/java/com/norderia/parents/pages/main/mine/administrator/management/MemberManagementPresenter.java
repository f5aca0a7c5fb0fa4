/*
 * Sends the member-list and delete-member requests and routes each outcome to the attached
 * IMemberManagementView. Each request signs a map of the same parameters it passes to the call and
 * subscribes on the computation scheduler. It observes on the Android main thread so callbacks can
 * touch views. It is also composed with the view's lifecycle transformer, so the stream ends with
 * the view.
 */
package com.norderia.parents.pages.main.mine.administrator.management;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.MemberBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberManagementPresenter extends BasePresenter<IMemberManagementView> {

    public void requestMemberList(String token, String imei) {
        // Keys and values here must match the arguments of the call below, because the signature
        // is computed from this map alone.
        Map<String, String> maps = new HashMap<>();
        maps.put("ver", "1");
        maps.put("method", "selectMemberList");
        maps.put("token", token);
        maps.put("imei", imei);

        String signMD5 = SecurityUtil.signMD5(maps);

        ApiManager.getInstance().getReq()
                .requestMemberList("1", "selectMemberList", token, imei, signMD5)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<MemberBean>>() {

                    // The list goes to the view as received. It may be null, which the fragment
                    // treats as no room to invite.
                    @Override
                    public void onNext(List<MemberBean> memberBeans) {
                        get().requestMemberListSuccess(memberBeans);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String msg) {
                        get().requestMemberListFailed(errorCode, msg);
                    }
                });
    }

    /**
     * memberId is the id of the row confirmed for deletion, and imei is the same stored value the
     * list request sends.
     */
    public void requestDeleteMember(String token, String imei, String memberId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("ver", "1");
        maps.put("method", "deleteBandMember");
        maps.put("token", token);
        maps.put("imei", imei);
        maps.put("memberId", memberId);

        String signMD5 = SecurityUtil.signMD5(maps);

        ApiManager.getInstance().getReq()
                .requestDeleteMember("1", "deleteBandMember", token, imei, memberId, signMD5)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {

                    // The response body is ignored, and any emitted value is reported as a
                    // successful delete.
                    @Override
                    public void onNext(Object o) {
                        get().requestDeleteMemberSuccess();
                    }

                    // Application error codes go to the failure callback, which dismisses the
                    // waiting dialog and shows the message.
                    @Override
                    protected void onAppErrorCode(int errorCode, String msg) {
                        get().requestDeleteMemberFailed(errorCode, msg);

                    }
                });
    }
}
