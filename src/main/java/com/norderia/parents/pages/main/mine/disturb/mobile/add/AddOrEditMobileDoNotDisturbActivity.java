/*
 * Screen for creating or editing one do-not-disturb period: the user picks a start time, an end
 * time and the days it repeats, then saves. processLogic reads the intent extras (add or edit
 * flag, the available days and, in edit mode, the existing entry) and prefills the fields. The two
 * time dialogs and the repeat picker result update the hour, minute and repeatBeans fields that
 * the save button later checks. save formats those values and hands them to the presenter, which
 * calls one of the four request callbacks to close the waiting dialog and then either finish or
 * show the error.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.dialog.TimePickerDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.MobileDisturbBean;
import com.norderia.parents.pages.entity.RepeatBean;
import com.norderia.parents.pages.main.mine.disturb.mobile.add.repeat.RepeatCycleActivity;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.view.MineNextItemLayoutView;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddOrEditMobileDoNotDisturbActivity extends BaseActivity<AddOrEditMobileDoNotDisturbPresenter> implements IAddOrEditMobileDoNotDisturbView {
    /**
     * Request code for the repeat-cycle picker; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_CODE = 1;
    @BindView(R.id.nlv_add_do_not_disturb_start_time)
    MineNextItemLayoutView nlvAddDoNotDisturbStartTime;
    @BindView(R.id.nlv_add_do_not_disturb_end_time)
    MineNextItemLayoutView nlvAddDoNotDisturbEndTime;
    @BindView(R.id.nlv_add_do_not_disturb_repeat)
    MineNextItemLayoutView nlvAddDoNotDisturbRepeat;
    @BindView(R.id.btn_add_do_not_disturb_save)
    AppCompatButton btnAddDoNotDisturbSave;
    // 开始时间选择Dialog
    private TimePickerDialog startTimeDialog;
    // 结束时间选择Dialog
    private TimePickerDialog endTimeDialog;
    // 开始时间：小时
    private int startHour = -1;
    // 开始时间：分钟
    private int startMinute = -1;
    // 结束时间：小时
    private int endHour = -1;
    // 结束时间：分钟
    private int endMinute = -1;
    /**
     * token and imei are read from Hawk storage in initView and sent unchanged with both add and
     * edit requests.
     */
    private String token;
    private String imei;
    // 重复周期
    private List<RepeatBean> repeatBeans;
    // 此页面是否为添加，默认为添加
    private boolean isAdd = true;
    /**
     * Entry being edited, taken from the intent only when isAdd is false; save reads its indexs
     * and days as the edit target.
     */
    private MobileDisturbBean.ListBean listBean;
    /**
     * processLogic replaces this list with the intent extra, or an empty list if it is missing.
     * The repeat click handler then calls size() on it.
     */
    private List<MobileDisturbBean.DayListBean> disturbDayBeans = new ArrayList<>();

    @Override
    protected AddOrEditMobileDoNotDisturbPresenter createPresenter() {
        return new AddOrEditMobileDoNotDisturbPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_add_mobile_do_not_disturb;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_do_not_disturb_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    @Override
    protected void setListener() {
        // 选择开始时间
        setOnClick(nlvAddDoNotDisturbStartTime, o -> {
            // A new dialog is built on every click and seeded with the current values, which stay
            // -1 until a time has been chosen.
            startTimeDialog = new TimePickerDialog(AddOrEditMobileDoNotDisturbActivity.this, getResources().getString(R.string.main_add_do_not_disturb_start_time_text));
            startTimeDialog.setHour(startHour);
            startTimeDialog.setMinute(startMinute);
            startTimeDialog.setOnTimePickerDialogListener((dialog, hour, minute) -> {
                // The picked time is stored only when this listener fires, so closing the dialog
                // any other way keeps the previous values; e.g. hour 7 and minute 5 are shown as
                // 07:05.
                startHour = hour;
                startMinute = minute;
                nlvAddDoNotDisturbStartTime.setContentText(String.format(Locale.ENGLISH,"%02d:%02d", hour, minute));
                dialog.dismiss();
            });
            startTimeDialog.show();
        });
        // 选择结束时间
        setOnClick(nlvAddDoNotDisturbEndTime, o -> {
            // Same flow as the start time, writing endHour and endMinute instead.
            endTimeDialog = new TimePickerDialog(AddOrEditMobileDoNotDisturbActivity.this, getResources().getString(R.string.main_add_do_not_disturb_end_time_text));
            endTimeDialog.setHour(endHour);
            endTimeDialog.setMinute(endMinute);
            endTimeDialog.setOnTimePickerDialogListener((dialog, hour, minute) -> {
                endHour = hour;
                endMinute = minute;
                nlvAddDoNotDisturbEndTime.setContentText(String.format(Locale.ENGLISH,"%02d:%02d", hour, minute));
                dialog.dismiss();
            });
            endTimeDialog.show();
        });
        // 选择重复周期
        setOnClick(nlvAddDoNotDisturbRepeat, o -> {
            // The picker opens only when the intent supplied at least one day; it receives a copy
            // of repeatBeans, and its result replaces that list in onActivityResult.
            if (disturbDayBeans.size() > 0) {
                Intent intent = new Intent(AddOrEditMobileDoNotDisturbActivity.this,
                        RepeatCycleActivity.class);
                intent.putParcelableArrayListExtra("com.norderia.parents.repeatBeans",
                        new ArrayList<>(repeatBeans));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                ToastUtil.showShort("");
            }
        });
        //  保存
        setOnClick(btnAddDoNotDisturbSave, o -> {
            // 判断开始时间，结束时间是否为空
            if (startHour == -1 || endHour == -1 || startMinute == -1 || endMinute == -1) {
                // -1 is the unset marker, so saving is refused until both times have been picked.
                ToastUtil.showShort(getResources().getString(R.string.activity_add_do_not_disturb_empty_time_tips));
                return;
            }
            // 判断结束时间数据是否合法
            if (startHour > endHour || (startHour == endHour && startMinute >= endMinute)) {
                // Start must be strictly earlier on the same day: 22:00 to 06:00 is rejected
                // because 22 > 6, and 08:30 to 08:30 because the minutes are equal.
                ToastUtil.showShort(getResources().getString(R.string.activity_do_not_disturb_invalid_end_time));
                return;
            }
            // 重复周期是否至少有一天
            if (!hasRepeatDate()) {
                ToastUtil.showShort(getResources().getString(R.string.activity_do_not_disturb_not_empty_repeat_date));
                return;
            }
            // save runs only after all three checks pass, which guarantees the checked day its
            // separator trimming needs.
            save();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁dialog
        if (startTimeDialog != null) {
            startTimeDialog.dismiss();
        }
        if (endTimeDialog != null) {
            endTimeDialog.dismiss();
        }
        // WaitingDialog is a shared instance, so it is closed here too in case a request is still
        // pending when the screen goes away.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Missing extras fall back to add mode and, below, to an empty day list.
        isAdd = intent.getBooleanExtra("com.norderia.parents.isAdd", true);
        disturbDayBeans = intent.getParcelableArrayListExtra("com.norderia.parents.disturbDayBeans");
        if (disturbDayBeans == null) {
            disturbDayBeans = new ArrayList<>();
        }
        if (!isAdd) {
            listBean = intent.getParcelableExtra("com.norderia.parents.listDayBean");
        } else {
            listBean = null;
        }

        // 重复周期
        repeatBeans = new ArrayList<>();
        // One RepeatBean per supplied day, copying its day text and flag; selection is set only in
        // edit mode further down.
        for (MobileDisturbBean.DayListBean dayBean : disturbDayBeans) {
            RepeatBean repeatBean = new RepeatBean();
            repeatBean.setDay(dayBean.getDay());
            repeatBean.setEnable(dayBean.isFlag());
            repeatBeans.add(repeatBean);
        }
        if (listBean != null) {
            // Only a time string that RegexUtil accepts is split on '-' and ':'; e.g. 08:00-12:30
            // gives startHour 8, startMinute 0, endHour 12, endMinute 30. Otherwise the fields
            // stay -1 and save asks for both times.
            if (RegexUtil.isValidTimeMobile(listBean.getTime())) {
                String[] times = listBean.getTime().split("-");
                String[] startSplit = times[0].split(":");
                String[] endSplit = times[1].split(":");
                startHour = Integer.parseInt(startSplit[0]);
                startMinute = Integer.parseInt(startSplit[1]);
                endHour = Integer.parseInt(endSplit[0]);
                endMinute = Integer.parseInt(endSplit[1]);
                nlvAddDoNotDisturbStartTime.setContentText(times[0]);
                nlvAddDoNotDisturbEndTime.setContentText(times[1]);
            }
            // The stored days are one string joined by 、; each supplied day whose text equals one
            // of its parts is marked selected and checked, so hasRepeatDate and save count it.
            nlvAddDoNotDisturbRepeat.setContentText(listBean.getDays());
            String[] repeats = listBean.getDays().split("、");
            if (repeats.length != 0) {
                for (RepeatBean bean : repeatBeans) {
                    for (String repeat : repeats) {
                        if (TextUtils.equals(bean.getDay(), repeat)) {
                            bean.setSelect(true);
                            bean.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Ties the presenter's request subscriptions to this activity's lifecycle so responses
        // arriving after it ends are not delivered.
        return bindToLifecycle();
    }

    @Override
    public void requestAddDoNotDisturbSuccess() {
        // Both success callbacks close the waiting dialog, confirm the save and finish the screen.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.all_save_success));
        finish();
    }

    @Override
    public void requestAddDoNotDisturbFailed(int errorCode, String errorDescription) {
        // Both failure callbacks keep every entered value in place and show the server's
        // description, so the user can save again.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorDescription);
    }

    @Override
    public void requestEditDoNotDisturbSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.all_save_success));
        finish();
    }

    @Override
    public void requestEditDoNotDisturbFailed(int errorCode, String errorDescription) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorDescription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    // The returned list replaces repeatBeans even when nothing in it is checked;
                    // the label then stays as it was, but hasRepeatDate will block saving.
                    repeatBeans = data.getParcelableArrayListExtra("com.norderia.parents.repeatBeans");
                    if (repeatBeans != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (RepeatBean bean : repeatBeans) {
                            if (bean.isChecked()) {
                                stringBuilder.append(bean.getDay());
                                stringBuilder.append("、");
                            }
                        }
                        // Checked days are joined with a trailing 、 that is removed here; e.g.
                        // days A and C give A、C、 and then A、C. No separator at all means no day
                        // was checked.
                        if (stringBuilder.lastIndexOf("、") != -1) {
                            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("、"));
                            nlvAddDoNotDisturbRepeat.setContentText(stringBuilder.toString());
                        } else {
                            ToastUtil.showShort(getResources().getString(R.string.activity_repeat_at_least_one_is_checked));
                        }
                    }
                }
            }
        }
    }

    /**
     * 重复周期是否至少有一天
     *
     * @return 有一天返回true，否则返回false
     */
    private boolean hasRepeatDate() {
        // A null list and a list with no checked entry both count as having no repeat day.
        if (repeatBeans != null) {
            for (RepeatBean bean: repeatBeans) {
                if (bean.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 保存数据
     */
    private void save() {
        // 重复周期对象转字符串
        StringBuilder repeat = new StringBuilder();
        for (RepeatBean bean : repeatBeans) {
            if (bean.isChecked()) {
                repeat.append(bean.getDay());
                repeat.append("、");
            }
        }
        // Drops the trailing separator; relies on the caller having checked hasRepeatDate, since
        // with no checked day the index would be -1 and deleteCharAt would throw.
        repeat.deleteCharAt(repeat.length() - 1);
        // 开始、结束时间格式：HH:mm
        String startTime = String.format(Locale.ENGLISH, "%02d:%02d", startHour, startMinute);
        String endTime = String.format(Locale.ENGLISH, "%02d:%02d", endHour, endMinute);
        // 显示保存等待框
        WaitingDialog.getInstance().show(AddOrEditMobileDoNotDisturbActivity.this,
                getResources().getString(R.string.dialog_waiting_saving_data));
        // Add sends only the new values; edit also sends the original entry's indexs and its old
        // days string from listBean.
        if (isAdd) {
            mPresenter.requestAddMobileDoNotDisturb(token, imei, repeat.toString(), startTime, endTime);
        } else {
            String indexs = listBean.getIndexs();
            String oldDays = listBean.getDays();
            mPresenter.requestEditMobileDoNotDisturb(token, imei, repeat.toString(), indexs, startTime, endTime, oldDays);
        }
    }
}
