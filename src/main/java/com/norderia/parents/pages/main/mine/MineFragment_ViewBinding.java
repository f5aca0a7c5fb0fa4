/*
 * Looks up the fourteen annotated views of MineFragment inside the root view passed by the caller,
 * assigns them to the fragment's fields, and clears them again on unbind. Unlike an activity
 * binding, there is no window-based constructor, so the caller always supplies the root. Each
 * lookup is required: a missing id or a view of another type throws, and the message names the
 * field. unbind can run only once.
 */
package com.norderia.parents.pages.main.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.norderia.parents.view.MineItemLayoutView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Lookups run in this order, so if one throws, the fields assigned before it stay set and the
    // ones after it stay unassigned.
    target.ivMineBgTop = Utils.findRequiredViewAsType(source, R.id.iv_mine_bg_top, "field 'ivMineBgTop'", ImageView.class);
    target.ivMineProfilePicture = Utils.findRequiredViewAsType(source, R.id.iv_mine_profile_picture, "field 'ivMineProfilePicture'", CircleImageView.class);
    target.tvMineNickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'tvMineNickname'", TextView.class);
    target.ibtnMineChangeDevice = Utils.findRequiredViewAsType(source, R.id.ibtn_mine_change_device, "field 'ibtnMineChangeDevice'", ImageButton.class);
    target.tvMineImei = Utils.findRequiredViewAsType(source, R.id.tv_mine_imei, "field 'tvMineImei'", TextView.class);
    target.mlvMineBabyInformation = Utils.findRequiredViewAsType(source, R.id.mlv_mine_baby_information, "field 'mlvMineBabyInformation'", MineItemLayoutView.class);
    target.mlvMineGuardianSecurity = Utils.findRequiredViewAsType(source, R.id.mlv_mine_guardian_security, "field 'mlvMineGuardianSecurity'", MineItemLayoutView.class);
    target.mlvMineDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.mlv_mine_do_not_disturb, "field 'mlvMineDoNotDisturb'", MineItemLayoutView.class);
    target.mlvMineClassSchedule = Utils.findRequiredViewAsType(source, R.id.mlv_mine_class_schedule, "field 'mlvMineClassSchedule'", MineItemLayoutView.class);
    target.mlvMineStudentCardSettings = Utils.findRequiredViewAsType(source, R.id.mlv_mine_student_card_settings, "field 'mlvMineStudentCardSettings'", MineItemLayoutView.class);
    target.mlvMineTemperature = Utils.findRequiredViewAsType(source, R.id.mlv_mine_temperature, "field 'mlvMineTemperature'", MineItemLayoutView.class);
    // This row must be bound before MineFragment's showBadge runs, since the badge is anchored to
    // it and its end icon's width sets the offset.
    target.mlvMineBoundMember = Utils.findRequiredViewAsType(source, R.id.mlv_mine_bound_member, "field 'mlvMineBoundMember'", MineItemLayoutView.class);
    target.mlvMineStudentCardUnbinding = Utils.findRequiredViewAsType(source, R.id.mlv_mine_student_card_unbinding, "field 'mlvMineStudentCardUnbinding'", MineItemLayoutView.class);
    target.mlvMineSetting = Utils.findRequiredViewAsType(source, R.id.mlv_mine_setting, "field 'mlvMineSetting'", MineItemLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no view references, so fragment code that reaches
    // these fields after unbind finds null.
    target.ivMineBgTop = null;
    target.ivMineProfilePicture = null;
    target.tvMineNickname = null;
    target.ibtnMineChangeDevice = null;
    target.tvMineImei = null;
    target.mlvMineBabyInformation = null;
    target.mlvMineGuardianSecurity = null;
    target.mlvMineDoNotDisturb = null;
    target.mlvMineClassSchedule = null;
    target.mlvMineStudentCardSettings = null;
    target.mlvMineTemperature = null;
    target.mlvMineBoundMember = null;
    target.mlvMineStudentCardUnbinding = null;
    target.mlvMineSetting = null;
  }
}
