/*
 * Fetches the setting entries for a device and reshapes them before the view sees them.
 * requestSettingList signs the parameters and sends the request off the main thread. On success it
 * passes the raw list to refillList, which keeps only the five known type names and puts them in a
 * fixed order. Errors go straight to requestSettingListFailed.
 */
package com.norderia.parents.pages.main.mine.card;

import android.text.TextUtils;
import android.util.SparseArray;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.StudentCardSettingListBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentCardSettingPresenter extends BasePresenter<IStudentCardSettingView> {


    public StudentCardSettingPresenter() {
    }

    /**
     * 请求设置列表
     *
     * @param token 令牌
     * @param imei  设备号
     */
    public void requestSettingList(String token, String imei) {
        // The map mirrors the request arguments ("1", "getPagePower", token, imei), so the
        // signature covers exactly what is sent.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ver", "1");
        paramsMap.put("method", "getPagePower");
        paramsMap.put("token", token);
        paramsMap.put("imei", imei);
        String sig = SecurityUtil.signMD5(paramsMap);
        ApiManager.getInstance().getReq()
                .requestStudentCardSettingList("1", "getPagePower", token, imei, sig)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<StudentCardSettingListBean>>() {
                    @Override
                    public void onNext(List<StudentCardSettingListBean> beans) {
                        refillList(beans);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().requestSettingListFailed(code, msg);
                    }
                });


    }

    /**
     * 重填列表
     *
     * @param beans 设置列表数据
     */
    private void refillList(List<StudentCardSettingListBean> beans) {
        List<StudentCardSettingListBean> refillBean = new ArrayList<>();
        // Each known type name gets a fixed key from 0 to 4, and SparseArray keeps its keys
        // sorted, so reading by index returns entries in key order whatever order the server used.
        // For example, input "SOS号码" then "白名单" becomes keys 2 and 0 and comes out as 白名单 then
        // SOS号码.
        SparseArray<StudentCardSettingListBean> whiteListSparseArray = new SparseArray<>();
        if (beans != null && beans.size() > 0) {
            for (StudentCardSettingListBean bean : beans) {
                String typeName = bean.getTypeName();
                if (TextUtils.equals(typeName, "白名单")) {
                    // A later entry with the same type name replaces the earlier one under the
                    // same key, and names not matched in this chain are dropped.
                    whiteListSparseArray.put(0, bean);
                } else if (TextUtils.equals(typeName, "亲情号码")) {
                    whiteListSparseArray.put(1, bean);
                } else if (TextUtils.equals(typeName, "SOS号码")) {
                    whiteListSparseArray.put(2, bean);
                } else if (TextUtils.equals(typeName, "自定义")) {
                    whiteListSparseArray.put(3, bean);
                } else if (TextUtils.equals(typeName, "重置支付宝密码")) {
                    whiteListSparseArray.put(4, bean);
                }
            }

            for (int i = 0; i < whiteListSparseArray.size(); i++) {
                refillBean.add(whiteListSparseArray.valueAt(i));
            }
        }

        get().requestSettingListSuccess(refillBean);
    }


}
