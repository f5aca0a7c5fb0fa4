/*
 * Shows and edits the child's profile on one screen: picture, name, nickname, gender, phone
 * number, school and class. Data comes from the StudentInfoSingleton cache when it already holds a
 * named student; otherwise it comes from BabyInformationPresenter, whose success callback fills
 * the views, stores the bean in the singleton and notifies InfoObservable. A picture change runs
 * through a permission request, then the album or camera via ProfilePictureHelper, then cropping
 * and upload, and a successful upload re-fetches the info. A gender change runs through
 * GenderDialog and an update request, then updates the singleton and the view. The token and imei
 * are read from Hawk in initView before the first request and are reused by every presenter call.
 */
package com.norderia.parents.pages.main.mine.info;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.dialog.GenderDialog;
import com.norderia.parents.pages.dialog.PermissionDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.dialog.WarningDialog;
import com.norderia.parents.pages.entity.BabyInfoBean;
import com.norderia.parents.tools.StudentInfoSingleton;
import com.norderia.parents.tools.helper.ProfilePictureHelper;
import com.norderia.parents.tools.observer.info.InfoObservable;
import com.norderia.parents.tools.observer.info.InfoObserver;
import com.norderia.parents.tools.utils.FileUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.view.MineNextItemLayoutView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @Description ：宝贝信息 界面
 */
public class BabyInformationActivity extends BaseActivity<BabyInformationPresenter> implements IBabyInformationView, InfoObserver, GenderDialog.IOnGenderItemClickListener {

    @BindView(R.id.rl_mine_baby_information_profile_picture)
    RelativeLayout rlMineBabyInformationProfilePicture;
    @BindView(R.id.tv_mine_common_layout_title)
    TextView tvMineCommonLayoutTitle;
    @BindView(R.id.civ_mine_baby_information_profile_picture)
    CircleImageView civMineBabyInformationProfilePicture;
    @BindView(R.id.iv_mine_baby_information_next)
    ImageView ivMineBabyInformationNext;
    @BindView(R.id.nlv_mine_baby_information_nickname)
    MineNextItemLayoutView nlvMineBabyInformationNickname;
    @BindView(R.id.nlv_mine_baby_information_gender)
    MineNextItemLayoutView nlvMineBabyInformationGender;
    @BindView(R.id.tv_baby_information_school)
    TextView tvBabyInformationSchool;
    @BindView(R.id.tv_baby_information_class)
    TextView tvBabyInformationClass;
    @BindView(R.id.nlv_mine_baby_information_phone_number)
    MineNextItemLayoutView nlvMineBabyInformationPhoneNumber;
    @BindView(R.id.nlv_mine_baby_information_name)
    MineNextItemLayoutView nlvMineBabyInformationName;

    /**
     * Opens the album or camera and crops the result; onActivityResult later reads back its source
     * and crop URIs, so the same instance must live from the request to the result.
     */
    private ProfilePictureHelper pictureHelper;

    /**
     * Kept only so onDestroy can dismiss the bottom picture-source dialog; each tap on the picture
     * row replaces it with a newly built one.
     */
    private BaseDialog profilePictureDialog;

    /**
     * Session token and device imei, read once from Hawk in initView and sent unchanged with every
     * request from this screen.
     */
    private String token;
    private String imei;

    /**
     * Holds the permission subscriptions; clearing it in onDestroy disposes them, so a late
     * permission result cannot open the album or camera for a destroyed screen.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 设置标题栏
     * 绑定数据
     * 注册观察者
     * 请求学生信息数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.activity_baby_information_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);
        // The real name row has no click handler, so its arrow is hidden; INVISIBLE rather than
        // GONE keeps the icon's space in the row.
        nlvMineBabyInformationName.getEndIcon().setVisibility(View.INVISIBLE);
        nlvMineBabyInformationNickname.setMaxEms(10);

        pictureHelper = new ProfilePictureHelper(this);
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        // Registered before any data is loaded so that changes announced through InfoObservable
        // reach this screen; onDestroy unregisters it.
        InfoObservable.getSingleton().register(this);

        //检查单例中是否有信息对象，如果有，则在本界面显示
        BabyInfoBean student = StudentInfoSingleton.getSingleton().getStudent();
        // A cached student counts only if it has a name; a missing student or an empty name
        // triggers a fresh request behind a waiting dialog.
        if (student != null && !TextUtils.isEmpty(student.getStudentName())) {
            setBabyInfo(student);
        } else {
            requestBabyInfo();
        }
    }

    /**
     * 设置点击事件
     */
    @Override
    protected void setListener() {
        // Each editable row first checks the cached student; while it is null, a tap only retries
        // the load instead of opening an editor, since requestUpdateBabyGenderSuccess and the
        // refresh logic work on that cached student.
        setOnClick(rlMineBabyInformationProfilePicture, v -> {
            if (StudentInfoSingleton.getSingleton().getStudent() == null) { // 没有用户信息时提示用户等待重试
                requestBabyInfo();
                return;
            }
            showProfilePictureSelectDialog();
        });
        setOnClick(nlvMineBabyInformationNickname, v -> {
            if (StudentInfoSingleton.getSingleton().getStudent() == null) { // 没有用户信息时提示用户等待重试
                requestBabyInfo();
                return;
            }
            ActivityUtils.startActivity(BabyNameActivity.class);
        });
        setOnClick(nlvMineBabyInformationGender, v -> {
            if (StudentInfoSingleton.getSingleton().getStudent() == null) { // 没有用户信息时提示用户等待重试
                requestBabyInfo();
                return;
            }
            showGenderSelectDialog();
        });
        setOnClick(nlvMineBabyInformationPhoneNumber, v -> {
            if (StudentInfoSingleton.getSingleton().getStudent() == null) { // 没有用户信息时提示用户等待重试
                requestBabyInfo();
                return;
            }
            ActivityUtils.startActivity(BabyPhoneNumberActivity.class);
        });
    }

    /**
     * 请求学生信息
     */
    private void requestBabyInfo() {
        // The dialog stays open until requestBabyInfoSuccess or requestBabyInfoFailed dismisses
        // it.
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_loading_baby_information));
        mPresenter.requestBabyInfo(token, imei);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending permission subscriptions, closes every dialog this screen may have
        // opened and unregisters from InfoObservable, so later notifications no longer reach a
        // destroyed screen.
        compositeDisposable.clear();
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
        InfoObservable.getSingleton().unregister(this);
        GenderDialog.getInstance().dismiss();
        if (profilePictureDialog != null) {
            profilePictureDialog.dismiss();
            profilePictureDialog = null;
        }
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected BabyInformationPresenter createPresenter() {
        return new BabyInformationPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_baby_information;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, so backing out of the album, camera or
        // cropper leaves everything unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 4001: // 从相册选取
                if (data == null) {
                    return;
                }
                //对相册选取的图片进行裁切
                Uri albumUri = data.getData();
                pictureHelper.cropPhoto(albumUri);
                break;
            case 4002: // 拍照
                //对拍摄完成的图片进行裁切
                Uri sourceUri = pictureHelper.getSourceUri();
                pictureHelper.cropPhoto(sourceUri);
                break;
            case 4003: // 裁切完成
                //获取裁剪后的图片并上传
                Uri cropUri = pictureHelper.getCropUri();
                if (cropUri == null) {
                    ToastUtil.showShort("无法获取到图片文件！");
                    return;
                }
                // The file name and the bytes are both read before either check. A missing name
                // falls back to a fixed name, but missing bytes abort the upload with a toast.
                String photoFileName = FileUtil.queryFileNameByUri(this, cropUri);
                byte[] bytes = FileUtil.uriToByteArray(this, cropUri);
                if (TextUtils.isEmpty(photoFileName)) {
                    photoFileName = "profile_picture.jpg";
                }
                if (bytes == null) {
                    ToastUtil.showShort("无法获取到图片文件！");
                    return;
                }
                // This dialog is not dismissed on upload success: requestProfilePictureSuccess
                // changes its text and re-fetches the info, and requestBabyInfoSuccess or
                // requestBabyInfoFailed closes it at the end.
                WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_update_profile_picture));
                mPresenter.requestUpdateProfilePicture(token, imei, photoFileName, bytes);
                break;
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter tie each request to this activity's lifecycle through RxLifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void requestUpdateBabyGenderSuccess(String gender) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_information_modify_success));
        // The server has already accepted the change, but the cache, the observers (this screen
        // included) and the gender row are updated only when a student is cached; otherwise a
        // second toast is shown and the row keeps its old text.
        if (StudentInfoSingleton.getSingleton().getStudent() != null) {
            StudentInfoSingleton.getSingleton().getStudent().setSex(gender);
            InfoObservable.getSingleton().notifyObservers();
            nlvMineBabyInformationGender.setContentText(gender);
            return;
        }
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_info_empty_modify));
    }

    @Override
    public void requestUpdateBabyGenderFailed(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_information_modify_failed) + message);
    }

    @Override
    public void requestProfilePictureSuccess() {
        // Keeps the waiting dialog open with the upload-success text and re-fetches the info, so
        // the new photo address arrives through requestBabyInfoSuccess and is redrawn by
        // setBabyInfo.
        WaitingDialog.getInstance().setMessage(getResources().getString(R.string.dialog_waiting_upload_success));
        mPresenter.requestBabyInfo(token, imei);
    }

    @Override
    public void requestProfilePictureFailed(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_information_upload_failed) + message);
    }

    @Override
    public void requestBabyInfoSuccess(BabyInfoBean bean) {
        WaitingDialog.getInstance().dismiss();
        // A null bean means the call succeeded but returned no student: the picture, nickname and
        // gender rows become unclickable and the cache is not touched, so any older cached student
        // stays.
        if (bean == null) {
            ToastUtil.showShort(getResources().getString(R.string.activity_baby_information_null_information));
            enableClick(false);
            return;
        }
        enableClick(true);
        setBabyInfo(bean);
        // Stored after the views are filled; because this screen registered in initView, the
        // notification can also reach it and refill the same views from the cache.
        StudentInfoSingleton.getSingleton().setStudent(bean); // 保存学生信息
        InfoObservable.getSingleton().notifyObservers(); // 向 “孩子信息” 观察者通知数据变更
    }

    @Override
    public void requestBabyInfoFailed(int code, String message) {
        // The cache and the click state are left unchanged, so a tap on an editable row retries
        // the load only while no student is cached.
        ToastUtil.showShort(message);
        WaitingDialog.getInstance().dismiss();
    }

    /**
     * Toggles only the picture, nickname and gender rows; a later successful load re-enables them
     * after a null result.
     */
    private void enableClick(boolean enable) {
        rlMineBabyInformationProfilePicture.setClickable(enable);
        nlvMineBabyInformationNickname.setClickable(enable);
        nlvMineBabyInformationGender.setClickable(enable);
    }

    private void showProfilePictureSelectDialog() {
        // A new dialog is built on each tap. Each choice starts its permission request and then
        // closes the dialog, while cancel only closes it.
        profilePictureDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_profile_picture)
                .fullWidth()
                .fromBottom(true)
                .setOnClickListener(R.id.tv_profile_picture_form_album, (dialog, dialogView) -> {
                    requestStoragePermission();
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_profile_picture_take_photo, (dialog, dialogView) -> {
                    requestCameraAndStoragePermission();
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_profile_picture_cancel, (dialog, dialogView) -> dialog.dismiss())
                .show();
    }

    private void showGenderSelectDialog() {
        GenderDialog.getInstance().show(this, this);
    }

    /**
     * 申请相机和读写权限
     */
    private void requestCameraAndStoragePermission() {
        // requestEachCombined emits one combined result for all three permissions: granted only
        // when all are granted, and the rationale flag is set when at least one denied permission
        // can still be asked for again.
        Disposable disposable = new RxPermissions(this)
                .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) { // 同意权限时直接操作
                        pictureHelper.openCameraTakePicture();
                    } else if (permission.shouldShowRequestPermissionRationale) { // 拒绝过一次后再次申请的话，需要给用户提示否则没有效果
                        showCameraAndStorageDialog(); // 解释申请该权限的原因
                    } else { // 拒绝且点击了不再提示，使用户到设置里面授权
                        WarningDialog.getInstance().showPermissionWarningDialog(this, getResources().getString(R.string.dialog_permission_warning_read_and_write_and_camera));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 申请读写权限
     */
    private void requestStoragePermission() {
        // Same three-way handling as the camera request, but for the two storage permissions, and
        // a grant opens the album.
        Disposable disposable = new RxPermissions(this)
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) { // 同意权限时直接操作
                        pictureHelper.openAlbum();
                    } else if (permission.shouldShowRequestPermissionRationale) { // 拒绝过一次后再次申请的话，需要给用户提示否则没有效果
                        showStorageDialog(); // 解释申请该权限的原因
                    } else { // 拒绝且点击了不再提示，使用户到设置里面授权
                        WarningDialog.getInstance().showPermissionWarningDialog(this, getResources().getString(R.string.dialog_permission_warning_read_and_write_album));
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void showCameraAndStorageDialog() {
        // The positive button re-runs the camera request, so the user can cycle between rationale
        // and request until permission is granted or permanently denied; the negative button only
        // cancels.
        PermissionDialog.getInstance().showPermissionDialog(this,
                getResources().getString(R.string.dialog_permission_upload_profile_picture_by_use_camera_and_read_and_write),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    requestCameraAndStoragePermission();
                    dialog.dismiss();
                });
    }

    /**
     * 存储相关权限提示
     */
    private void showStorageDialog() {
        // The positive button repeats the storage request in the same way; the negative button
        // only cancels.
        PermissionDialog.getInstance().showPermissionDialog(this,
                getResources().getString(R.string.dialog_permission_upload_profile_picture_by_use_album),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    requestStoragePermission();
                    dialog.dismiss();
                });
    }

    /**
     * 更新孩子信息
     */
    @Override
    public void refreshBabyInfo() {
        // Redraws from the cache and ignores a null student, so an emptied cache never clears what
        // is already shown.
        BabyInfoBean student = StudentInfoSingleton.getSingleton().getStudent();
        if (student != null) {
            setBabyInfo(student);
        }
    }

    /**
     * 选择孩子性别的回调中更新性别
     *
     * @param dialog
     * @param gender
     */
    @Override
    public void onGenderSelected(BaseDialog dialog, String gender) {
        // Only the request is sent here; the cache and the gender row change in
        // requestUpdateBabyGenderSuccess, using the gender the presenter passes back.
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_refresh_data));
        mPresenter.requestUpdateBabyGender(token, imei, gender);
        dialog.dismiss();
    }

    /**
     * 根据Bean中的参数设置各个 view
     *
     * @param bean
     */
    public void setBabyInfo(BabyInfoBean bean) {
        // Every caller checks the bean for null before calling, and the bean's own fields are used
        // as they are. Only the nickname and phone number are replaced by a hint string when
        // empty.
        String photoAddr = bean.getPhotoAddr();
        String sim = bean.getSim();
        String nickName = bean.getNickName();

        //填入数据
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_user) // 预加载图片
                .error(R.drawable.img_user);      // 加载错误图片
        // An empty photo address loads the default drawable directly; a non-empty one is parsed as
        // a URI, with the same drawable shown while loading and kept if loading fails.
        Glide.with(this)
                .asBitmap()
                .apply(options)
                .load(TextUtils.isEmpty(photoAddr) ? R.drawable.img_user : Uri.parse(photoAddr))
                .into(civMineBabyInformationProfilePicture);
        nlvMineBabyInformationName.setContentText(bean.getStudentName());
        nlvMineBabyInformationNickname.setContentText(TextUtils.isEmpty(nickName) ? getResources().getString(R.string.main_baby_tv_phone_number_tips_text) : nickName);
        nlvMineBabyInformationGender.setContentText(bean.getSex());
        nlvMineBabyInformationPhoneNumber.setContentText(TextUtils.isEmpty(sim) ? getResources().getString(R.string.main_baby_tv_phone_number_tips_text) : sim);
        tvBabyInformationSchool.setText(bean.getSchoolName());
        tvBabyInformationClass.setText(bean.getClassName());
    }
}
