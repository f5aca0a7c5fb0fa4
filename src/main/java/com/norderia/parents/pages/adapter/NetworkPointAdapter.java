/*
 * Renders a list of service points with three row kinds. Type 1 rows show an area banner chosen by
 * area name, type 2 rows show contact names paired with phones plus the business hall, and type 3
 * rows use a footer layout with nothing bound. BaseMultiItemQuickAdapter reads the type from each
 * NetworkPointBean and inflates the layout registered for it in the constructor.
 */
package com.norderia.parents.pages.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.NetworkPointBean;

import java.util.regex.Pattern;

/**
 * description：网点所有信息适配器
 */
public class NetworkPointAdapter extends BaseMultiItemQuickAdapter<NetworkPointBean, BaseViewHolder> {

    public NetworkPointAdapter() {
        // These numbers must match the item types the beans report, since the adapter looks up
        // layouts by them.
        addItemType(1, R.layout.adapter_network_point_area);
        addItemType(2, R.layout.adapter_network_point_contact);
        addItemType(3, R.layout.adapter_network_point_foot);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NetworkPointBean item) {
        // Type 3 matches neither check, so footer rows are inflated but receive no data.
        if (helper.getItemViewType() == 1) {
            convertArea(helper, item);
        } else if (helper.getItemViewType() == 2) {
            convertContact(helper, item);
        }
    }

    private void convertArea(@NonNull BaseViewHolder helper, NetworkPointBean item) {
        // A null area name throws NullPointerException in this String switch; names not listed
        // fall to default, which sets nothing, so the ImageView keeps whatever image it already
        // had.
        switch (item.getAreaName()) {
            case "潞州区":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_luzhou);
                break;
            case "潞城区":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_lucheng);
                break;
            case "上党区":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_shangdang);
                break;
            case "屯留区":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_tunliu);
                break;

            case "壶关县":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_huguan);
                break;
            case "平顺县":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_pingshun);
                break;
            case "长子县":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_changzi);
                break;
            case "黎城县":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_licheng);
                break;

            case "武乡县":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_wuxiang);
                break;
            case "沁县":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_qinxian);
                break;
            case "沁源县":
                helper.setImageResource(R.id.iv_adapter_network_point_img, R.drawable.tittle_qinyuanxian);
                break;

            default:
                break;
        }
    }

    private void convertContact(@NonNull BaseViewHolder helper, NetworkPointBean item) {
        // Both values must be non-null, because the matcher calls below throw NullPointerException
        // on null input.
        String personInCharge = item.getPersonInCharge(); // 负责人
        String personPhone = item.getPersonPhone(); // 电话

        // 是否有、分隔符
        boolean hasPersonInCharge = Pattern.compile("[、]").matcher(personInCharge).find();
        // 是否有/分隔符
        boolean hasPersonPhone = Pattern.compile("[/]").matcher(personPhone).find();

        // Names and phones are paired by index, and a name without a phone is shown alone; for example
        // "A、B" with "1/2" gives "A-1" and "B-2" on two lines.
        if (hasPersonInCharge && hasPersonPhone) { // 存在多个
            // The multi-entry path runs only when both separators appear; if only one side has
            // one, the else branch joins the raw strings, so "A、B" with "123" shows "A、B-123".
            String[] personInChargeArr = personInCharge.split("、");
            String[] personPhoneArr = personPhone.split("/");

            StringBuilder personInfo = new StringBuilder();
            for (int i = 0; i < personInChargeArr.length; i++) {
                // Phones beyond the number of names are dropped; for example, "A、B" with "1/2/3"
                // shows only "A-1" and "B-2".
                personInfo.append(personInChargeArr[i]).append(i < personPhoneArr.length ? "-" + personPhoneArr[i] : "").append("\n");
            }
            // Each loop pass appends "\n", so the builder ends in a newline whenever any name was
            // added; the guard covers an empty builder, as with a name string of just "、", which
            // splits into an empty array.
            if (personInfo.length() != 0 && personInfo.lastIndexOf("\n") != -1) {
                // 将最后面的\n删除
                personInfo.deleteCharAt(personInfo.lastIndexOf("\n"));
            }
            helper.setText(R.id.tv_adapter_network_point_name, personInfo.toString());
        } else { // 只是一个
            // The single-contact form is "name-phone", so "A" with "1" shows "A-1".
            helper.setText(R.id.tv_adapter_network_point_name, personInCharge + "-" + personPhone);
        }

        // The business hall goes into the view named for the area, not the area name itself.
        helper.setText(R.id.tv_adapter_network_point_area, item.getBusinessHall());
    }
}
