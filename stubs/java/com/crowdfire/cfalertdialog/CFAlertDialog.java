// Stand-in for CFAlertDialog (com.crowdfire.cfalertdialog): a real android.app.Dialog with title, message, header view and action buttons that call their listeners.
package com.crowdfire.cfalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its layout in code inside onCreate, and the card appears and leaves with no animation,
 * whereas the library animates it in and out; dismissNow and dismiss therefore end the dialog the
 * same way here.
 */
public class CFAlertDialog extends Dialog {

    public enum CFAlertStyle {
        NOTIFICATION,
        ALERT,
        BOTTOM_SHEET
    }

    public enum CFAlertActionStyle {
        DEFAULT,
        NEGATIVE,
        POSITIVE
    }

    public enum CFAlertActionAlignment {
        START,
        END,
        CENTER,
        JUSTIFIED
    }

    public DialogParams params;
    public RelativeLayout cfDialogBackground;
    public LinearLayout dialogCardView;
    public LinearLayout cfDialogHeaderLinearLayout;
    public LinearLayout buttonContainerLinearLayout;
    public TextView dialogTitleTextView;
    public TextView dialogMessageTextView;

    public CFAlertDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public CFAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (params == null) params = new DialogParams();
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        cfDialogBackground = new RelativeLayout(context);
        cfDialogBackground.setBackgroundColor(params.backgroundColor);
        cfDialogBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.cancelable) dismiss();
            }
        });

        dialogCardView = new LinearLayout(context);
        dialogCardView.setOrientation(LinearLayout.VERTICAL);
        dialogCardView.setBackgroundColor(params.dialogBackgroundColor);
        dialogCardView.setClickable(true);

        cfDialogHeaderLinearLayout = new LinearLayout(context);
        cfDialogHeaderLinearLayout.setOrientation(LinearLayout.VERTICAL);
        dialogCardView.addView(cfDialogHeaderLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialogTitleTextView = new TextView(context);
        dialogTitleTextView.setTextSize(20);
        dialogTitleTextView.setTextColor(Color.BLACK);
        dialogTitleTextView.setPadding(padding, padding, padding, 0);
        dialogCardView.addView(dialogTitleTextView);

        dialogMessageTextView = new TextView(context);
        dialogMessageTextView.setTextSize(16);
        dialogMessageTextView.setTextColor(Color.DKGRAY);
        dialogMessageTextView.setPadding(padding, padding / 2, padding, 0);
        dialogCardView.addView(dialogMessageTextView);

        buttonContainerLinearLayout = new LinearLayout(context);
        buttonContainerLinearLayout.setOrientation(LinearLayout.VERTICAL);
        buttonContainerLinearLayout.setPadding(padding, padding, padding, padding);
        dialogCardView.addView(buttonContainerLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(dialogCardView);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (params.dialogStyle) {
            case NOTIFICATION:
                cardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case BOTTOM_SHEET:
                cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardParams.setMargins(padding, padding, padding, padding);
                break;
        }
        cfDialogBackground.addView(scrollView, cardParams);
        setContentView(cfDialogBackground, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        setTitle(params.title);
        setMessage(params.message);
        if (params.textColor != -1) {
            dialogTitleTextView.setTextColor(params.textColor);
            dialogMessageTextView.setTextColor(params.textColor);
        }
        setCancelable(params.cancelable);
        populateButtons(params.buttons);
        if (params.headerView != null) {
            setHeaderView(params.headerView);
        } else if (params.headerViewId != -1) {
            setHeaderView(View.inflate(context, params.headerViewId, null));
        }
    }

    @Override
    public void show() {
        super.show();
        setViewEnabled(cfDialogBackground, true);
        // This Builder has no setter for the auto-dismiss time or the dismiss listener, so both
        // keep their defaults unless params is written directly.
        if (params != null && params.autoDismissDuration > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, params.autoDismissDuration);
        }
    }

    /**
     * Dismisses at once, without the closing animation.
     */
    public static void dismissNow(CFAlertDialog dialog) {
        dialog.superDismiss();
    }

    private void superDismiss() {
        super.dismiss();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (dialogTitleTextView == null) return;
        dialogTitleTextView.setText(title);
        dialogTitleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        if (dialogMessageTextView == null) return;
        dialogMessageTextView.setText(message);
        dialogMessageTextView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setHeaderView(View headerView) {
        cfDialogHeaderLinearLayout.removeAllViews();
        if (headerView != null) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            cfDialogHeaderLinearLayout.setVisibility(View.VISIBLE);
            cfDialogHeaderLinearLayout.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            cfDialogHeaderLinearLayout.setVisibility(View.GONE);
        }
    }

    public void setViewEnabled(View view, boolean enabled) {
        if (view == null) return;
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    private void populateButtons(List<CFAlertActionButton> buttons) {
        buttonContainerLinearLayout.removeAllViews();
        buttonContainerLinearLayout.setVisibility(buttons.isEmpty() ? View.GONE : View.VISIBLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < buttons.size(); i++) {
            final CFAlertActionButton actionButton = buttons.get(i);
            final int which = i;
            Button button = new Button(getContext());
            button.setText(actionButton.buttonText);
            button.setAllCaps(false);
            button.setTextColor(actionButton.textColor);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(6 * density);
            background.setColor(actionButton.backgroundColor);
            button.setBackground(background);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionButton.onClickListener != null) {
                        actionButton.onClickListener.onClick(CFAlertDialog.this, which);
                    }
                }
            });
            LinearLayout.LayoutParams lp;
            switch (actionButton.alignment) {
                case START:
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.START;
                    break;
                case END:
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.END;
                    break;
                case CENTER:
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    break;
                default:
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
            }
            lp.topMargin = (int) (6 * density);
            buttonContainerLinearLayout.addView(button, lp);
        }
    }

    public static class Builder {
        public DialogParams params;

        public Builder(Context context) {
            params = new DialogParams();
            params.context = context;
        }

        public Builder setDialogStyle(CFAlertStyle dialogStyle) {
            params.dialogStyle = dialogStyle;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setHeaderView(View headerView) {
            params.headerView = headerView;
            params.headerViewId = -1;
            return this;
        }

        public Builder addButton(String buttonText, int textColor, int backgroundColor, CFAlertActionStyle style, CFAlertActionAlignment alignment, DialogInterface.OnClickListener onClickListener) {
            params.buttons.add(new CFAlertActionButton(params.context, buttonText, textColor, backgroundColor, style, alignment, onClickListener));
            return this;
        }

        public CFAlertDialog create() {
            CFAlertDialog dialog;
            if (params.theme == 0) {
                dialog = new CFAlertDialog(params.context);
            } else {
                dialog = new CFAlertDialog(params.context, params.theme);
            }
            dialog.setOnDismissListener(params.onDismissListener);
            dialog.params = params;
            return dialog;
        }

        public CFAlertDialog show() {
            CFAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public static class DialogParams {
        public Context context;
        public int backgroundColor = Color.parseColor("#B3000000");
        public int dialogBackgroundColor = Color.WHITE;
        public CharSequence message;
        public CharSequence title;
        public int textColor = -1;
        public int theme;
        public CFAlertStyle dialogStyle = CFAlertStyle.ALERT;
        public View headerView;
        public int headerViewId = -1;
        public List<CFAlertActionButton> buttons = new ArrayList<>();
        public DialogInterface.OnDismissListener onDismissListener;
        public boolean cancelable = true;
        public long autoDismissDuration = -1;
    }

    public static class CFAlertActionButton {
        public Context context;
        public String buttonText;
        public DialogInterface.OnClickListener onClickListener;
        public int textColor;
        public int backgroundColor;
        public CFAlertActionStyle style;
        public CFAlertActionAlignment alignment;

        public CFAlertActionButton(Context context, String buttonText, int textColor, int backgroundColor, CFAlertActionStyle style, CFAlertActionAlignment alignment, DialogInterface.OnClickListener onClickListener) {
            this.context = context;
            this.buttonText = buttonText;
            this.style = style;
            this.alignment = alignment;
            this.onClickListener = onClickListener;
            this.textColor = textColor != -1 ? textColor : (style == CFAlertActionStyle.DEFAULT ? Color.DKGRAY : Color.WHITE);
            if (backgroundColor != -1) {
                this.backgroundColor = backgroundColor;
            } else if (style == CFAlertActionStyle.POSITIVE) {
                this.backgroundColor = Color.parseColor("#3BB273");
            } else if (style == CFAlertActionStyle.NEGATIVE) {
                this.backgroundColor = Color.parseColor("#E94B3C");
            } else {
                this.backgroundColor = Color.parseColor("#EEEEEE");
            }
        }
    }
}
