/*
 * Runs the password-change request off the main thread and reports the outcome. onPreExecute shows
 * the loading dialog, doInBackground sends the request, and onPostExecute hides the dialog, toasts
 * the server message and closes the screen on success.
 */
package com.velverio.iqdii.me;

import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.me.bean.ReqChangePassword;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;

class ChangeThePasswordActivity$1 extends AsyncTask<Void, Void, Msg> {
  final ChangeThePasswordActivity activity;
  private final LoadingDialog dialog;

  ChangeThePasswordActivity$1(ChangeThePasswordActivity activity, LoadingDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  /**
   * Builds the request from the user id in the activity's params, the trimmed old and new password
   * texts and a fixed tag, then blocks on UserManager until a Msg comes back.
   */
  protected Msg doInBackground(Void... voids) {
    return UserManager.requestChangePassword(new ReqChangePassword(this.activity.getParams_2().getUid(), this.activity.mTextViewJMM.getText().toString().trim(), this.activity.mTextViewXMM.getText().toString().trim(), "txz"), new ReqParams(this.activity.getParams_2()));
  }
  
  protected void onPostExecute(Msg result) {
    this.dialog.dismiss();
    // Only result 1 closes the activity. Codes -1, 0, 2 and -88 only toast the message, and any
    // other code shows nothing once the dialog is gone.
    if (result.getResult() == 1) {
      Utils.showTostCenter(this.activity, result.getMsg());
      this.activity.finish();
    } else if (result.getResult() == -1) {
      Utils.showTostCenter(this.activity, result.getMsg());
    } else if (result.getResult() == 0) {
      Utils.showTostCenter(this.activity, result.getMsg());
    } else if (result.getResult() == 2) {
      Utils.showTostCenter(this.activity, result.getMsg());
    } else if (result.getResult() == -88) {
      Utils.showTostCenter(this.activity, result.getMsg());
    } 
  }
  
  protected void onPreExecute() {
    this.dialog.show();
  }
}
