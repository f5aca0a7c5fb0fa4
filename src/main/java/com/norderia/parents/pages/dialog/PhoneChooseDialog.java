/*
 * Singleton bottom sheet listing phone strings. Tapping one passes it to the caller and closes the
 * sheet, and the down arrow or an outside touch also closes it. show builds the dialog unshown,
 * binds the list to a RecyclerView, and then displays it.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.adapter.PhoneChooseRecyclerAdapter;

import java.util.List;

public class PhoneChooseDialog {
    private static PhoneChooseDialog instance = null;
    private BaseDialog dialog;

    private PhoneChooseDialog() {}

    public static PhoneChooseDialog getInstance() {
        if (instance == null) {
            synchronized (PhoneChooseDialog.class) {
                if (instance == null) {
                    instance = new PhoneChooseDialog();
                }
            }
        }
        return instance;
    }

    public void show(Context context, List<String> list, IOnItemClickListener onItemClickListener) {
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_phone_list)
                .setOnClickListener(R.id.iv_phone_list_down, (dialog, which) -> dialog.dismiss())
                .fullWidth()
                .fromBottom(true)
                .setCanceledOrTouchOutside(true)
                .create();


        RecyclerView mRvPhoneListView = dialog.findViewById(R.id.rv_phone_list_view);

        PhoneChooseRecyclerAdapter adapter = new PhoneChooseRecyclerAdapter();
        adapter.setList(list);
        adapter.setOnChooseClickListener(phone -> {
            // The sheet closes on a pick only when a listener was given; with a null listener,
            // taps change nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onClick(phone);
                // This refers to the field, so it closes the most recently built dialog.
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
