/*
 * Connects the activity's annotated view fields to views found in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any given root and assigns all ten fields. Each lookup fails with the quoted field name
 * if the id is missing or the view has another type. unbind nulls the same fields and the stored
 * target, so a second call throws.
 */
package com.norderia.parents.pages.main.mine.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.norderia.parents.view.MineNextItemLayoutView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BabyInformationActivity_ViewBinding implements Unbinder {
  private BabyInformationActivity target;

  @UiThread
  public BabyInformationActivity_ViewBinding(BabyInformationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyInformationActivity_ViewBinding(BabyInformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is of another class, so a layout mismatch fails at binding time rather than as a
    // later NullPointerException.
    target.rlMineBabyInformationProfilePicture = Utils.findRequiredViewAsType(source, R.id.rl_mine_baby_information_profile_picture, "field 'rlMineBabyInformationProfilePicture'", RelativeLayout.class);
    target.tvMineCommonLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_common_layout_title, "field 'tvMineCommonLayoutTitle'", TextView.class);
    target.civMineBabyInformationProfilePicture = Utils.findRequiredViewAsType(source, R.id.civ_mine_baby_information_profile_picture, "field 'civMineBabyInformationProfilePicture'", CircleImageView.class);
    target.ivMineBabyInformationNext = Utils.findRequiredViewAsType(source, R.id.iv_mine_baby_information_next, "field 'ivMineBabyInformationNext'", ImageView.class);
    target.nlvMineBabyInformationNickname = Utils.findRequiredViewAsType(source, R.id.nlv_mine_baby_information_nickname, "field 'nlvMineBabyInformationNickname'", MineNextItemLayoutView.class);
    target.nlvMineBabyInformationGender = Utils.findRequiredViewAsType(source, R.id.nlv_mine_baby_information_gender, "field 'nlvMineBabyInformationGender'", MineNextItemLayoutView.class);
    target.tvBabyInformationSchool = Utils.findRequiredViewAsType(source, R.id.tv_baby_information_school, "field 'tvBabyInformationSchool'", TextView.class);
    target.tvBabyInformationClass = Utils.findRequiredViewAsType(source, R.id.tv_baby_information_class, "field 'tvBabyInformationClass'", TextView.class);
    target.nlvMineBabyInformationPhoneNumber = Utils.findRequiredViewAsType(source, R.id.nlv_mine_baby_information_phone_number, "field 'nlvMineBabyInformationPhoneNumber'", MineNextItemLayoutView.class);
    target.nlvMineBabyInformationName = Utils.findRequiredViewAsType(source, R.id.nlv_mine_baby_information_name, "field 'nlvMineBabyInformationName'", MineNextItemLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyInformationActivity target = this.target;
    // The target is cleared right after this check, so the method works once; a second call fails
    // here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to views of the destroyed layout; the activity must
    // not touch these fields after unbinding.
    target.rlMineBabyInformationProfilePicture = null;
    target.tvMineCommonLayoutTitle = null;
    target.civMineBabyInformationProfilePicture = null;
    target.ivMineBabyInformationNext = null;
    target.nlvMineBabyInformationNickname = null;
    target.nlvMineBabyInformationGender = null;
    target.tvBabyInformationSchool = null;
    target.tvBabyInformationClass = null;
    target.nlvMineBabyInformationPhoneNumber = null;
    target.nlvMineBabyInformationName = null;
  }
}
