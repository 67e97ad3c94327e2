/*
 * Shows a stock news item's title and relative time, then on a tap downloads its PDF attachment on
 * a worker thread into the app's iqdiiDown folder and opens PDFReadActivity with the file name.
 * The worker thread reports to mHandler with codes 0 and 3, and onResume sends code 1; the handler
 * swaps the download button and the progress layout on the main thread. SaveData picks a file
 * name, reuses a non-empty existing file, prunes the oldest file once the folder holds 15 or more,
 * and streams the response through sava. An attachment value that does not start with "http" is
 * first resolved through getMessageById.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqGetMessageById;
import com.velverio.iqdii.datamanager.bean.ResGetMessageById;
import com.velverio.iqdii.datamanager.bean.StockNews;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.RelativeDateFormat;

import android.content.Intent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

public class PDFActivity extends BaseActivity implements View.OnClickListener{

	private Button mButtonBack;
	Button mButtonDowload;
	private TextView mTextViewTitle;
	private TextView mTextViewTime;
	StockNews mStockNews;
	private ImageView mImageView;
	/**
	 * Download directory, the app's own "iqdiiDown" storage folder (set in onCreate). PDFReadActivity rebuilds the file path from this same directory plus the
	 * name passed in the "pdf" extra, so the two values must stay equal.
	 */
	private String fileDir;
	private File file;
	/**
	 * Folder contents keyed by last-modified time, rebuilt on each getFilePathName call, so
	 * firstKey is the oldest file; files sharing a timestamp keep only the last one put.
	 */
	private TreeMap<Long, File> tm;
	/**
	 * Name of the file SaveData last chose; the worker thread reads it when it builds the reader
	 * intent.
	 */
	String pdfname="";
	private Thread mThread;
	RelativeLayout mRelativeLayoutDownload;
	private RelativeLayout mPdfTopBarBg;
	/**
	 * Set true by sava after a write, or when the file already exists, and reset to false just
	 * before the reader is launched.
	 */
	boolean isFinish = false;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mButtonDowload.setVisibility(View.GONE);
				mRelativeLayoutDownload.setVisibility(View.VISIBLE);
				break;
			case 1:
				mButtonDowload.setVisibility(View.VISIBLE);
				mRelativeLayoutDownload.setVisibility(View.GONE);
				break;
			case 3:
				mButtonDowload.setVisibility(View.VISIBLE);
				mButtonDowload.setText("下载失败点击重试");
				mRelativeLayoutDownload.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fileDir = getExternalFilesDir("iqdiiDown").getPath();
		setContentView(R.layout.ly_comm_pda);
		findViews();
		init();
		setListeners();
		setLongClickShareView(mPdfTopBarBg);
	}

	private void findViews() {
		mPdfTopBarBg = (RelativeLayout) findViewById(R.id.rl_pda_topbar_bg);
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mButtonDowload = (Button) findViewById(R.id.bt_download);
		mTextViewTitle = (TextView) findViewById(R.id.tv_title);
		mTextViewTime = (TextView) findViewById(R.id.tv_time);
		mImageView = (ImageView) findViewById(R.id.iv_loading);
		mRelativeLayoutDownload = (RelativeLayout) findViewById(R.id.rl_downloading);
		
	}
	@SuppressLint("SimpleDateFormat")
	private void init() {
		mStockNews = (StockNews) this.getIntent().getSerializableExtra("stock");
		// The pattern uses single-letter minute and second fields; a time that fails to parse
		// leaves date null when it is formatted.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:m:s");  
		Date date = null;
		try {
			date = sdf1.parse(mStockNews.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}  
		mTextViewTime.setText(RelativeDateFormat.format(date));
		mTextViewTitle.setText("" + mStockNews.getTitle());
		mImageView.setBackgroundResource(R.anim.loading_rotate);
		AnimationDrawable rocketAnimation = (AnimationDrawable) mImageView.getBackground();  
		rocketAnimation.start();
	}
	private void setListeners() {
		mButtonBack.setOnClickListener(this);
		mButtonDowload.setOnClickListener(this);
	}
	public boolean SaveData(String url) {
		File fileDirt = null;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// A link ending in .pdf or .PDF keeps its last path segment as the name, e.g.
				// ".../report.pdf" gives "report.pdf".
				if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
					pdfname = url.substring(url.lastIndexOf("/") + 1, url.length());
				} else {
					// Other links use their last nine characters plus .PDF, e.g. "...id=123456789"
					// gives "123456789.PDF"; a link shorter than nine characters throws, and the
					// catch returns false.
					pdfname = url.substring(url.length() - 9, url.length()) + ".PDF";
				}
				
				file = new File(fileDir+"/"+pdfname);
        		fileDirt = new File(fileDir);
        		Log.i("info===", fileDirt.exists() +"===" + pdfname);
        		// A non-empty file already at this path counts as downloaded and is reused with no
        		// network request.
        		if(file.getParentFile().exists() && file.length() != 0){
        			return true;
        		}else{
        			if (fileDirt.exists()){
            			File[] files = getFilePathName(fileDirt);
            			Log.i("info", files.length+"---");
                		// With 15 or more files present, the oldest by modification time is
                		// deleted before the new download.
                		if (files.length >= 15) {
                			delete(tm.get(tm.firstKey()).getPath());
            			}
            		}
	        		// Any exception while fetching or writing is caught below and reported as
	        		// false, which the caller turns into the retry state.
	        		InputStream inputStream = HttpEntityUtil.getEntity(url).getContent();
	        		sava(file, inputStream);
	        		inputStream.close();
	    			return true;
        		}
        	}else{
        		return false;
        	}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Records each file in tm by lastModified and prints them in ascending time order; the raw
	 * listing is returned so its length can be checked.
	 */
	private File[] getFilePathName(File dirt){
		File[] files = null;
		tm = new TreeMap<Long, File>();
		files = dirt.listFiles();
		int size = files.length;
		File file;
		for(int i = 0; i < size; i++){
			file = files[i];
			Long time = new Long(file.lastModified());
			tm.put(time, file);
        }
		for(Long time : tm.keySet()){  
            file = tm.get(time);  
            System.out.println(file.getPath()+"\t======"+time);  
        } 
		return files;
	}
	
	private void delete(String pathName){
		File file = new File(pathName);
		if (file.exists()){
			file.delete();
		}
	}
	/**
	 * Creates the parent directory when missing. A non-empty existing file is left untouched and
	 * counts as finished. A read that breaks off deletes the partial file and rethrows.
	 */
	private void sava(File file, InputStream inputStream) throws IOException {
		if (inputStream == null || file == null) {
			return;
		}
		if (!file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}else{
			if (file.getParentFile().exists() && file.length() != 0) {
				isFinish = true;
				return;
			}
		}
		try {
			FileOutputStream outputStream = new FileOutputStream(file);
			
			// Copies in 512-byte chunks, flushing after each write, until read returns -1.
			byte[] buf = new byte[512];
	        int d = -1;
	        while((d = inputStream.read(buf))!=-1){
	            outputStream.write(buf, 0, d);
	            outputStream.flush();
	        }
	        outputStream.close();
	        isFinish = true;
	        Log.i("info", "下载完成");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			throw e;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			// The download thread is interrupted before leaving, so it opens no reader afterwards.
			// Any exception from interrupt is ignored so that finish still runs.
			if(mThread != null){
				try {
					mThread.interrupt();
				} catch (Exception e) {
				}
			}
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}else if (id == R.id.bt_download) {
			// Code 0 hides the button and shows the progress layout before the worker starts.
			mHandler.sendEmptyMessage(0);
			mThread = new Thread(new Runnable() {
				@Override
				public void run() {
					String url = mStockNews.getAtta_url();
					// A value starting with "http" is downloaded directly; anything else is sent
					// to the message lookup as an id.
					if(url.startsWith("http")) {
						boolean isData = SaveData(url);
						if (isData) {
							Intent intent = new Intent(PDFActivity.this, PDFReadActivity.class);
							intent.putExtra("pdf", pdfname);
							isFinish = false;
							// The reader starts only if back has not interrupted this thread in
							// the meantime.
							if (!Thread.currentThread().isInterrupted()) startActivity(intent);
						} else {
							mHandler.sendEmptyMessage(3);
						}
						return;
					}else{

						// not a direct link: resolve the attachment URL through the message lookup
						ReqGetMessageById reqGetMessageById = new ReqGetMessageById(getParams_2(),url);
						Msg<ResGetMessageById> msg = mDataManager
								.getMessageById(reqGetMessageById);
						// Result 1 means the lookup succeeded, and its atta_url is downloaded like
						// a direct link; any other result shows the retry caption.
						if (msg.getResult() == 1) {

							String atta_url = msg.getT().getMsg().getAtta_url();
							boolean isData = SaveData(atta_url);
							if (isData) {
								Intent intent = new Intent(PDFActivity.this, PDFReadActivity.class);
								intent.putExtra("pdf", pdfname);
								isFinish = false;
								if (!Thread.currentThread().isInterrupted()) startActivity(intent);
							} else {
								mHandler.sendEmptyMessage(3);
							}
							return;
						}else{
							mHandler.sendEmptyMessage(3);
						}
					}

				}
			});
			mThread.start();
        }
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the download button each time the screen comes back, e.g. after returning from
		// the reader.
		mHandler.sendEmptyMessage(1);
	}
	
}
