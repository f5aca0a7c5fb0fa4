/*
 * Builds the signed server requests for the family-number screen and turns the watch's flat
 * parameter lists into PhoneBean rows. Both list responses carry their parameters as alternating
 * name and phone entries, which refillPhoneBookList and refillFamilyPhoneList pair up before
 * calling the view. requestUpdatePhoneBookList does the reverse, joining the rows into one
 * semicolon-separated string that is sent with sendInstruction. Each request signs the same values
 * it passes to the API call, and results are observed on the main thread under the view's
 * lifecycle transformer.
 */
package com.norderia.parents.pages.main.mine.card.family;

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

/**
 * <p>
 * 说    明：家庭号码页面逻辑
 */
public class FamilyNumberPresenter extends BasePresenter<IFamilyNumberView> {
    /**
     * Log tag used when printing the outgoing parameter string.
     */
    private static final String TAG = "FamilyNumberPresenter";

    /**
     * 获取电话簿当前全部联系人
     *
     * @param token 当前登录token
     * @param imei  需要操作的手表设备id
     */
    public void requestPhoneList(String token, String imei, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "queryWhiteList");
        map.put("token", token);
        map.put("imei", imei);
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq().requestPhoneBookList("1", "queryWhiteList", token, imei
            , sign)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(get().bindLifecycle())
            .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                @Override
                public void onNext(InstructionBean instructionBean) {
                    // A null body calls no view method.
                    if (instructionBean != null) {
                        refillPhoneBookList(instructionBean, position);
                    }
                }

                @Override
                protected void onAppErrorCode(int code, String message) {
                    get().requestPhoneBookListFailed(code, message);
                }
            });
    }


    /**
     * 重组电话簿列表
     *
     * @param instructionBean 指令返回
     */
    private void refillPhoneBookList(InstructionBean instructionBean, int position) {
        List<PhoneBean> list = new ArrayList<>();
        List<InstructionBean.ParamListBean> paramListBeanList = instructionBean.getParamList();
        // Reads entries two at a time, name first and then phone. The bound size - 1 keeps i + 1
        // in range, so a trailing unpaired entry is dropped. With 5 entries the pairs are (0,1)
        // and (2,3). With 0 or 1 entries the loop does not run, and an empty list is passed on.
        for (int i = 0; i < paramListBeanList.size() - 1; i += 2) {
            InstructionBean.ParamListBean nameBean = paramListBeanList.get(i);
            InstructionBean.ParamListBean phoneBean = paramListBeanList.get(i + 1);
            // Pairs with no phone are skipped, and a pair with no name uses the phone as its name,
            // so every row handed to the picker has a non-empty name and phone.
            if (TextUtils.isEmpty(phoneBean.getParamVals()))
                continue;
            PhoneBean bean = new PhoneBean();
            if (!TextUtils.isEmpty(nameBean.getParamVals()))
                bean.setName(nameBean.getParamVals());
            else
                bean.setName(phoneBean.getParamVals());
            bean.setPhone(phoneBean.getParamVals());
            list.add(bean);
        }
        get().requestPhoneBookListSuccess(list, position);
    }


    /**
     * 获取手表里的家庭号码列表
     */
    public void requestFamilyPhoneNumberList(String token, String imei) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "queryFamilyCard");
        map.put("token", token);
        map.put("imei", imei);
        String sign = SecurityUtil.signMD5(map);
        // Observed on the main thread, so refillFamilyPhoneList and the view calls it makes run on
        // the UI thread.
        ApiManager.getInstance().getReq().requestSOSOPhoneList("1", "queryFamilyCard", token, imei
            , sign)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(get().bindLifecycle())
            .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                @Override
                public void onNext(InstructionBean instructionBean) {
                    refillFamilyPhoneList(instructionBean);

                }

                @Override
                protected void onAppErrorCode(int code, String message) {
                    get().requestFamilyNumberListFailed(code, message);
                }
            });
    }


    /**
     * 重新填充家庭号码列表，参数按名称、号码两两成组
     */
    private void refillFamilyPhoneList(InstructionBean instructionBean) {
        List<PhoneBean> list = new ArrayList<>();
        List<InstructionBean.ParamListBean> paramListBeanList = instructionBean.getParamList();
        // Uses the same pairing as refillPhoneBookList, but empty names and phones are kept, so
        // the screen shows every slot the watch reports, including blank ones.
        for (int i = 0; i < paramListBeanList.size() - 1; i += 2) {
            InstructionBean.ParamListBean nameBean = paramListBeanList.get(i);
            InstructionBean.ParamListBean phoneBean = paramListBeanList.get(i + 1);
            PhoneBean bean = new PhoneBean();
            bean.setName(nameBean.getParamVals());
            bean.setPhone(phoneBean.getParamVals());
            list.add(bean);
        }
        // No pairs, including an empty parameter list, is reported as failure code -1 with an
        // empty message, which FamilyNumberActivity replaces with its own text.
        if (list.size() > 0) {
            get().requestFamilyNumberListSuccess(instructionBean.getInstructionId(), list);
        } else {
            get().requestFamilyNumberListFailed(-1, "");
        }
    }

    /**
     * 更新家庭号码设置
     *
     * @param token        当前登录token
     * @param imei         需要操作的手表设备id
     * @param list         需要跟新的家庭号码列表
     * @param instructionId 指令id
     */
    public void requestUpdatePhoneBookList(String token, String imei, List<PhoneBean> list, String instructionId) {

        StringBuilder stringBuffer = new StringBuilder();
        // Each row adds "name;phone;", with null rows and empty fields written as empty strings,
        // and then the trailing ';' is removed. Rows ("Dad","123") and an empty row give
        // "Dad;123;;;", which becomes "Dad;123;;".
        for (int i = 0; i < list.size(); i++) {
            PhoneBean t = list.get(i);
            String phone = "";
            String name = "";
            if (t != null) {
                name = TextUtils.isEmpty(t.getName()) ? "" : t.getName();
                phone = TextUtils.isEmpty(t.getPhone()) ? "" : t.getPhone();
            }
            stringBuffer.append(name).append(";").append(phone).append(";");

        }

        // An empty list leaves the builder empty, so nothing is sent.
        if (stringBuffer.length() == 0 || stringBuffer.lastIndexOf(";") == -1) return;

        stringBuffer.deleteCharAt(stringBuffer.lastIndexOf(";"));

        Log.d(TAG, "requestUpdatePhoneBookList: param:" + stringBuffer);

        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "sendInstruction");
        map.put("token", token);
        map.put("imei", imei);
        // The joined string and instructionId go into the signed map and are also passed as
        // separate request arguments, so both must come from the same values.
        map.put("param", stringBuffer.toString());
        map.put("instructionId", instructionId);
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq().requestUpdateInstructionSetting("1", "sendInstruction", token, imei
                , stringBuffer.toString()
                , instructionId
                , sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().requestUpdateSosNumberSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestUpdateSosNumberFailed(code, message);
                    }
                });
    }

}
