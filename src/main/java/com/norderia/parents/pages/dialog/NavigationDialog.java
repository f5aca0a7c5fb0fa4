/*
 * Singleton dialog listing map apps from MapUtil.getMapAppList in a RecyclerView. A tap forwards
 * the chosen MapAppBean to the caller, and the cancel view cancels the dialog. show builds the
 * dialog without displaying it, binds the list, and only then shows it, so the rows are in place
 * when it appears.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.adapter.NavigationRecyclerAdapter;
import com.norderia.parents.pages.entity.MapAppBean;
import com.norderia.parents.tools.utils.MapUtil;

import java.util.List;

public class NavigationDialog {
    private static NavigationDialog instance = null;
    private BaseDialog dialog;

    private NavigationDialog() {}

    public static NavigationDialog getInstance() {
        if (instance == null) {
            synchronized (NavigationDialog.class) {
                if (instance == null) {
                    instance = new NavigationDialog();
                }
            }
        }
        return instance;
    }

    public void show(Context context, IOnMapItemClickListener onMapItemClickListener) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        double width = (double) widthPixels;
        // 70% of the screen width, truncated: 1080 px gives 756.
        int dialogWidth = (int) (width * 0.7);

        dialog = new BaseDialog.Builder(context)
                .setWidth(dialogWidth)
                .setContentView(R.layout.dialog_navigation_app_list)
                .setCanceledOrTouchOutside(false)
                .setOnClickListener(R.id.tv_navigation_cancel, (dialog, which) -> dialog.cancel())
                .setCanceledOrTouchOutside(false)
                .create();

        RecyclerView mRvNavigationAppList = dialog.findViewById(R.id.rv_navigation_app_list);

        List<MapAppBean> mapAppList = MapUtil.getMapAppList();

        NavigationRecyclerAdapter adapter = new NavigationRecyclerAdapter();
        // The position is dropped and only the bean reaches the caller; the dialog stays open
        // until dismiss is called.
        adapter.setOnNavigationItemClickListener((position, mapAppBean) -> {
            if(onMapItemClickListener != null) {
                onMapItemClickListener.onMapItemClick(mapAppBean);
            }
        });
        adapter.setList(mapAppList);
        mRvNavigationAppList.setAdapter(adapter);
        mRvNavigationAppList.setLayoutManager(new LinearLayoutManager(context));

        dialog.show();
    }


    /**
     * Null check plus reset, so a repeated dismiss is a no-op.
     */
    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface IOnMapItemClickListener {
        void onMapItemClick(MapAppBean mapAppBean);
    }
}
