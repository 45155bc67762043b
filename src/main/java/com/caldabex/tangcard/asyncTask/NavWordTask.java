/*
 * Runs HttpMgr.getNavword off the UI thread while a spinner-only ProgressDialog covers the
 * activity, then warns by toast when nothing usable came back. The activity, the two request
 * values and the dialog are held per instance: onPreExecute shows the dialog, doInBackground
 * performs the request, and onPostExecute dismisses the dialog. The manager writes the navigation
 * text into the cache itself, so this task only needs the returned map to decide whether to warn.
 */
package com.caldabex.tangcard.asyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.caldabex.tangcard.entity.Code;
import com.caldabex.tangcard.entity.Keys;
import com.caldabex.tangcard.entity.Toasts;
import com.caldabex.tangcard.mgr.HttpMgr;

import java.util.Map;

public class NavWordTask  extends AsyncTask<Integer,Integer,Map<String,String>> {
	private static final String tag = NavWordTask.class.getSimpleName();
	private ProgressDialog progressDialog;
	private Activity activity;
	private int l;
	private String op;
	
	public NavWordTask(Activity activity,int l,String op){
		try{
			Log.i(tag, "执行异步线程构造方法");
			this.activity=activity;
			this.l=l;
			this.op=op;
		}catch(Exception e){
			Log.e(tag, e.getMessage());
		}
	}
	
	@Override
	protected void onPreExecute() {
		try{
			Log.i(tag, "开始执行异步线程");
			// A dialog left over from an earlier run on the same instance is dismissed first, so
			// two dialogs are not left stacked over the activity.
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog=null;
			}
			// The dialog gets a null title and message, and its content view is then replaced by a
			// bare ProgressBar, so only the spinner is visible.
			progressDialog = ProgressDialog.show(activity, null, null);
			ProgressBar progressbar = new ProgressBar(activity);
			progressDialog.setContentView(progressbar);
			super.onPreExecute();
		}catch(Exception e){
			Log.e(tag, e.getMessage());
		}
	}

	@Override
	protected Map<String,String> doInBackground(Integer... params) {
		Map<String, String> navword=null;
		try{
			Log.i(tag, "执行异步操作中");
			// Exceptions are caught here so the task still completes; navword then stays null, and
			// onPostExecute shows the network toast.
			navword=HttpMgr.getNavword(activity ,l , op);
		}catch(Exception e){
			Log.e(tag, e.getMessage());
		}
		return navword;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		
	}
	
	@Override
	protected void onPostExecute(Map<String,String> result) {
		super.onPostExecute(result);
		try{
			Log.i(tag, "异步操作执行结束");
			// Null means the manager hit an exception. An empty map means the body was "" (for
			// example, any non-200 status in HttpNetUtil). Both cases are reported as a network
			// problem.
			if(result==null||result.size()==0){
				Toast.makeText(activity, Toasts.network_not_available, Toast.LENGTH_SHORT).show();
			}else{
				if(result.get(Keys.code).equals(Code.CODE)){
					
				}
			}
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog=null;
			}
		}catch(Exception e){
			// The dialog is dismissed on the exception path too, so the spinner is not left on
			// screen.
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog=null;
			}
			Log.e(tag, e.getMessage());
		}
	}

}
