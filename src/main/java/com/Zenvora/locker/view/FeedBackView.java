/*
 * A form for sending feedback: it inflates a layout with a contact field, a message field, a
 * submit button and a loading indicator, and fills itself with it. A tap on submit checks the
 * network and both fields, then passes one combined text to a FeedbackClient made on first use.
 * That client answers through a Handler, which shows the outcome, and after a registration sends
 * the text kept from the tap. When the view leaves the window the client is logged out.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Zenvora.locker.R;
import com.Zenvora.locker.setting.FeedbackClient;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.StringUtils;

public class FeedBackView extends LinearLayout implements View.OnClickListener{
    
  
    private Button submitButton;
    private EditText emailEdit;
    EditText contentEdit;
    /**
     * Text built on the last valid tap; kept so the handler can send it once registration
     * finishes.
     */
    String feedbackText;
    FeedbackClient feedbackSender;

    private View progressView;
    
    public FeedBackView(Context context) {
        super(context);
        initViews();
    }

    public FeedBackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public FeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    /**
     * Inflated with no parent, then added so that it fills this layout in both directions.
     */
    private void initViews() {    
        View mLocalFeedbackLayout = LayoutInflater.from(getContext()).inflate(
                R.layout.locker_feedback, null);
        submitButton = (Button) mLocalFeedbackLayout.findViewById(R.id.submit_feed_bt);
        submitButton.setOnClickListener(this);
        progressView = mLocalFeedbackLayout.findViewById(R.id.loading_circle);
        emailEdit = (EditText) mLocalFeedbackLayout.findViewById(R.id.feedback_email_edit);
        contentEdit = (EditText) mLocalFeedbackLayout.findViewById(R.id.feedback_content_edit);
        addView(mLocalFeedbackLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    /**
     * Nothing in this class shows or hides the indicator; callers reach it through this getter.
     */
    public View getProgressView(){
        return progressView;
    }
    
    @Override
    public void computeScroll() {
        super.computeScroll();
    }
    
    /**
     * Claims every touch that reaches this view, so none pass through to views behind the form.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    };

    /**
     * Checks run in order: network, then message, then contact. The first that fails shows its
     * message and returns, so nothing is sent.
     */
    @Override
    public void onClick(View view) {
        if (!NetworkHelper.getInstance().isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), R.string.get_feed_failed, Toast.LENGTH_SHORT).show();
            return;
        }   
        String contentString = contentEdit.getText().toString();
        
        if(TextUtils.isEmpty(contentString.trim())){
            Toast.makeText(getContext(), R.string.feedback_null_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        
        if(TextUtils.isEmpty(emailEdit.getText().toString().trim())){
            Toast.makeText(getContext(), R.string.feedback_input_email, Toast.LENGTH_SHORT).show();
            return;
        }else{
            // The contact field passes if StringUtils accepts it either as an email address or as
            // a mobile number.
            if(!StringUtils.isEmail(emailEdit.getText().toString().trim()) && !StringUtils.isMobile(emailEdit.getText().toString().trim())){
                Toast.makeText(getContext(), R.string.feedback_email_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        
        // The client is made once and reused afterwards, bound to the handler below.
        if (feedbackSender == null) {
            feedbackSender = new FeedbackClient(getContext(), handler);
        }

        // Example: contact "x" and message " hi " give "Email:x content:hi".
        feedbackText = "Email:" + emailEdit.getText().toString().trim() + " content:"
                + contentString.trim();

        // Without both ids the tap registers first; the handler sends the text once registered.
        if (!TextUtils.isEmpty(feedbackSender.cid) && !TextUtils.isEmpty(feedbackSender.ksUid)) {
            feedbackSender.submitFeedback(feedbackText);
        } else {
            feedbackSender.requestRegister();
        }
    }
    
    /**
     * Runs on the thread that built this view. A failed registration or send shows the failure.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case FeedbackClient.SUCCESS:
                Toast.makeText(getContext(), R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
                break;
            case FeedbackClient.ERROR:
            case FeedbackClient.FAILURE:
                Toast.makeText(getContext(), R.string.feedback_network_fail, Toast.LENGTH_SHORT).show();
                break;
            case 1: // registered: now send the text of the tap that asked for it
                feedbackSender.submitFeedback(feedbackText);
                break;
            default:
                break;
            }
        };
    };
    
    @Override
    protected void onDetachedFromWindow() {
        // When the view leaves the window, the client logs out, but only if
        // something was submitted or registered.
        if (feedbackSender != null) {
            feedbackSender.logout();
        }
        super.onDetachedFromWindow();
    };
}
