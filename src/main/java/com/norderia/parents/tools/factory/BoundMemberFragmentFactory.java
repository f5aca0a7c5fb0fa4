/*
 * Supplies the two pages of the bound-member screen by position, building each fragment once and
 * reusing it from a position-keyed cache held by one lazily created shared factory.
 * destroyFragmentView throws away the cache and the shared instance, so the next getInstance call
 * starts again with new fragments.
 */
package com.norderia.parents.tools.factory;

import android.util.SparseArray;

import com.fennovel.common.base.BaseFragment;
import com.norderia.parents.pages.main.mine.administrator.application.BindApplicationFragment;
import com.norderia.parents.pages.main.mine.administrator.management.MemberManagementFragment;

/**
 * description：绑定成员管理工场 <br>
 *
 */
public class BoundMemberFragmentFactory {

    private static final int MEMBER_MANAGER = 0;
    private static final int BOUND_APPLICATION = 1;

    private SparseArray<BaseFragment> fragmentCache;

    private static BoundMemberFragmentFactory instance;

    private BoundMemberFragmentFactory() {
        fragmentCache = new SparseArray<>();
    }

    public static BoundMemberFragmentFactory getInstance() {
        if (instance == null) {
            synchronized (BoundMemberFragmentFactory.class) {
                if (instance == null) {
                    instance = new BoundMemberFragmentFactory();
                }
            }
        }
        return instance;
    }

    /**
     * A cached fragment for the position is returned as is. Position 0 builds the member list page
     * and 1 the bind-request page. Any other position caches and returns null.
     */
    public BaseFragment createFragment(int position) {
        BaseFragment baseFragment = fragmentCache.get(position);
        if(baseFragment != null) {
            return baseFragment;
        }

        switch (position) {
            case MEMBER_MANAGER :
                baseFragment = new MemberManagementFragment();
                break;
            case BOUND_APPLICATION :
                baseFragment = new BindApplicationFragment();
                break;
            default: break;
        }
        fragmentCache.put(position, baseFragment);
        return baseFragment;
    }


    /**
     * Works on the static instance, not on this, then clears it, so callers must fetch a new
     * factory through getInstance afterwards.
     */
    public void destroyFragmentView() {
        if(instance != null) {
            instance.fragmentCache.clear();
            instance.fragmentCache = null;
            instance = null;
        }
    }
}
