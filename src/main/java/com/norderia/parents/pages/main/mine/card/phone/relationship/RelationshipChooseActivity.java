/*
 * Shows a three-column grid of preset family relationships and returns the chosen label to the
 * caller through setResult. Tapping a preset finishes at once with its name. Tapping the custom
 * entry instead opens a dialog where the user types a name, which is returned the same way under
 * the same extra key. The presenter does no work here; all logic runs in the activity's click
 * callbacks.
 */
package com.norderia.parents.pages.main.mine.card.phone.relationship;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.adapter.RelationshipListRecyclerAdapter;
import com.norderia.parents.pages.adapter.interfaces.IOnRelationshipItemClickListener;
import com.norderia.parents.pages.entity.RelationshipBean;
import com.norderia.parents.tools.NonFastClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 选择关系页
 *
 */
public class RelationshipChooseActivity extends BaseActivity<RelationshipChoosePresenter> implements IRelationshipView,IOnRelationshipItemClickListener{
    @BindView(R.id.rv_relationship_list)
    RecyclerView rvRelationshipList;

    private RelationshipListRecyclerAdapter adapter;
    private BaseDialog dialog;

    /**
     * Preset entries in grid order, each an image resource and a label; the last one, 自定义, is the
     * custom entry that onItemClick recognises by its label.
     */
    List<RelationshipBean> relationshipBeans = new ArrayList<RelationshipBean>(){{
        add(new RelationshipBean(R.drawable.img_papa,"爸爸"));
        add(new RelationshipBean(R.drawable.img_mom,"妈妈"));
        add(new RelationshipBean(R.drawable.img_grandpa,"爷爷"));
        add(new RelationshipBean(R.drawable.img_grandma,"奶奶"));
        add(new RelationshipBean(R.drawable.img_grandpas,"外公"));
        add(new RelationshipBean(R.drawable.img_grandmas,"外婆"));
        add(new RelationshipBean(R.drawable.img_brother,"哥哥"));
        add(new RelationshipBean(R.drawable.img_sister,"姐姐"));
        add(new RelationshipBean(R.drawable.img_teacher,"班主任"));
        add(new RelationshipBean(R.drawable.img_custom,"自定义"));
    }};

    @Override
    protected RelationshipChoosePresenter createPresenter() {
        return new RelationshipChoosePresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_relationship;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.activity_relationship_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this,R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        adapter = new RelationshipListRecyclerAdapter();
        adapter.setOnRelationshipItemClickListener(this);
        // Three columns, so the ten presets fill three full rows plus a fourth row holding only
        // the custom entry.
        rvRelationshipList.setLayoutManager(new GridLayoutManager(this,3));
        rvRelationshipList.setAdapter(adapter);

        adapter.setList(relationshipBeans);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    public void onItemClick(int position, RelationshipBean relationshipBean) {
        // The branch is chosen by comparing label text, so this string must match the custom
        // entry's label in the preset list exactly.
        if(relationshipBean.getName().equals("自定义")){
            showCustomDialog(relationshipBean);
        }else {
            Intent intent = new Intent();
            // Result extra read by whoever started this activity for a result; the custom path
            // uses the same key so the caller handles both cases alike.
            intent.putExtra("com.norderia.parents.relationship",relationshipBean.getName());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    //显示输入框
    private void showCustomDialog(RelationshipBean relationshipBean) {
        // Dialog width is 80 percent of the screen width, truncated to int; a 1080-pixel-wide
        // screen gives 864.
        int width = getResources().getDisplayMetrics().widthPixels;
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_custom_relationship)
                .setWidth((int) (width * 0.8))
                .setCanceledOrTouchOutside(false)
                .create();

        EditText edtDialogCustomRelationshipName = dialog.findViewById(R.id.edt_dialog_custom_relationship_name);
        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_custom_relationship_cancel);
        TextView tvSave = dialog.findViewById(R.id.tv_dialog_custom_relationship_save);
        // Each button is wired only if the dialog layout contains it; a missing view leaves that
        // action without a listener.
        if(tvCancel != null){
            tvCancel.setOnClickListener(new NonFastClickListener() {
                @Override
                public void onNonFastClick(View v) {
                    dialog.cancel();
                }
            });
        }

        if(tvSave != null){
            tvSave.setOnClickListener(new NonFastClickListener() {
                @Override
                public void onNonFastClick(View v) {
                    if(edtDialogCustomRelationshipName != null){
                        String name = edtDialogCustomRelationshipName.getText().toString();
                        // TextUtils.isEmpty rejects only null or zero-length text, so a name of
                        // spaces is accepted; an empty name shows an error and keeps the dialog
                        // open.
                        if(TextUtils.isEmpty(name)){
                            edtDialogCustomRelationshipName.setError(getString(R.string.dialog_custom_relationship_name_empty));
                        }else {
                            // The dialog is dismissed before finish so it is not left attached to
                            // the finishing activity.
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("com.norderia.parents.relationship",name);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                }
            });
        }
        dialog.show();

    }
}
