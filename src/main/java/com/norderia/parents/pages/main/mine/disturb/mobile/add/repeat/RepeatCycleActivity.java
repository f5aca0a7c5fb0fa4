/*
 * Lets the user choose which repeat entries apply. The RepeatBean list arrives in the Intent under
 * com.norderia.parents.repeatBeans and the adapter shows it. The save button returns that list,
 * with each bean's checked state, under the same key with RESULT_OK. Saving is refused with a
 * toast unless at least one bean is checked. The presenter adds no work here; the view only
 * supplies a lifecycle transformer.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile.add.repeat;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.RepeatCycleRecycleAdapter;
import com.norderia.parents.pages.entity.RepeatBean;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class RepeatCycleActivity extends BaseActivity<RepeatCyclePresenter> implements IRepeatCycleView {

    @BindView(R.id.rv_repeat_cycle_list) RecyclerView rvRepeatCycleList;
    @BindView(R.id.btn_repeat_cycle_save) AppCompatButton btnRepeatCycleSave;

    private RepeatCycleRecycleAdapter adapter;

    @Override
    protected int getRootLayoutResID() { return R.layout.activity_repeat_cycle; }

    @Override
    protected boolean isBarDarkFont() { return true; }

    @Override
    protected RepeatCyclePresenter createPresenter() { return new RepeatCyclePresenter(); }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_do_not_disturb_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        adapter = new RepeatCycleRecycleAdapter(this);
        rvRepeatCycleList.setLayoutManager(new LinearLayoutManager(this));
        rvRepeatCycleList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        setOnClick(btnRepeatCycleSave, v -> {
            // An empty list also fails this check, so save never returns a list with nothing
            // checked; the user stays on the screen and sees the toast.
            if (atLeastOneIsChecked()) {
                List<RepeatBean> repeatBeans = adapter.getData();
                Intent intent = new Intent();
                // Copied into an ArrayList because the adapter exposes only a List and the extra
                // needs a concrete list type. Unchecked beans are included, so the receiver gets
                // every entry with its flag.
                ArrayList<RepeatBean> repeatBeanArrayList = new ArrayList<>(repeatBeans);
                // Uses the same key as the incoming extra read in processLogic, so the result
                // carries the same kind of list that opened the screen.
                intent.putExtra("com.norderia.parents.repeatBeans", repeatBeanArrayList);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showShort(getResources().getString(R.string.activity_repeat_at_least_one_is_checked));
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 上一级传来的RepeatBean集合
        ArrayList<RepeatBean> repeatBeans = getIntent().getParcelableArrayListExtra("com.norderia.parents.repeatBeans");
        // The beans are shown exactly as received, with whatever checked flags the opener set, and
        // nothing is changed before display.
        adapter.setNewData(repeatBeans);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() { return this.bindToLifecycle(); }

    /**
     * 判断集合内是否至少有一项被选中
     *
     * @return
     */
    private boolean atLeastOneIsChecked() {
        // Returns true at the first checked bean and stops scanning. An empty list leaves the flag
        // false.
        boolean atLeastOneIsChecked = false;
        final List<RepeatBean> repeatBeans = adapter.getData();
        for (RepeatBean repeatBean : repeatBeans) {
            if (repeatBean.isChecked()) {
                atLeastOneIsChecked = true;
                break;
            }
        }
        return atLeastOneIsChecked;
    }
}
