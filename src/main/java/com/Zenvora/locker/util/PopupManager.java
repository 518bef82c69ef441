package com.Zenvora.locker.util;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Zenvora.locker.R;
import com.Zenvora.locker.data.ImageCategory;
import com.Zenvora.locker.setting.FeedBackActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Single shared instance. The static popup field points to whichever popup was touched last, and
 * popupCache keeps each layout's PopupWindow so it is inflated only once and then reused.
 */
public class PopupManager implements View.OnClickListener {
    private  static PopupManager instance;
    private static PopupWindow popup;
    private static HashMap popupCache = new HashMap();
    static Context context;
    
    private ImageCategory updateInfo;
    private View anchorView;
    
    private TextView updateTitle;
    private TextView updateMessage;  
    ProgressBar progressBar;//下载更新包进度条
    TextView progressText;//下载更新包进度显示
    
    private TextView cancelText;
    
    Button confirmButton;

    Handler handler = new UpdateHandler(this);
    
    private RelativeLayout stepOneLayout;
    private RelativeLayout stepTwoLayout;
    private RelativeLayout stepThreeLayout;
    
    private ImageView stepOneImage;
    private ImageView stepTwoImage;
    private ImageView stepThreeImage;
    
    private TextView feedbackText;

    boolean stepOneDone = false;
    boolean stepTwoDone = false;
    boolean stepThreeDone = false;
    
    /**
     * 初始化和获取实例
     * @param context
     * @return  PopupManager实例
     */
    public static PopupManager getInstance(Context context){
        // The context is replaced on every call, even when the instance already exists. The
        // runnables and UpdateHandler also read this static field.
        PopupManager.context = context;
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }
    
    /**
     * 显示首次启动时的指引
     * @param view
     */
    public void showFirstLaunchSetting(View view){
        // Calling this while the cached popup is already showing dismisses it and returns, so
        // repeated calls toggle the popup.
        popup = (PopupWindow)popupCache.get("FIRST_LUNCH_SETTING");
        if (popup == null) {
            final View v = LayoutInflater.from(context).inflate(R.layout.first_launch_setting, null);
            stepOneLayout = (RelativeLayout)v.findViewById(R.id.page1);
            stepTwoLayout = (RelativeLayout)v.findViewById(R.id.page2);
            stepThreeLayout = (RelativeLayout)v.findViewById(R.id.page3);
            stepThreeImage = (ImageView)v.findViewById(R.id.step_three);
            confirmButton = (Button)v.findViewById(R.id.btn_enter);
            
            stepOneImage = (ImageView)v.findViewById(R.id.step_one);
            stepTwoImage = (ImageView)v.findViewById(R.id.step_two);
            // Stays disabled until isGuideFinished holds. GuideButtonRunnable enables it again.
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            
            feedbackText = (TextView)v.findViewById(R.id.feedback_opinion);
            
            stepOneLayout.setOnClickListener(this);
            stepTwoLayout.setOnClickListener(this);
            stepThreeLayout.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            feedbackText.setOnClickListener(this);
            
            // Hidden steps count as done in isGuideFinished, so a device that needs none of them
            // can finish the guide with no taps.
            if (!SystemLockUtil.isMiui()) {
                stepOneLayout.setVisibility(View.GONE);
            }
            if (!SystemLockUtil.needsSpecialPermission()) {
                stepTwoLayout.setVisibility(View.GONE);
            }
            if (!SystemLockUtil.isSupported()) {
                stepThreeLayout.setVisibility(View.GONE);
            }
            
            popup = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popupCache.put("FIRST_LUNCH_SETTING", popup);
        }else {
            if (popup.isShowing()) {
                popup.dismiss();
                return;
            }
        }
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    
    
    /**
     * 版本更新弹框
     * @param view  
     * @param info  版本信息
     */
    public void showUpdatePopup(View view, ImageCategory info){
        updateInfo = info;
        anchorView = view;
        popup = (PopupWindow)popupCache.get("PW_UPDATE");
        if (popup == null) {
            final View v = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
            updateTitle = (TextView) v.findViewById(R.id.update_title);
            updateMessage = (TextView) v.findViewById(R.id.update_message);
            v.findViewById(R.id.update_cancel_button).setOnClickListener(this);
            v.findViewById(R.id.update_off_button).setOnClickListener(this);
            popup = new PopupWindow(v, MATCH_PARENT, MATCH_PARENT);
            popupCache.put("PW_UPDATE", popup);
        }else {
            if (popup.isShowing()) {
                popup.dismiss();
                return;
            }
        }
        // These views are assigned only when the layout is inflated, hence the null checks.
        if (updateTitle != null) {
            FontManager.getInstance().setFontText(updateTitle, info.title);
        }
        if (updateMessage != null) {
            FontManager.getInstance().setFontText(updateMessage, info.path);
        }
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    
    /**
     * 首次启动指引设置时,各步骤完成
     * @param view
     */
    public void onGuideStepDone(ImageView view){
        if (view != null) {
            // Uses the calling thread's looper. onClick runs this on the UI thread, and both
            // delayed posts land there.
            new Handler().postDelayed(new GuideImageRunnable(this, view), 800);
        }
        // This is checked after every step, so the last visible step to be tapped is the one that
        // finishes the guide.
        if (isGuideFinished()) {
            SettingsStore.getInstance(context).putValue("FIRST_LUNCH_LEAD_SETTING", false);
            new Handler().postDelayed(new GuideButtonRunnable(this), 600);
        }
    }
    
    /**
     * Dismiss显示的弹窗
     * @return  true:无弹窗显示 false:有弹窗显示
     */
    public boolean dismissAll(){
       // Returns true only when nothing was showing.
       boolean noneShown = true;
       if (popup != null && popup.isShowing()) {
        popup.dismiss();
        noneShown = false;
    }
    // Every cached popup is checked, not only the last one shown.
    if (popupCache != null) {
        Iterator iter = popupCache.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // The popup field ends up pointing at the last cache entry visited, not at the popup
            // that was showing.
            popup = (PopupWindow)entry.getValue();
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
                noneShown = false;
            }
        }
    }
    return noneShown;
    }
    
    /**
     * 显示更新包下载进度
     */
    public void showDownloadPopup(){
        popup = (PopupWindow)popupCache.get("PW_DOWNLOAD_UPDATE_PACKAGE");
        if (popup == null) {
            final View v = LayoutInflater.from(context).inflate(R.layout.update_download_progress, null);
            progressBar = (ProgressBar) v.findViewById(R.id.update_download_progressbar);
            progressText = (TextView) v.findViewById(R.id.update_download_progress_text);
            cancelText  = (TextView) v.findViewById(R.id.update_cancel_hint);
            cancelText.setOnClickListener(this);
            
            popup = new PopupWindow(v, MATCH_PARENT, MATCH_PARENT);
            popupCache.put("PW_DOWNLOAD_UPDATE_PACKAGE", popup);
        }else {
            if (popup.isShowing()) {
                popup.dismiss();
                return;
            }
        }
        // The anchor is stored by showUpdatePopup, so that method must have run first or the
        // anchor is null.
        popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
    
    /**
     * 释放所有资源
     */
    public void release(){
        // Popups are dismissed before the cache is cleared so none is left on screen. After
        // release, getInstance must be called again to restore the context.
        dismissAll();
        popup = null;
        context = null;
        popupCache.clear();
    }
    
    /**
     * 启开下载更新包任务
     */
    public void startDownload(){
        if (updateInfo == null) {
            Log.e("lockScreen", "when downLoadUpdatePackage version is NULL !!!");
            return;
        }
        // The download URL comes from thumbnail. The file name is the text after the last '/':
        // "x/y/app.apk" gives "app.apk". With no '/' the index is -1, so the whole string is used.
        String fullUrl = updateInfo.thumbnail;
        int index = fullUrl.lastIndexOf("/");
        String fileName = fullUrl.substring(index + 1);
        String fullPath = SystemUtils.getAppDataDir() + File.separator + fileName;
        File file = new File(fullPath);
        // Any earlier copy is deleted so the download writes a fresh file.
        if(file.exists()){
            file.delete();
        }
        new Thread(new DownloadRunnable(this, fullUrl, fullPath)).start();
    }
    
    
    
    
    /**
     * 是否完成了首次启动指引设置
     * @return
     */
    public boolean isGuideFinished(){
        // Requires showFirstLaunchSetting to have inflated the layouts first, otherwise these
        // fields are null. A hidden (GONE) step counts as done.
        return (((stepOneLayout.getVisibility() == View.VISIBLE && stepOneDone) || stepOneLayout.getVisibility() == View.GONE) && 
                ((stepTwoLayout.getVisibility() == View.VISIBLE && stepTwoDone) || stepTwoLayout.getVisibility() == View.GONE) && 
                ((stepThreeLayout.getVisibility() == View.VISIBLE && stepThreeDone) || stepThreeLayout.getVisibility() == View.GONE));
    }

    @Override
    public void onClick(View v) {
        // A single listener serves every popup and tells them apart by view id.
        switch (v.getId()) {
        case R.id.page1:
            stepOneDone = true;
            SettingTipHelper.requestAlertWindowPermission(context);
            onGuideStepDone(stepOneImage);
            break;
        case R.id.page2:
            stepTwoDone = true;
            SettingTipHelper.requestAutoStartPermission(context);
            onGuideStepDone(stepTwoImage);
            break;
            
        case R.id.page3:
            stepThreeDone = true;
            SettingTipHelper.requestCloseSystemLockPermission(context);
            onGuideStepDone(stepThreeImage);
            break; 
            
        case R.id.btn_enter:
            LockScreenManager.getInstance(context).startLockService(false);
            dismissAll();
            break;
            
        case R.id.feedback_opinion:
            Intent intent = new Intent(context, FeedBackActivity.class);
            context.startActivity(intent);
            break;
            
        case R.id.update_cancel_button:
            // Dismisses whatever the shared popup field currently points to.
            popup.dismiss();
            break;
            
        case R.id.update_off_button:
            // Without a network the update popup stays open and only a toast is shown.
            if (!NetworkHelper.getInstance().isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.network_not_open, Toast.LENGTH_SHORT).show();
                return;
            }
            // The download thread starts first, and closing the popups afterwards does not stop
            // it.
            startDownload();
            dismissAll();
            break;
        case R.id.update_cancel_hint:
            dismissAll();
            break;

        default:
            break;
        }
        
    }
    


}
