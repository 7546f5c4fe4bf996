/*
 * Reuses the card-info presenter and changes only what back does. When the certificate options
 * allow editing the card number, back clears flow data and opens a new add-card page. Otherwise,
 * on the last fragment it asks whether to cancel the payment; on any other fragment it clears flow
 * data and removes this page as the base class does.
 */
package com.quanotor.payment.generalflow.counter.ui.cardinfo;

import android.support.annotation.NonNull;
import android.view.View;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.counter.ui.addbankcard.AddBankCardFragment;
import com.quanotor.payment.generalflow.counter.ui.addbankcard.AddBankCardHelper;
import com.quanotor.payment.generalflow.counter.ui.addbankcard.AddBankCardPresenter;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;
import com.quanotor.payment.generalflow.widget.dialog.CancelDialog;

public class EditCardPresenter extends CardInfoPresenter {
    public EditCardPresenter(@NonNull CardInfoContract.CardInfoView view, @NonNull PayFlowManager payFlowManager, @NonNull CardInfoModel cardInfoModel) {
        super(view, payFlowManager, cardInfoModel);
    }

    /**
     * Clears what the last pay step left in the flow data (GeneralFlowActivity.notifyProcessor).
     */
    private void resetFlowData() {
        ((GeneralFlowActivity) activity).notifyProcessor();
    }


    /**
     * The confirm button only closes the dialog, keeping the user on the page.
     * setCancelable(false) means the dialog is left only through one of its two buttons. Returning
     * true marks back as handled while the dialog is open.
     */
    private boolean showCancelDialog() {
        final CancelDialog cancelDialog = new CancelDialog(activity);
        cancelDialog.setTitle(activity.getResources().getString(R.string.general_jdpay_pay_combination_by_cancel_dialog_title));
        cancelDialog.setCancelable(false);

        cancelDialog.setSureButton(activity.getResources().getString(R.string.general_jdpay_pay_combination_by_cancel_dialog_sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                    }
                });

        cancelDialog.setCancelButton(
                activity.getResources().getString(R.string.general_jdpay_pay_combination_by_cancel_dialog_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // payStatus is set first so it is in place when the activity finishes
                        // with its result.
                        payFlowManager.payStatus = "JDP_PAY_CANCEL";
                        ((GeneralFlowActivity) activity).finishWithResult(null, null);
                    }
                });

        cancelDialog.show();
        return true;
    }

    @Override
    public void onBackClick() {
        back();
    }

    @Override
    public boolean back() {
        // When isEditCardNo is true, back always returns true after calling openAddBankCard,
        // whether or not the add-card page opens.
        if (cardInfoModel.getCertInfo().isEditCardNo) {
            resetFlowData();
            openAddBankCard();
            return true;
        } else {
            // On the last fragment nothing is reset; the dialog's buttons decide what happens
            // next.
            if (activity.isLastFragment()) {
                return showCancelDialog();
            } else {
                resetFlowData();

                if (view.getCPActivity() == null) {
                    return false;
                } else {
                    view.getCPActivity().getSupportFragmentManager().beginTransaction().remove(view.asBaseFragment()).commit();
                    view.getCPActivity().getSupportFragmentManager().popBackStackImmediate();
                    return true;
                }
            }

        }
    }

    private void openAddBankCard() {
        // If the helper built from the flow manager and title is not valid, nothing opens. With an
        // empty back stack the add-card page becomes the first fragment; otherwise one entry is
        // popped before the new page is pushed.
        AddBankCardHelper helper = new AddBankCardHelper(payFlowManager, activity.getString(R.string.general_jdpay_counter_add_bankcard));
        if (AddBankCardHelper.isValid(helper)) {
            AddBankCardFragment addBankCardFragment = AddBankCardFragment.newInstance();
            new AddBankCardPresenter(addBankCardFragment, payFlowManager, helper);
            if (activity.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                activity.startFirstFragment(addBankCardFragment);
            } else {
                activity.getSupportFragmentManager().popBackStack();
                activity.startFragment(addBankCardFragment);
            }
        }
    }


}
