/*
 * Lists the user's pay ways with one radio-marked first choice and a confirm button. onCreateView
 * inflates the layout, sets up the title bar, and forwards row clicks by position and confirm
 * clicks to the presenter. onResume calls presenter.start, and data comes back through
 * showPayWays. The adapter holds the current list and the checked index, so every redraw reflects
 * the last showPayWays call.
 */
package com.quanotor.payment.generalflow.counter.ui.paymentorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.BaseFragment;
import com.quanotor.payment.generalflow.counter.entity.PaymentOrderResult;
import com.quanotor.payment.generalflow.widget.CPButton;
import com.quanotor.payment.generalflow.widget.title.CPTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付顺序页面
 * 按服务端顺序列出用户的支付方式，点击选择优先使用的支付方式后确认
 */
public class PaymentOrderFragment extends BaseFragment implements PaymentOrderContract.PaymentOrderView {
    private CPButton confirmButton;
    /**
     * Created along with the fragment and kept across view recreation, so a rebuilt ListView gets
     * the same list and selection.
     */
    private final PayWayAdapter adapter = new PayWayAdapter();

    /**
     * Set from outside through setPresenter; the click listeners and onResume call it, so it must
     * be set before the page resumes.
     */
    PaymentOrderContract.Presenter presenter;

    public static PaymentOrderFragment newInstance() {
        return new PaymentOrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.jdpay_general_payment_order_fragment, container, false);
        ListView payWayListView = (ListView) rootView.findViewById(R.id.list_show);
        confirmButton = (CPButton) rootView.findViewById(R.id.btn_sure);

        initBackTitleBar((CPTitleBar) rootView.findViewById(R.id.start_title), getString(R.string.general_jdpay_payment_order_title));

        payWayListView.setAdapter(adapter);
        payWayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter row index is passed as is, and it matches the order of the list
                // given to showPayWays.
                presenter.onPayWayClick(position);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onConfirmClick();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void setPresenter(PaymentOrderContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPayWays(List<PaymentOrderResult.PayWayInfo> payWayList, int firstPosition) {
        // The list is stored by reference, so later changes the presenter makes to it appear on
        // the next redraw.
        adapter.payWayList = payWayList;
        adapter.firstPosition = firstPosition;
        // Redrawing every row also moves the radio check to the new firstPosition.
        adapter.notifyDataSetChanged();
        // 没有支付方式时无可保存的顺序
        confirmButton.setEnabled(!payWayList.isEmpty());
    }

    /**
     * 支付方式列表，选为优先的一项为选中状态
     */
    private class PayWayAdapter extends BaseAdapter {
        /**
         * Starts empty rather than null so that getCount works before the first showPayWays call.
         */
        List<PaymentOrderResult.PayWayInfo> payWayList = new ArrayList<>();
        /**
         * The row index drawn as checked; a value outside the list, such as -1, leaves no row
         * checked.
         */
        int firstPosition = 0;

        @Override
        public int getCount() {
            return payWayList.size();
        }

        @Override
        public PaymentOrderResult.PayWayInfo getItem(int position) {
            return payWayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            // Rows are recycled, so every piece of view state below is set again rather than
            // assumed.
            if (itemView == null) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdpay_general_payment_order_list_item, parent, false);
            }
            PaymentOrderResult.PayWayInfo payWay = getItem(position);
            TextView nameText = (TextView) itemView.findViewById(R.id.payment_order_item_text);
            TextView descText = (TextView) itemView.findViewById(R.id.desc);
            RadioButton checkView = (RadioButton) itemView.findViewById(R.id.radio);

            nameText.setText(payWay.name);
            // Both branches set visibility because a recycled row may have been hidden for an
            // earlier pay way that had no desc.
            if (TextUtils.isEmpty(payWay.desc)) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setText(payWay.desc);
                descText.setVisibility(View.VISIBLE);
            }
            // Example: with firstPosition 2, row 2 is checked, and a recycled row that was checked
            // before is cleared.
            checkView.setChecked(position == firstPosition);
            return itemView;
        }
    }
}
