/*
 * Issues the three SOS-screen requests: the device's phone book, its SOS numbers, and an update of
 * those numbers. Each builds a parameter map, signs it with SecurityUtil.signMD5, and calls
 * ApiManager with the same values plus the signature. The call runs on the computation scheduler,
 * delivers results on the main thread, and is bound to the view's lifecycle. Results are reported
 * through the matching ISosSettingView callback obtained with get().
 */
package com.norderia.parents.pages.main.mine.card.sos;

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
 * @function Sos设置界面业务处理类
 *
 */
public class SosSettingPresenter extends BasePresenter<ISosSettingView>{
    private static final String TAG = "SosSettingPresenter";

    //查询电话簿列表
    public void requestPhoneList(String token, String imei, int position) {
        Map<String,String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "queryWhiteList");
        map.put("token",token);
        map.put("imei",imei);
        // The signature covers exactly the fields in the map, so the map and the arguments of the
        // request below must stay in step.
        String signMap = SecurityUtil.signMD5(map);

        ApiManager.getInstance().getReq()
                .requestPhoneBookList(  "1", "queryWhiteList",token,imei,signMap)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                    @Override
                    public void onNext(InstructionBean instructionBean) {
                        if(instructionBean != null)
                            refillPhoneBookList(instructionBean,position);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestPhoneBookListFailed(code, message);
                    }
                });
    }

    private void refillPhoneBookList(InstructionBean instructionBean,int position) {
        List<PhoneBean> list = new ArrayList<>();
        List<InstructionBean.ParamListBean> paramList = instructionBean.getParamList();
        // Entries come in pairs, a name then a phone number, and the bound of size minus one skips
        // an unpaired last entry; with five entries the loop reads pairs 0-1 and 2-3 and ignores
        // entry 4, and with none it adds nothing.
        for(int i = 0;i<paramList.size() -1;i=i+2){
            InstructionBean.ParamListBean ParamLi1 = paramList.get(i);
            InstructionBean.ParamListBean ParamLi2 = paramList.get(i+1);
            // Pairs without a phone number are dropped; a pair with a phone but no name uses the
            // phone as its name, so (empty, 123) becomes name 123.
            if(!TextUtils.isEmpty(ParamLi2.getParamVals())){
                PhoneBean bean = new PhoneBean();
                if(!TextUtils.isEmpty(ParamLi1.getParamVals())){
                    bean.setName(ParamLi1.getParamVals());
                }else {
                    bean.setName(ParamLi2.getParamVals());
                }

                bean.setPhone(ParamLi2.getParamVals());
                list.add(bean);
            }

        }
        get().requestPhoneBookListSuccess(list,position);
    }


    //【Sos设置功能】查询SOS号码
    public void requestSOSPhoneList(String token, String imei) {
        Map<String,String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "querySOS");
        map.put("token",token);
        map.put("imei",imei);
        String signMap = SecurityUtil.signMD5(map);

        ApiManager.getInstance().getReq()
                .requestSOSOPhoneList(  "1", "querySOS",token,imei,signMap)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<InstructionBean>() {
                    @Override
                    public void onNext(InstructionBean instructionBean) {
                        // A null body is reported as a failure with code -1 and an empty message,
                        // which the activity replaces with its own text.
                        if(instructionBean != null){
                            get().requestSOSNumberListSuccess(instructionBean.getInstructionId(),instructionBean.getParamList());
                        }else {
                            get().requestSOSNumberListFailed(-1,"");
                        }


                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestSOSNumberListFailed(code, message);
                    }
                });

    }

    //保存电话簿列表
    public void requestUpdatePhoneBookList(String token, String imei, List<InstructionBean.ParamListBean> list,String instructionId) {
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the values in list order, each followed by a semicolon, keeping null or empty
        // values as empty slots so positions are preserved.
        for (int i = 0;i < list.size();i++){
            InstructionBean.ParamListBean bean = list.get(i);
            stringBuilder.append(TextUtils.isEmpty(bean.getParamVals())?"":bean.getParamVals());
            stringBuilder.append(";");
        }

        //去掉末尾多余的";"
        int i = stringBuilder.lastIndexOf(";");
        // Removes the trailing separator: values 111, empty, 333 build 111;;333; and are sent as
        // 111;;333.
        stringBuilder.deleteCharAt(i);
        Log.d(TAG, "requestUpdatePhoneBookList: param:"+stringBuilder);
        Map<String,String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "sendInstruction");
        map.put("token",token);
        map.put("imei",imei);
        // The joined string and instruction id are signed along with the common fields, since the
        // update call sends both.
        map.put("param",stringBuilder.toString());
        map.put("instructionId",instructionId);
        String signMap = SecurityUtil.signMD5(map);

        ApiManager.getInstance().getReq()
                .requestUpdateInstructionSetting( "1", "sendInstruction",token,imei,stringBuilder.toString(),instructionId,signMap)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // Any delivered body counts as success; its content is not read.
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
