/*
 * Shows a network prompt with two buttons and routes both clicks through one listener. The
 * settings button opens system settings through SystemUtils. The OK button reports back by sending
 * an empty message to a caller-supplied handler.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.Zenvora.locker.util.SystemUtils;
import com.beldezo.yoo.R;

/**
 * 网络连接状态提示对话框
 */
public class InterNetView extends LinearLayout implements View.OnClickListener {
  private Context context;
  private int messageId;
  private Handler mHandler;

  public InterNetView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public InterNetView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {
    // Inflated with no root, so the params passed to addView decide its size.
    View contentView = LayoutInflater.from(this.context).inflate(
        R.layout.internet_view, null);
    Button settingsButton = (Button) contentView
        .findViewById(R.id.button_setNetsta);
    Button okButton = (Button) contentView.findViewById(R.id.button_ok);
    settingsButton.setOnClickListener(this);
    okButton.setOnClickListener(this);
    addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * Must be called before OK is pressed, since mHandler stays null until then.
   */
  public void setMessageHandler(Handler handler, int messageId) {
    this.mHandler = handler;
    this.messageId = messageId;
  }

  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.button_setNetsta:
      SystemUtils.openSettings(this.context);
      break;
    case R.id.button_ok:
      mHandler.sendEmptyMessage(this.messageId);
      break;
    }
  }
}
