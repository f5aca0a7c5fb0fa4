/*
 * Fetches the alarm home page list for a token and imei, signs the request parameters, and removes
 * filtered entries before handing the list to the bound IAlarmView. The call is subscribed on the
 * computation scheduler and observed on the main thread, so view callbacks run on the UI thread.
 * The view's lifecycle transformer ends the subscription together with the view.
 */
package com.norderia.parents.pages.main.alarm;

import android.text.TextUtils;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.MessageBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlarmPresenter extends BasePresenter<IAlarmView> {

    public void requestMessageList(String token,String imei) {
        // The map serves only to compute the signature, so its keys and values are kept in step
        // with the arguments passed to requestMessageList below.
        Map<String, String> map = new HashMap<>();
        map.put("ver","1");
        map.put("method","queryAlarmHomePage");
        map.put("token",token);
        map.put("imei",imei);

        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq().requestMessageList("1","queryAlarmHomePage",token,imei,sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<MessageBean>>() {

                    @Override
                    protected void onAppErrorCode(int errorCode, String error) {
                        get().requestNoticeListFailed(errorCode,error);
                    }

                    @Override
                    public void onNext(List<MessageBean> msgList) {
                        initList(msgList);
                    }
                });
    }

    // Drops system messages before handing the list to the view
    private void initList(List<MessageBean> msgList) {
        // Removing through the iterator avoids ConcurrentModificationException and changes the
        // received list in place. Example: with three entries where only the middle one has the
        // filtered title, the view gets the first and third in their order.
        Iterator<MessageBean> iterator = msgList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getTitle(), "系统消息")) {
                iterator.remove();
            }
        }
        get().requestNoticeListSuccess(msgList);
    }
}
