/*
 * The profile tab. It shows the current student's photo and name, plus the stored IMEI, and opens
 * other screens from its rows. It also offers device unbinding and shows a "NEW" badge on the
 * bound-member row. Student data comes from StudentInfoSingleton, the token and IMEI from Hawk,
 * and the admin flag and pending-apply count from AdministratorSingleton. It registers with
 * InfoObservable and BadgeObservable, so refreshBabyInfo and refreshBadge redraw on change, and it
 * unregisters from both in onDestroy. Unbinding goes through a confirm dialog to MinePresenter,
 * whose callbacks either clear the stored device or show a toast.
 */
package com.norderia.parents.pages.main.mine;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.device.DeviceListActivity;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.entity.BabyInfoBean;
import com.norderia.parents.pages.main.mine.administrator.BoundMemberActivity;
import com.norderia.parents.pages.main.mine.card.StudentCardSettingActivity;
import com.norderia.parents.pages.main.mine.disturb.mobile.MobileDoNotDisturbActivity;
import com.norderia.parents.pages.main.mine.disturb.unicom.AddUnicomDoNotDisturbActivity;
import com.norderia.parents.pages.main.mine.info.BabyInformationActivity;
import com.norderia.parents.pages.main.mine.schedule.ClassScheduleActivity;
import com.norderia.parents.pages.main.mine.security.SecurityGuardActivity;
import com.norderia.parents.pages.main.mine.setting.SettingActivity;
import com.norderia.parents.pages.main.mine.switching.SwitchDeviceListActivity;
import com.norderia.parents.pages.main.mine.temperature.TemperatureActivity;
import com.norderia.parents.tools.AdministratorSingleton;
import com.norderia.parents.tools.StudentInfoSingleton;
import com.norderia.parents.tools.observer.badge.BadgeObservable;
import com.norderia.parents.tools.observer.badge.BadgeObserver;
import com.norderia.parents.tools.observer.info.InfoObservable;
import com.norderia.parents.tools.observer.info.InfoObserver;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.tools.utils.ViewUtil;
import com.norderia.parents.view.MineItemLayoutView;
import com.trello.rxlifecycle3.LifecycleTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.Locale;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment<MinePresenter> implements IMineView, InfoObserver, BadgeObserver {

    @BindView(R.id.iv_mine_bg_top)
    ImageView ivMineBgTop;
    @BindView(R.id.iv_mine_profile_picture)
    CircleImageView ivMineProfilePicture;
    @BindView(R.id.tv_mine_nickname)
    TextView tvMineNickname;
    @BindView(R.id.ibtn_mine_change_device)
    ImageButton ibtnMineChangeDevice;
    @BindView(R.id.tv_mine_imei)
    TextView tvMineImei;
    @BindView(R.id.mlv_mine_baby_information)
    MineItemLayoutView mlvMineBabyInformation;
    @BindView(R.id.mlv_mine_guardian_security)
    MineItemLayoutView mlvMineGuardianSecurity;
    @BindView(R.id.mlv_mine_do_not_disturb)
    MineItemLayoutView mlvMineDoNotDisturb;
    @BindView(R.id.mlv_mine_class_schedule)
    MineItemLayoutView mlvMineClassSchedule;
    @BindView(R.id.mlv_mine_student_card_settings)
    MineItemLayoutView mlvMineStudentCardSettings;
    @BindView(R.id.mlv_mine_temperature)
    MineItemLayoutView mlvMineTemperature;
    @BindView(R.id.mlv_mine_bound_member)
    MineItemLayoutView mlvMineBoundMember;
    @BindView(R.id.mlv_mine_student_card_unbinding)
    MineItemLayoutView mlvMineStudentCardUnbinding;
    @BindView(R.id.mlv_mine_setting)
    MineItemLayoutView mlvMineSetting;

    /**
     * Set in onAttach; used to build the badge view and to show the unbind dialog.
     */
    private Context mContext;
    private String token;
    private String imei;

    /**
     * At most one badge exists; null means none is shown, and showBadge creates one only while
     * this is null.
     */
    private Badge badge;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtil.adaptationViewBgByScreenWidth(getResources(), ivMineBgTop, R.drawable.img_bg_top);
        // From here until onDestroy unregisters it, InfoObservable can call refreshBabyInfo on
        // this fragment.
        InfoObservable.getSingleton().register(this);
        // Both values are read once here and reused later by the IMEI label and by the unbind
        // request.
        imei = Hawk.get("imei");
        token = Hawk.get("token");
        initBabyData();
    }

    /**
     * 展示宝宝头像、昵称和IMEI
     */
    private void initBabyData() {
        // With no student loaded, the photo and name are left as they were, but the IMEI line is
        // still written below.
        BabyInfoBean student = StudentInfoSingleton.getSingleton().getStudent();
        if (student != null) {
            RequestOptions option = new RequestOptions()
                    .placeholder(R.drawable.img_user)
                    .error(R.drawable.img_user);
            // An empty or null photo address loads the bundled placeholder drawable directly.
            // Otherwise the address is parsed as a Uri, and a failed load also falls back to the
            // placeholder. Both branches are cast to Object so the conditional has a single type
            // for load.
            Glide.with(this)
                    .asBitmap()
                    .apply(option)
                    .load(TextUtils.isEmpty(student.getPhotoAddr()) ? (Object) R.drawable.img_user : (Object) Uri.parse(student.getPhotoAddr()))
                    .into(ivMineProfilePicture);
            tvMineNickname.setText(student.getName());
        }
        // Locale.ENGLISH keeps the format fixed; a missing IMEI prints as "IMEI: null".
        tvMineImei.setText(String.format(Locale.ENGLISH, "IMEI: %s", imei));
    }

    @Override
    protected void setListener() {
        // BadgeObservable may call refreshBadge from this point; onDestroy undoes both this
        // registration and the one in initView.
        BadgeObservable.getSingleton().register(this);

        setOnClick(ibtnMineChangeDevice, consumer -> ActivityUtils.startActivity(SwitchDeviceListActivity.class));
        // One handler is shared by the row, the photo, the name and the IMEI label, so all four
        // open the same screen.
        Consumer<Object> objectConsumer = consumer -> ActivityUtils.startActivity(BabyInformationActivity.class);
        setOnClick(mlvMineBabyInformation, objectConsumer);
        setOnClick(ivMineProfilePicture, objectConsumer);
        setOnClick(tvMineNickname, objectConsumer);
        setOnClick(tvMineImei, objectConsumer);
        setOnClick(mlvMineGuardianSecurity, consumer -> ActivityUtils.startActivity(SecurityGuardActivity.class));
        setOnClick(mlvMineDoNotDisturb, consumer -> {
            BabyInfoBean student = StudentInfoSingleton.getSingleton().getStudent();
            if (student != null) {
                // getIsUnicom picks the do-not-disturb screen: 0 opens MobileDoNotDisturbActivity,
                // 1 opens AddUnicomDoNotDisturbActivity, and any other value shows the
                // no-device-information toast.
                if (student.getIsUnicom() == 0) {//移动设备
                    ActivityUtils.startActivity(MobileDoNotDisturbActivity.class);
                } else if (student.getIsUnicom() == 1) {
                    ActivityUtils.startActivity(AddUnicomDoNotDisturbActivity.class);
                } else {
                    ToastUtil.showShort(getResources().getString(R.string.fragment_mine_no_device_information));
                }
            } else {
                // When no student is loaded, the network-error message is shown instead of opening
                // either screen.
                ToastUtil.showShort(getResources().getString(R.string.net_error_network_connect_exception));
            }
        });
        setOnClick(mlvMineClassSchedule, consumer -> ActivityUtils.startActivity(ClassScheduleActivity.class));
        setOnClick(mlvMineStudentCardSettings, consumer -> ActivityUtils.startActivity(StudentCardSettingActivity.class));
        setOnClick(mlvMineTemperature, consumer -> ActivityUtils.startActivity(TemperatureActivity.class));
        setOnClick(mlvMineBoundMember, consumer -> ActivityUtils.startActivity(BoundMemberActivity.class));
        setOnClick(mlvMineStudentCardUnbinding, consumer -> requestUnbind());
        setOnClick(mlvMineSetting, consumer -> ActivityUtils.startActivity(SettingActivity.class));

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The admin bean must exist before isAdmin and getNumOfApply are consulted. For non-admins
        // the badge is left untouched; for admins it shows when the count is above 0 and hides at
        // 0.
        if (AdministratorSingleton.getSingleton().getAdminBean() != null && AdministratorSingleton.getSingleton().isAdmin()) {
            if (AdministratorSingleton.getSingleton().getNumOfApply() > 0) {
                showBadge();
            } else {
                hideBadge();
            }
        }
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InfoObservable.getSingleton().unregister(this);
        BadgeObservable.getSingleton().unregister(this);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestUnbindDeviceSuccess() {
        // Clears the stored IMEI and the current student before opening the device list, so later
        // reads of either find no device.
        Hawk.delete("imei");
        StudentInfoSingleton.getSingleton().setStudent(null);
        ActivityUtils.startActivity(DeviceListActivity.class);
    }

    private void showBadge() {
        // Read on every call, but used only when the badge is first created.
        int iconWidth = mlvMineBoundMember.getEndView().getDrawable().getIntrinsicWidth();

        if (badge == null) {
            // Anchors the badge to the end of the bound-member row, centred vertically. It is
            // offset by the end icon's intrinsic width plus 16; for example, a 24-wide icon gives
            // an offset of 40, which places the badge beside the icon rather than over it.
            badge = new QBadgeView(mContext).bindTarget(mlvMineBoundMember).setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            badge = badge.setGravityOffset(iconWidth + 16, 0f, true).setBadgeText("NEW");
        }
    }

    private void hideBadge() {
        if (badge != null) {
            // hide(false) removes the badge without animation; clearing the field lets the next
            // showBadge build a fresh one.
            badge.hide(false);
            badge = null;
        }
    }

    @Override
    public void requestUnbindDeviceFailed(int errorCode, String errorMsg) {
        ToastUtil.showShort(errorMsg);
    }

    private void requestUnbind() {
        // Cancel only closes the dialog. Confirm sends the unbind request with the token and IMEI
        // read in initView, then dismisses. The result arrives later through
        // requestUnbindDeviceSuccess or requestUnbindDeviceFailed.
        TipsDialog.getInstance()
                .showTipsDialog(mContext,
                        getResources().getString(R.string.dialog_unbind_title),
                        getResources().getString(R.string.dialog_unbind_content),
                        (dialog, which) -> dialog.cancel(),
                        (dialog, which) -> {
                            mPresenter.requestUnbindDevice(token, imei);
                            dialog.dismiss();
                        });
    }

    @Override
    public void refreshBabyInfo() {
        initBabyData();
    }

    @Override
    public void refreshBadge() {
        // Same rule as processLogic: for admins, the badge shows with at least one pending apply
        // and hides at 0; for non-admins, it stays as it is.
        if (AdministratorSingleton.getSingleton().isAdmin()) {
            if (AdministratorSingleton.getSingleton().getNumOfApply() > 0) {
                showBadge();
            } else {
                hideBadge();
            }
        }
    }
}
