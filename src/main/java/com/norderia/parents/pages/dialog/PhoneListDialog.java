/*
 * Singleton bottom sheet showing PhoneListBean entries, using the same layout as the phone-choose
 * sheet. The adapter's call action yields a phone string, which goes to the caller before the
 * sheet closes. show builds the dialog unshown, binds the adapter, and then shows it. The down
 * arrow or an outside touch also closes it.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.adapter.PhoneListRecyclerAdapter;
import com.norderia.parents.pages.entity.PhoneListBean;

import java.util.List;

public class PhoneListDialog {
    private static PhoneListDialog instance = null;
    private BaseDialog dialog;

    private PhoneListDialog() {}

    public static PhoneListDialog getInstance() {
        if (instance == null) {
            synchronized (PhoneListDialog.class) {
                if (instance == null) {
                    instance = new PhoneListDialog();
                }
            }
        }
        return instance;
    }


    public void show(Context context, List<PhoneListBean> list, IOnItemClickListener onItemClickListener) {
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_phone_list)
                .setOnClickListener(R.id.iv_phone_list_down, (dialog, which) -> dialog.dismiss())
                .fullWidth()
                .fromBottom(true)
                .setCanceledOrTouchOutside(true)
                .create();

        RecyclerView mRvPhoneListView = dialog.findViewById(R.id.rv_phone_list_view);

        PhoneListRecyclerAdapter adapter = new PhoneListRecyclerAdapter();
        // Entries go in as beans, but the click hands back only the phone string that the adapter
        // supplies.
        adapter.setList(list);

        adapter.setOnCallClickListener(phone -> {
            // The sheet is dismissed only when a listener was supplied; otherwise a tap on call
            // leaves it open.
            if (onItemClickListener != null) {
                onItemClickListener.onClick(phone);
                dialog.dismiss();
            }
        });

        mRvPhoneListView.setLayoutManager(new LinearLayoutManager(context));
        mRvPhoneListView.setAdapter(adapter);

        dialog.show();
    }

    /**
     * Null check plus reset, so repeated calls do nothing.
     */
    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface IOnItemClickListener {
        void onClick(String phone);
    }

}
