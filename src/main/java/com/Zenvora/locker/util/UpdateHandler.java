package com.Zenvora.locker.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.Zenvora.locker.R;

/**
* 更新Handler
*/
class UpdateHandler extends Handler {
	final PopupManager owner;
	UpdateHandler(PopupManager owner){
	    this.owner = owner;
	}	    		
		             
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Codes: 5 means the download started, 6 carries an Integer percent in obj, 7 means
		// finished, 4 means failed.
		case 5:
		    owner.showDownloadPopup();
            // progressBar exists only once showDownloadPopup has inflated its layout, so the show
            // call must come first.
            this.owner.progressBar.setMax(100);
            this.owner.progressBar.setProgress(0);
            FontManager.getInstance().setFontText(this.owner.progressText, "0 %");
            break;
			
		case 6://更新进度
		    try {
                this.owner.progressBar.setProgress((Integer)msg.obj);
                FontManager.getInstance().setFontText(this.owner.progressText, ((Integer)msg.obj).intValue() + "%");
            } catch (Exception e) {
                owner.dismissAll();
                e.printStackTrace();
            }		    
		    break;
		case 7://下载完成
		    owner.dismissAll();
		    break;
		case 4:
		    owner.dismissAll();
            Toast.makeText(PopupManager.context, R.string.download_failure, Toast.LENGTH_SHORT).show();
            break;
		}
	}
}
