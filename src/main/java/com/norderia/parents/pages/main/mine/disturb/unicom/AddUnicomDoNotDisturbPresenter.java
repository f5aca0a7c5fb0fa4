/*
 * Talks to the server for the do-not-disturb screen. It loads the slot list and turns each stored
 * HH:mm#HH:mm value into a UnicomBean, then later sends the edited slots back as one string. Each
 * request carries a sign computed from a map holding the same values as the call. Requests are
 * subscribed on the computation scheduler, delivered on the main thread and bound to the view's
 * lifecycle. Results and errors go to the view's matching success and failure callbacks.
 */
package com.norderia.parents.pages.main.mine.disturb.unicom;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.InstructionBean;
import com.norderia.parents.pages.entity.UnicomBean;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddUnicomDoNotDisturbPresenter extends BasePresenter<IAddUnicomDoNotDisturbView> {
    
    /**
     * 请求联通免打扰列表
     *
     * @param token
     * @param imei
     */
    public void requestUnicomDoNotDisturbList(String token, String imei) {
        // 签名用
        Map<String, String> tempMap = new HashMap<>();
        // This map must hold exactly the values passed to the request below, so keep the two in
        // step when changing either.
        tempMap.put("ver", "1");
        tempMap.put("method", "getUnicomAttendClassInvisible");
        tempMap.put("token", token);
        tempMap.put("imei", imei);
        String sign = SecurityUtil.signMD5(tempMap);
        // compose(get().bindLifecycle()) ends the stream at the view's matching lifecycle event,
        // so no result arrives after the activity is gone.
        ApiManager.getInstance().getReq().requestUnicomDoNotDisturbList("1", "getUnicomAttendClassInvisible", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                    @Override
                    public void onNext(InstructionBean instructionBean) {
                        // A non-null body is reshaped into UnicomBeans before the view sees it,
                        // and a null body is reported as a failure.
                        refillInstructionBean(instructionBean);
                    }

                    @Override
                    protected void onAppErrorCode(int errno, String errmsg) {
                        get().requestUnicomDoNotDisturbListFailed(errno, errmsg);
                    }
                });
    }

    /**
     * 重装已获取到的联通免打扰指令表
     *
     * @param instructionBean 已获取到的联通免打扰指令表
     */
    private void refillInstructionBean(InstructionBean instructionBean) {
        // A null body is reported as code -1 with an empty message, which the activity replaces
        // with its own error text.
        if (instructionBean != null) {
            List<UnicomBean> unicomBeans = new ArrayList<>();
            List<InstructionBean.ParamListBean> paramList = instructionBean.getParamList();
            // A null param list produces an empty slot list, which the activity shows with its
            // empty layout.
            if (paramList != null) {
                // One UnicomBean is made per param, in order, so positions match the server's
                // slots and an unreadable value still keeps its place.
                for (InstructionBean.ParamListBean param : paramList) {
                    UnicomBean unicomBean = new UnicomBean();
                    // Parsing runs only on values RegexUtil.isValidTimeUnicom accepts. For
                    // example, 08:30#12:00 splits on # and then on : into start 8:30 and end
                    // 12:00.
                    if (RegexUtil.isValidTimeUnicom(param.getParamVals())) {
                        String[] timeArr = param.getParamVals().split("#");
                        String[] startTime = timeArr[0].split(":");
                        String[] endTime = timeArr[1].split(":");
                        unicomBean.setStartHour(Integer.parseInt(startTime[0]));
                        unicomBean.setStartMinute(Integer.parseInt(startTime[1]));
                        unicomBean.setEndHour(Integer.parseInt(endTime[0]));
                        unicomBean.setEndMinute(Integer.parseInt(endTime[1]));
                    } else {
                        // Any other value becomes -1 in all four fields. save() in the activity
                        // skips such a slot, and requestSaveDoNoDisturb writes it as an empty
                        // segment.
                        unicomBean.setStartHour(-1);
                        unicomBean.setStartMinute(-1);
                        unicomBean.setEndHour(-1);
                        unicomBean.setEndMinute(-1);
                    }
                    unicomBeans.add(unicomBean);
                }
            }
            get().requestUnicomDoNotDisturbListSuccess(instructionBean.getInstructionId(), unicomBeans);
        } else {
            get().requestUnicomDoNotDisturbListFailed(-1, "");
        }
    }

    /**
     * 请求保存联通免打扰信息
     *
     * @param token
     * @param imei
     * @param instructionId
     * @param unicomBeans
     */
    public void requestSaveDoNoDisturb(String token, String imei, String instructionId, List<UnicomBean> unicomBeans) {
        StringBuilder paramSb = new StringBuilder();
        // A null or empty list skips the loop and sends an empty param. The check also keeps
        // deleteCharAt from running on an empty builder, where lastIndexOf gives -1.
        if (unicomBeans != null && unicomBeans.size() != 0) {
            for (int i = 0; i < unicomBeans.size(); i++) {
                UnicomBean unicomBean = unicomBeans.get(i);
                // Only a slot with all four fields set is written. Anything else becomes an empty
                // segment, so there is still one segment per position.
                if (unicomBean.getStartHour() >= 0 && unicomBean.getStartMinute() >= 0 && unicomBean.getEndHour() >= 0 && unicomBean.getEndMinute() >= 0) {
                    // %02d pads to two digits and Locale.ENGLISH keeps ASCII digits. For example,
                    // 8, 5, 12 and 0 give 08:05#12:00.
                    paramSb.append(String.format(Locale.ENGLISH, "%02d:%02d#%02d:%02d", unicomBean.getStartHour(), unicomBean.getStartMinute(), unicomBean.getEndHour(), unicomBean.getEndMinute()));
                    paramSb.append(";");
                } else {
                    paramSb.append("");
                    paramSb.append(";");
                }
            }
            // Every slot added a trailing ';' and only the last one is removed. For example,
            // [08:00-12:00, empty] gives 08:00#12:00; and two empty slots give ;.
            paramSb.deleteCharAt(paramSb.lastIndexOf(";"));
        }
        // 签名用
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("ver", "1");
        tempMap.put("method", "sendInstruction");
        tempMap.put("token", token);
        tempMap.put("imei", imei);
        // The param string is signed together with instructionId, so both must equal what is sent
        // in the request.
        tempMap.put("param", paramSb.toString());
        tempMap.put("instructionId", instructionId);
        String sign = SecurityUtil.signMD5(tempMap);
        ApiManager.getInstance().getReq().requestUpdateInstructionSetting("1", "sendInstruction", token, imei, paramSb.toString(), instructionId, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().requestSaveSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int errno, String errmsg) {
                        get().requestSaveFailed(errno, errmsg);
                    }
                });
    }
}
