/*
 * Requests the detail of one notice or homework item by id and signs its parameters. The request
 * runs on a background scheduler, and the answer is delivered on the main thread. The subscription
 * is bound to the view's lifecycle. The loaded bean goes to requestNoticeDetailSuccess, and an
 * application error code goes to requestNoticeDetailFailure.
 */
package com.norderia.parents.pages.main.alarm.notice.detail;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.NoticeBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * <ul>NoticeDetailPresenter</ul>
 * <ul>通知详情</ul>
 *
 */

public class NoticeDetailPresenter extends BasePresenter<INoticeDetailView> {

    /****
     * 请求通知作业详情
     */
    public void requestNoticeDetail(final String token, final String noticeId) {
        // The signature covers exactly these four values, which mirror the first four arguments of
        // the call below.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getHomeworkNoticeById");
        map.put("token", token);
        map.put("noticeId", noticeId);
        String signMD5 = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq().requestNoticeDetail("1", "getHomeworkNoticeById", token, noticeId, signMD5)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<NoticeBean>() {
                    @Override
                    public void onNext(NoticeBean noticeBean) {
                        get().requestNoticeDetailSuccess(noticeBean);
                    }

                    @Override
                    protected void onAppErrorCode(int errCode, String errMsg) {
                        get().requestNoticeDetailFailure(errCode, errMsg);
                    }
                });
    }
}
