/*
 * Turns a ControlInfo from the payment flow into either a toast or a button dialog, and routes
 * each button's click to a browser, a caller-supplied callback or a built-in action.
 * showControlInfo picks the dialog from the number of control entries and the style string, and
 * one of the two builders wires the entries to button slots. An optional DialogCallback set
 * through setCallback is told before the dialog shows, when it is dismissed, and about non-URL
 * clicks. Set the callback before calling showControlInfo, since each builder reads it while the
 * dialog is being built.
 */
package com.quanotor.payment.generalflow.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.CheckErrorInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.browser.GeneralBrowserActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.util.CollectionUtil;
import com.quanotor.payment.generalflow.widget.ToastUtil;

import java.util.List;

public class ControlDialogPresenter {
    /**
     * Stays null when the constructor gets null, and the dialogs, intents and the FINISH cast all
     * use it as is.
     */
    CPActivity activity = null;

    public ControlDialogPresenter(CPActivity activity){
        if(activity != null){
            this.activity = activity;
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Null until setCallback is called. While it is null, non-URL clicks fall through to
     * handleAction.
     */
    DialogCallback callback = null;

    /**
     * Builds the horizontal dialog: one entry goes on the right button; two entries put the first
     * on the left and the second on the right. Lists of any other size get no buttons, and null
     * entries leave their slot unset.
     */
    private CancelDialog buildTwoButtonDialog(List<CheckErrorInfo> controlList) {
        CancelDialog dialog = new CancelDialog(activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        // onBeforeShow fires here, during building, so the caller hears of it before show() is
        // called in showControlInfo.
        if (callback != null) {
            callback.onBeforeShow();
        }
        if (controlList.size() == 1) {
            final CheckErrorInfo info = controlList.get(0);
            if (info != null) {
                dialog.setRightButton(info.btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonAction(info);
                    }
                });
            }
        } else if (controlList.size() == 2) {
            final CheckErrorInfo info1 = controlList.get(0);
            final CheckErrorInfo info2 = controlList.get(1);
            if (info2 != null) {
                dialog.setRightButton(info2.btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonAction(info2);
                    }
                });
            }
            if (info1 != null) {
                dialog.setLeftButton(info1.btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonAction(info1);
                    }
                });
            }
        }
        return dialog;
    }

    /**
     * A URL entry opens the browser, on whichever button it sits. Otherwise a set callback takes
     * the click instead of the built-in action, so handleAction runs only when no callback is set.
     */
    private void handleButtonAction(CheckErrorInfo info) {
        if (info != null) {
            if (info.isUrl) {
                Intent intent = new Intent();
                intent.putExtra("url", info.btnLink);
                intent.setClass(activity, GeneralBrowserActivity.class);
                activity.startActivity(intent);
            } else if (callback != null) {
                callback.onButtonClick(info);
            } else {
                handleAction(info.btnLink);
            }
        }
    }

    /**
     * Builds the vertical dialog. For 1 entry → middle; for 2 → left, middle; for 3 → left,
     * middle, right, always taking entries in list order. Null entries leave their slot empty.
     */
    private ThreeButtonDialog buildThreeButtonDialog(List<CheckErrorInfo> controlList) {
        ThreeButtonDialog dialog = new ThreeButtonDialog(activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        if (callback != null) {
            callback.onBeforeShow();
        }
        if (controlList.size() == 1) {
            final CheckErrorInfo info = controlList.get(0);
            if (info != null) {
                dialog.setMiddleButton(info.btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonAction(info);
                    }
                });
            }
        } else if (controlList.size() == 2) {
            final CheckErrorInfo info1 = controlList.get(0);
            final CheckErrorInfo info2 = controlList.get(1);
            if (info2 != null) {
                dialog.setMiddleButton(info2.btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonAction(info2);
                    }
                });
            }
            if (info1 != null) {
                dialog.setLeftButton(info1.btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonAction(info1);
                    }
                });

            }
        } else if (controlList.size() == 3) {
            final CheckErrorInfo info2 = controlList.get(1);
            final CheckErrorInfo info3 = controlList.get(2);
            final CheckErrorInfo info1 = controlList.get(0);
            if (info2 != null) {
                dialog.setMiddleButton(info2.btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonAction(info2);
                    }
                });
            }
            if (info3 != null) {
                dialog.setRightButton(info3.btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonAction(info3);
                    }
                });
            }
            if (info1 != null) {
                dialog.setLeftButton(info1.btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonAction(info1);
                    }
                });
            }
        }
        return dialog;

    }

    /**
     * With an empty list a toast shows msgTitle, or msgContent when the title is empty. Three
     * entries always use the vertical dialog. Two entries use it only when controlStyle is exactly
     * "VERCITAL". Every other count, including one, goes to the two-button builder.
     */
    public void showControlInfo(ControlInfo info) {

        if (info != null) {
            if (CollectionUtil.isEmpty(info.controlList)) {
                ToastUtil.makeText(!TextUtils.isEmpty(info.msgTitle) ? info.msgTitle :
                        info.msgContent).show();
            } else if (info.controlList.size() == 3) {//三个按钮的弹框都用纵向的。
                buildThreeButtonDialog(info.controlList).setTitle(info.msgTitle).setContent
                        (info.msgContent).show();

            } else if (info.controlList.size() == 2) {
                if ("VERCITAL".equals(info.controlStyle)) {//两个按钮也有可能纵向
                    buildThreeButtonDialog(info.controlList).setTitle(info.msgTitle).setContent
                            (info.msgContent).show();
                } else {
                    buildTwoButtonDialog(info.controlList).setTitle(info.msgTitle).setContent
                            (info.msgContent).show();
                }
            } else {//其余数量（如一个按钮）
                buildTwoButtonDialog(info.controlList).setTitle(info.msgTitle).setContent
                        (info.msgContent).show();
            }

        }


    }

    /**
     * onBeforeShow runs once per built dialog before it is shown. onDismiss runs each time it
     * closes. onButtonClick receives only entries whose isUrl is false.
     */
    public interface DialogCallback {
        void onBeforeShow();

        void onDismiss();

        void onButtonClick(CheckErrorInfo info);
    }

    /**
     * Null, empty or "NONE" does nothing. "FINISH" requires the activity to be a
     * GeneralFlowActivity, since the cast fails otherwise. Any other string is shown to the user
     * as a toast.
     */
    public void handleAction(String action) {
        if (TextUtils.isEmpty(action) || "NONE".equals(action)) {
            return;
        }
        if ("FINISH".equals(action)) {
            ((GeneralFlowActivity) activity).finishWithResult(null, null);
        } else {
            ToastUtil.makeText(action).show();
        }
    }

}
