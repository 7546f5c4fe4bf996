/*
 * Shows a small dialog with an icon, a title and an optional description, all taken from resource
 * ids in a TipInfo, plus an OK button that only closes it. BaseDialog supplies the layout id
 * through getLayoutId and calls bindViews to fill it.
 */
package com.quanotor.payment.generalflow.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.widget.CPButton;
import com.quanotor.payment.generalflow.widget.edit.TipInfo;

public class TipDialog extends BaseDialog {
    private TipInfo tipInfo;
    public TipDialog(Context context, TipInfo tipInfo) {
        super(context);
        this.tipInfo = tipInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jdpay_general_tip_dialog;
    }

    @Override
    protected void bindViews() {

        // Makes the window wrap its content instead of keeping its default size.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a null TipInfo the layout keeps whatever the XML defines.
        if(tipInfo!=null){
            ((ImageView) findViewById(R.id.img_tip)).setImageResource(tipInfo.iconRes);
            ((TextView)findViewById(R.id.txt_title_tip)).setText(tipInfo.titleRes);
            TextView descView = (TextView)findViewById(R.id.txt_describe_tip);
            // A descRes of 0 means no description, so the view keeps its layout visibility and
            // text.
            if(tipInfo.descRes!=0){
                descView.setText(tipInfo.descRes);
                descView.setVisibility(View.VISIBLE);
            }
        }
        CPButton okButton = (CPButton) findViewById(R.id.jdpay_tip_dialog_ok);
        okButton.setTextColor(getContext().getResources().getColor(R.color.general_common_main_color));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
