/*
 * Dialog that asks the user for a mobile number and passes a valid one to a listener.
 * onCreateDialog builds the view in code: a vertical layout with a label, a single-line numeric
 * input and a next button. The button's clicks go to this class's onClick, which checks the text
 * with UPointUtils.checkMobileNumberFormat. If the check fails, an alert is shown and the dialog
 * stays open. If it passes, the listener is told, if one was set, and the dialog is dismissed.
 */
package com.jalbenex.seaplus.upoint.sdk;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenex.seaplus.base.sdk.impl.MolDialog;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;
import com.jalbenex.seaplus.tool.utils.UiUtils;

class UPointGetMsisdnDialog extends MolDialog implements View.OnClickListener
{
    public interface OnSetMsisdnListener
    {
        void onSetMsisdn(String msisdn);
    }
    
    private OnSetMsisdnListener mOnSetMsisdnListener;
    private EditText mMsisdnEditText;
    
    public UPointGetMsisdnDialog(Context context)
    {
        super(context);
    }
    
    @Override
    protected void onCreateDialog()
    {
        setContentView(initView(context));
    }
    
    private View initView(Context pContext)
    {
    	// 5 dp is converted to pixels for the screen density and reused as the label's bottom
    	// margin, the input's padding and the button's top margin, so the spacing scales with the
    	// screen.
    	int padding_5 = (int) UiUtils.convertDpiToPixel(pContext, 5);
        LinearLayout linearLayout = new LinearLayout(pContext);
        mMsisdnEditText = new EditText(pContext);
        Button mNextBtn = new Button(pContext);
        
    	linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = padding_5;
        TextView msisdnTextView = new TextView(context);
        msisdnTextView.setLayoutParams(layoutParams);
        msisdnTextView.setTextColor(Color.BLACK);
        msisdnTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        msisdnTextView.setText(Resources.getString(76));
        
        mMsisdnEditText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mMsisdnEditText.setTextColor(Color.BLACK);
        mMsisdnEditText.setHintTextColor(Color.GRAY);
        mMsisdnEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mMsisdnEditText.setHint("08XXXXXXX");
        mMsisdnEditText.setSingleLine(true);
        // The number class with the decimal flag brings up a numeric keypad. Beyond that, input is
        // not restricted here, and the format is checked only when the button is clicked.
        mMsisdnEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mMsisdnEditText.setPadding(padding_5, padding_5, padding_5, padding_5);
        
        LinearLayout.LayoutParams nextBtnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nextBtnLayoutParams.topMargin = padding_5;
        mNextBtn.setLayoutParams(nextBtnLayoutParams);
        mNextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mNextBtn.setText(Resources.getString(77));
        // The dialog is its own click listener, so onClick below is the only path through which a
        // number reaches the listener.
        mNextBtn.setOnClickListener(this);
        
        linearLayout.addView(msisdnTextView);
        linearLayout.addView(mMsisdnEditText);
        linearLayout.addView(mNextBtn);
        
        return linearLayout;
    }
    
    public void setOnSetMsisdnListener(OnSetMsisdnListener pOnSetMsisdnListener)
    {
        this.mOnSetMsisdnListener = pOnSetMsisdnListener;
    }
    
    @Override
    public void onClick(View v)
    {
        String msisdn = mMsisdnEditText.getText().toString();
        if (!UPointUtils.checkMobileNumberFormat(msisdn))
        {
            // Invalid input does not dismiss the dialog, so the user can correct the number and
            // tap again.
            ToolAlertDialog.alert(getContext(), Resources.getString(75));
        }
        else
        {
            // With no listener set, a valid number is not passed anywhere and the dialog simply
            // closes.
            if (mOnSetMsisdnListener != null)
            {
                mOnSetMsisdnListener.onSetMsisdn(mMsisdnEditText.getText().toString());
            }
            // Dismissal happens after the listener call returns, so the listener runs while the
            // dialog is still showing.
            this.dismiss();
        }
    }
}
