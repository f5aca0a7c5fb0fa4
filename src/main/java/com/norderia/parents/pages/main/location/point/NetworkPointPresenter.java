/*
 * Fetches the network-point list and flattens it for the view. requestIsAdminAndApplyNum signs the
 * fixed parameters plus the token and sends the request. On the main thread it either passes the
 * response to initList or reports the server error code to the view. initList turns each top-level
 * bean and its children into one row list, with item types the adapter can tell apart.
 */
package com.norderia.parents.pages.main.location.point;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.NetworkPointBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkPointPresenter extends BasePresenter<INetworkPointView> {

    /**
     * 请求续费网点列表
     *
     * @param token 登录token
     */
    public void requestIsAdminAndApplyNum(String token) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("ver", "1");
        parameterMap.put("method", "selectAllRenewArea");
        parameterMap.put("token", token);
        // The signature covers the same ver, method and token values passed to requestNetworkPoint
        // below, so any change to one of them has to be made in both places.
        String md5Sign = SecurityUtil.signMD5(parameterMap);

        ApiManager.getInstance().getReq()
                .requestNetworkPoint("1", "selectAllRenewArea", token, md5Sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<NetworkPointBean>>() {
                    @Override
                    public void onNext(List<NetworkPointBean> list) {
                        initList(list);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestNetworkPointFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 展开为区域(1)、网点(2)、每个区域后的空白项(3)
     */
    private void initList(List<NetworkPointBean> list) {
        List<NetworkPointBean> beanList = new ArrayList<>();
        // Example: two areas, the first with three children and the second with none, give the
        // types 1,2,2,2,3,1,3, which is seven rows. Beans from the response are reused with their
        // type overwritten; only the type-3 spacers are new. An empty response still reaches
        // requestNetworkPointSuccess, with an empty list.
        for (NetworkPointBean bean : list) {
            bean.setItemType(1);
            beanList.add(bean);
            if (null != bean.getChildList() && bean.getChildList().size() != 0) {
                for (NetworkPointBean childBean : bean.getChildList()) {
                    childBean.setItemType(2);
                    beanList.add(childBean);
                }
            }
            NetworkPointBean emptyBean = new NetworkPointBean();
            emptyBean.setItemType(3);
            beanList.add(emptyBean);
        }
        get().requestNetworkPointSuccess(beanList);
    }

}
