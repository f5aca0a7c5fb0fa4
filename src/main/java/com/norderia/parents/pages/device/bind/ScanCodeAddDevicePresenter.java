/*
 * Sends the two requests that a scanned device code can lead to: binding the device directly, or
 * asking the device's manager for permission to bind. Each method builds a parameter map and signs
 * it with SecurityUtil.signMD5. It passes the same values plus the sign to the API call, then
 * reports success, or the server's error code and message, back to the view on the main thread.
 */
package com.norderia.parents.pages.device.bind;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 扫设备码添加设备
 */
public class ScanCodeAddDevicePresenter extends BasePresenter<IScanCodeAddDeviceView> {

	/**
	 * 扫码直接绑定设备
	 */
	public void requestBindDevice(String deviceImei, String token){
		// The map is only the input to the sign, so its keys and values must stay in step with the
		// arguments passed to requestBindDevice below.
		Map<String, String> params = new HashMap<>();
		params.put("ver", "1");
		params.put("method", "insertUserDeviceRelation");
		params.put("token", token);
		params.put("imei", deviceImei);
		String sign = SecurityUtil.signMD5(params);
		// The request is subscribed on the computation scheduler and observed on the main thread.
		// The view's lifecycle transformer ties the request to the view's lifecycle, so callbacks
		// follow it.
		ApiManager.getInstance().getReq()
				.requestBindDevice("1", "insertUserDeviceRelation", token, deviceImei, sign)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(get().bindLifecycle()).subscribe(new AppRemoteSubscriber<Object>() {
			@Override
			public void onNext(Object respObj) {
				get().bindDeviceSuccess();
			}

			@Override
			protected void onAppErrorCode(int code, String errorMessage) {
				get().bindDeviceFailed(code, errorMessage);
			}
		});
	}

	/**
	 * 发送绑定申请
	 */
	public void requestApplyForBinding(String deviceImei, String token, String managerPhoneNum, String applicantName){
		// The phone and applicantName entries are signed as well, so any change to the arguments
		// below must be made here too.
		Map<String, String> params = new HashMap<>();
		params.put("ver", "1");
		params.put("method", "addBindApplyMember");
		params.put("token", token);
		params.put("imei", deviceImei);
		params.put("phone", managerPhoneNum);
		params.put("applicantName", applicantName);
		String sign = SecurityUtil.signMD5(params);
		ApiManager.getInstance().getReq()
				.requestBindingApplication("1", "addBindApplyMember", token, deviceImei, managerPhoneNum, applicantName, sign)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(get().bindLifecycle()).subscribe(new AppRemoteSubscriber<Object>() {
			@Override
			public void onNext(Object respObj) {
				get().applyForBindingSuccess();
			}

			@Override
			protected void onAppErrorCode(int code, String errorMessage) {
				get().applyForBindingFailed(code, errorMessage);
			}
		});
	}
}
