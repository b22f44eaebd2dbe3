/*
 * Lets the user pick a payment coupon for an order from a list fetched from the server. Each time
 * the dialog is shown, it requests the coupons for order_sn and rebuilds two sections. Usable
 * coupons are clickable and show a check mark against the coupon passed in through setCouponBean.
 * Unusable ones are capped at 30 rows and show the server's reason. Tapping a usable coupon
 * reports the new choice to CouponListener and closes the dialog, or reports null when the already
 * chosen coupon is tapped again. The dialog itself never stores the choice.
 */
package com.galnolix.plugin.core.lib.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.bean.PayCouponBean;
import com.galnolix.plugin.core.lib.bean.PayCouponList;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BaseDialog;

import java.util.List;

public class SDKCouponListDialog extends BaseDialog {
    private TextView tv_available_count, tv_not_available_count;
    private String order_sn;
    private LinearLayout availableGroup, notAvailableGroup;
    /**
     * Coupon already chosen by the caller. Only its id is compared, to check the matching row, and
     * the dialog never replaces it.
     */
    private PayCouponBean mCoupon;
    /**
     * Without a listener, taps on usable coupons do nothing and do not close the dialog.
     */
    public CouponListener mCouponListener;

    public void setmCouponListener(CouponListener mCouponListener) {
        this.mCouponListener = mCouponListener;
    }

    /**
     * Receives the newly selected coupon, or null when the selection is cleared.
     */
    public interface CouponListener {
        void callBack(PayCouponBean bean);
    }

    public void setCouponBean(PayCouponBean mCoupon) {
        this.mCoupon = mCoupon;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public SDKCouponListDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_coupon_list_dialog;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.sdk007_iv_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.iv_title_bar_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a fresh tips dialog on every tap. That dialog sets its dim to 0, so this
                // list stays at full brightness behind it.
                new SDKCouponTipsDialog(mContext).show();
            }
        });

        tv_available_count = view.findViewById(R.id.tv_available_count);
        tv_not_available_count = view.findViewById(R.id.tv_not_available_count);
        availableGroup = view.findViewById(R.id.availableGroup);
        notAvailableGroup = view.findViewById(R.id.notAvailableGroup);

        // Fetching on show rather than in initView means the values of order_sn and mCoupon at
        // show time are used, and showing again refetches.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getCouponList();
            }
        });
    }

    private void getCouponList() {

        // Errors are dropped, so both sections stay as they were before the request; on the first
        // show that is the layout's default state.
        NetApi.getPayCouponLists(order_sn, new JsonCallback<PayCouponList>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(PayCouponList resultContent) {
                // A section shows only when its count is positive and its list is not null; each
                // fetch shows or hides it anew. The label uses the list size, not the count: count
                // 3 with a list of 2 reads "*可选用2张".
                int available_count = resultContent.getAvailable_count();
                List<PayCouponBean> available = resultContent.getAvailable();
                if (available_count > 0 && available != null) {
                    tv_available_count.setText("*可选用" + available.size() + "张");
                    tv_available_count.setVisibility(View.VISIBLE);
                    availableGroup.setVisibility(View.VISIBLE);
                    showAvailable(available);
                } else {
                    tv_available_count.setVisibility(View.GONE);
                    availableGroup.setVisibility(View.GONE);
                }


                int not_available_count = resultContent.getNot_available_count();
                List<PayCouponBean> not_available = resultContent.getNot_available();
                if (not_available_count > 0 && not_available != null) {
                    tv_not_available_count.setText("*不可选用" + not_available.size() + "张");
                    tv_not_available_count.setVisibility(View.VISIBLE);
                    notAvailableGroup.setVisibility(View.VISIBLE);
                    showNotAvailable(not_available);
                } else {
                    tv_not_available_count.setVisibility(View.GONE);
                    notAvailableGroup.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showAvailable(List<PayCouponBean> resultContent) {
        // Clearing first stops rows from an earlier fetch piling up when the dialog is shown
        // again.
        availableGroup.removeAllViews();

        for (final PayCouponBean item : resultContent) {

            // Inflated with a null parent, so the item root's layout attributes are ignored and
            // the row takes LinearLayout defaults when added.
            View couponItem = LayoutInflater.from(mContext).inflate(R.layout.sdk007_coupon_list_item_1, null);
            View game_coupon_group = couponItem.findViewById(R.id.game_coupon_group);

            TextView my_coupon_money = couponItem.findViewById(R.id.my_coupon_money);// 价值
            TextView my_coupon_content = couponItem.findViewById(R.id.my_coupon_content);// 满多少元可用
            TextView my_coupon_type = couponItem.findViewById(R.id.my_coupon_type);
            TextView my_coupon_title = couponItem.findViewById(R.id.my_coupon_title);// 名称
            TextView my_coupon_limit = couponItem.findViewById(R.id.my_coupon_limit);
            TextView my_coupon_end_time = couponItem.findViewById(R.id.my_coupon_end_time);// 过期时间
            final ImageView iv_coupon_check = couponItem.findViewById(R.id.iv_coupon_check);

            // A row is checked only when its id equals the id of mCoupon; with no coupon chosen,
            // every row is unchecked.
            if (mCoupon != null) {
                if (mCoupon.getId() == item.getId()) {
                    iv_coupon_check.setImageResource(R.mipmap.sdk007_pay_selete_icon);
                } else {
                    iv_coupon_check.setImageResource(R.mipmap.sdk007_pay_un_icon);
                }
            } else {
                iv_coupon_check.setImageResource(R.mipmap.sdk007_pay_un_icon);
            }


            my_coupon_money.setText(item.getPar_value());// 价值
            my_coupon_content.setText("满" + item.getLimit() + "元可用");// 满多少元可用
            my_coupon_title.setText(item.getName());// 券名
            my_coupon_limit.setText("适用于：《" + item.getSent_value_name() + "》");// 限制的游戏
            my_coupon_end_time.setText("使用期限：" + item.getDisappear_time());// 过期时间

            // Tapping the chosen coupon sends null, and tapping any other sends that coupon; the
            // dialog closes in both cases. For example, with coupon 5 chosen, tapping 5 sends null
            // and tapping 7 sends coupon 7.
            game_coupon_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mCouponListener != null) {
                        if (mCoupon != null) { // 已勾选
                            if (mCoupon.getId() == item.getId()) {  // 再次点击已选的券则取消选择
                                if (mCouponListener != null) {
                                    mCouponListener.callBack(null);
                                }
                            } else {
                                if (mCouponListener != null) {
                                    mCouponListener.callBack(item);
                                }
                            }
                        } else {
                            if (mCouponListener != null) {
                                mCouponListener.callBack(item);
                            }
                        }

                        dismiss();
                    }
                }
            });

            availableGroup.addView(couponItem);
        }
    }

    private void showNotAvailable(List<PayCouponBean> resultContent) {
        notAvailableGroup.removeAllViews();

        int size = 0;
        // Only the first 30 unusable coupons are drawn. A list of 45 shows 30 rows while the label
        // above still reads 45, because the label was set from the full list size before this
        // call.
        if (resultContent.size() > 30) {
            size = 30;
            resultContent = resultContent.subList(0, size);
        }

        for (final PayCouponBean item : resultContent) {

            final View couponItem = LayoutInflater.from(mContext).inflate(R.layout.sdk007_coupon_list_item_2, null);
            View game_coupon_group = couponItem.findViewById(R.id.game_coupon_group);

            TextView my_coupon_money = couponItem.findViewById(R.id.my_coupon_money);// 价值
            TextView my_coupon_content = couponItem.findViewById(R.id.my_coupon_content);// 满多少元可用
            TextView my_coupon_title = couponItem.findViewById(R.id.my_coupon_title);// 名称
            TextView my_coupon_limit = couponItem.findViewById(R.id.my_coupon_limit);
            TextView my_coupon_end_time = couponItem.findViewById(R.id.my_coupon_end_time);// 过期时间
            TextView tv_available_content = couponItem.findViewById(R.id.tv_available_content);


            my_coupon_money.setText(item.getPar_value());// 价值
            my_coupon_content.setText("满" + item.getLimit() + "元可用");// 满多少元可用
            my_coupon_title.setText(item.getName());// 券名
            my_coupon_limit.setText("适用于：《" + item.getSent_value_name() + "》");// 限制的游戏
            my_coupon_end_time.setText("使用期限：" + item.getDisappear_time());// 过期时间


            // The server's message for this coupon, shown in place of a check mark.
            tv_available_content.setText(item.getMessage());

            notAvailableGroup.addView(couponItem);
        }
    }

    /**
     * dismiss follows the default back handling, so the back key closes this dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

}
