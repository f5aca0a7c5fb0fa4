/*
 * Callbacks for a baby profile screen: loading the profile, changing the profile picture and
 * changing the gender, each with a success and a failure method, plus the lifecycle transformer
 * that requests are bound to.
 */
package com.norderia.parents.pages.main.mine.info;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.BabyInfoBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * @ClassName: IBabyInformationView
 * @Description: 宝贝资料
 */
public interface IBabyInformationView extends BaseView {
    /**
     * 必须提供RXLiftCycle的管理
     *
     * @return
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * Receives the loaded profile object.
     */
    void requestBabyInfoSuccess(BabyInfoBean babyInfo);

    void requestBabyInfoFailed(int errCode, String errMsg);

    void requestProfilePictureSuccess();

    void requestProfilePictureFailed(int errCode, String errMsg);

    /**
     * Receives the gender value that was applied.
     */
    void requestUpdateBabyGenderSuccess(String gender);

    void requestUpdateBabyGenderFailed(int errCode, String errMsg);
}
