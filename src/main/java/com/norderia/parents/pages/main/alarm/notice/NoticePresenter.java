/*
 * Requests one page of the homework or notice list and signs its parameters. The request runs on a
 * background scheduler, and its results are delivered on the main thread. The subscription is
 * bound to the view's lifecycle. A loaded list goes to requestNoticeListSuccess, and an
 * application error code goes to requestNoticeListFailure.
 */
package com.norderia.parents.pages.main.alarm.notice;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.NoticeBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <ul>NoticePresenter</ul>
 * <ul>通知作业列表</ul>
 *
 */

public class NoticePresenter extends BasePresenter<INoticeView>{


    /***
     * 请求通知作业列表
     */
    public void requestNoticeList(final String token, final String imei, final String type, final int page) {
        // The signature is computed over these values, so they mirror the arguments of the call
        // below, including the page size of 15 and the page number turned into a string.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getNoticeListByParent");
        map.put("token", token);
        map.put("imei", imei);
        map.put("type", type);
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", "15");
        String signMD5 = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq().requestNoticeList("1", "getNoticeListByParent", token, imei, type, page, 15, signMD5)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<NoticeBean>>() {
                    @Override
                    protected void onAppErrorCode(int errCode, String errMsg) {
                        get().requestNoticeListFailure(errCode, errMsg);
                    }

                    @Override
                    public void onNext(List<NoticeBean> list) {
                        get().requestNoticeListSuccess(list);
                    }
                });
    }
}
