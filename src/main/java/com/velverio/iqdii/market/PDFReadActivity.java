/*
 * Shows a downloaded PDF from the app's iqdiiDown folder one page at a time as a screen-sized
 * bitmap in an ImageView, with previous and next buttons and an "n/total" label. The file name
 * arrives in the "pdf" extra and is joined to that folder. If opening the file or getting its
 * first page throws, the file is handed to an external viewer through a chooser, and this screen
 * finishes. Touch events pan and pinch-zoom the image through matrix, which is rebuilt from
 * savedMatrix on each move and clamped by keepInSight.
 */
package com.velverio.iqdii.market;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.vudroid.pdfdroid.codec.PdfDocument;
import org.vudroid.pdfdroid.codec.PdfPage;
import org.vudroid.pdfdroid.codec.a_2;

public class PDFReadActivity extends Activity{
	private a_2 pdf_conext;
	ImageView view;
	PdfDocument pdfDocument;
	/**
	 * Zero-based index of the page shown; the label shows pageIndex+1.
	 */
	int pageIndex = 0;
	int pageCount = 0;
	private String fileDir;
	Button btn1,btn2;
	TextView tv;
	/**
	 * Display size in pixels, used both as the render size and as the bounds in keepInSight.
	 */
	float screen_width;
	float screen_height;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fileDir = getExternalFilesDir("iqdiiDown").getPath();
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.market_pdf);
		String path = this.getIntent().getStringExtra("pdf");
		Log.i("infoPDF", path);
		Display display = getWindowManager().getDefaultDisplay();
		screen_width = display.getWidth();
	    screen_height = display.getHeight();

		view = (ImageView) findViewById(R.id.imageView1);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		tv = (TextView) findViewById(R.id.text);
		pdf_conext = new a_2();
		PdfPage page = null;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// Both calls sit inside the try, so a failure at either one falls through to the
				// external-viewer path.
				pdfDocument = pdf_conext.a(fileDir+"/"+path);
				page = pdfDocument.a(pageIndex);
			}else{
				Toast.makeText(PDFReadActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			// the built-in renderer failed: hand the file to an external PDF reader
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try {
					Intent intent = getPdfFileIntent(fileDir+"/"+path);
					PackageManager pManager= getPackageManager();
					List<ResolveInfo> appList = pManager.queryIntentActivities(intent, 0);
					Intent shareFile = null;
					// Each matching activity whose package or class name contains "qq" is skipped;
					// the first remaining target becomes the chooser's main intent and the rest
					// are offered as initial intents.
					if(!appList.isEmpty()){
						List<Intent> targetShareIntents = new ArrayList<Intent>();
						for(ResolveInfo ri : appList){
							ActivityInfo info = ri.activityInfo;
							if (info.packageName.contains("qq") || info.name.contains("qq")) {
								continue;
							}
							Intent targetIntent = new Intent(intent);
							targetIntent.setPackage(info.packageName);
							targetShareIntents.add(targetIntent);
						}
						// If every match was skipped, remove(0) throws IndexOutOfBoundsException,
						// which ends in the toast asking for a PDF reader.
						shareFile = Intent.createChooser(targetShareIntents.remove(0),
								"Select app to share");
						shareFile.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
					}
					startActivity(shareFile);
					e.printStackTrace();
				} catch (Exception e2) {
					Toast.makeText(PDFReadActivity.this, "此文件请先下载 (福昕 或 adobe) PDF 阅读器 ", Toast.LENGTH_LONG).show();
				}finally{
					// finish runs in every case, so the screen closes whether or not an external
					// viewer opened.
					finish();
				}
			}else{
				Toast.makeText(PDFReadActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// The value stored as pageCount drives the label and the button visibility; with a single
		// page both buttons start hidden.
		pageCount = pdfDocument.a();
		if (pageIndex == 0) {
			btn1.setVisibility(View.INVISIBLE);
		}
		if(pageCount == 1){
			btn2.setVisibility(View.INVISIBLE);
		}
		tv.setText((pageIndex+1)+"/"+pageCount);
		Log.i("info", pdfDocument.a()+"");
		// A rectangle from 0 to 1 on both axes is passed together with the screen size for every
		// page render.
		RectF rectF = new RectF();
		rectF.right = 1;  
		rectF.bottom = 1;  
		Bitmap bitmap = page.a((int)screen_width,(int) screen_height, rectF);
        view.setImageBitmap(bitmap);
        
        btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// After the step, reaching pageCount-1 hides next, and any index above 0 shows
					// previous.
					if(pageIndex<pageCount){
						PdfPage page = pdfDocument.a(++pageIndex);
						RectF rectF = new RectF();
						rectF.right = 1;  
						rectF.bottom = 1;  
						Bitmap bitmap2 = page.a((int)screen_width,(int) screen_height, rectF);
						view.setImageBitmap(bitmap2);
						tv.setText((pageIndex+1)+"/"+pageCount);
						view.invalidate();
						if(pageIndex == pageCount-1){
							btn2.setVisibility(View.INVISIBLE);
						}
						if(pageIndex>0){
							btn1.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					if(pageIndex>=0){
						// The pre-decrement fetches the page at pageIndex-1; reaching 0 hides
						// previous, and next is shown again.
						PdfPage page = pdfDocument.a(--pageIndex);
						RectF rectF = new RectF();
						rectF.right = 1;  
						rectF.bottom = 1;  
						Bitmap bitmap2 = page.a((int)screen_width,(int) screen_height, rectF);
						view.setImageBitmap(bitmap2);
						tv.setText((pageIndex+1)+"/"+pageCount);
						view.invalidate();
						if(pageIndex == 0){
							btn1.setVisibility(View.INVISIBLE);
						}
						if(pageIndex<pageCount){
							btn2.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/** 
     * 构建打开 PDF 文件的 VIEW Intent
     */  
    public Intent getPdfFileIntent(String path) {  
        Intent intent = new Intent(Intent.ACTION_VIEW);  
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        Uri uri = Uri.fromFile(new File(path));  
        intent.setDataAndType(uri, "application/pdf");  
        return intent;  
    }


	/**
	 * Keeps the image at no less than its base size and with no gap at an edge: scale is raised to
	 * at least 1, and translation is held at most 0 and at least the screen size minus the scaled
	 * size. With width 1080 and scale 2, horizontal translation stays between -1080 and 0.
	 */
	private void keepInSight(Matrix matrix) {
	    float[] float9 = new float[9];  
	    matrix.getValues(float9);  
	    if(float9[Matrix.MSCALE_X] < 1){  
	        float9[Matrix.MSCALE_X] = 1;  
	    }  
	    if(float9[Matrix.MSCALE_Y] < 1){  
	        float9[Matrix.MSCALE_Y] = 1;  
	    }  
	    if(float9[Matrix.MTRANS_X] > 0){  
	        float9[Matrix.MTRANS_X] =0;  
	    }  
	    if(float9[Matrix.MTRANS_Y] > 0){  
	        float9[Matrix.MTRANS_Y] =0;  
	    }  
	    float x = screen_width - screen_width*float9[Matrix.MSCALE_X];  
	    if(float9[Matrix.MTRANS_X] < x){  
	        float9[Matrix.MTRANS_X] = x;  
	    }  
	    float y = screen_height - screen_height*float9[Matrix.MSCALE_X];  
	    if(float9[Matrix.MTRANS_Y] < y){  
	        float9[Matrix.MTRANS_Y] = y;  
	    }  
	    matrix.setValues(float9);  
	}  
	
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * Gesture state: DRAG after the first finger goes down, ZOOM once a second finger lands more
	 * than 10 pixels away, NONE after any finger lifts.
	 */
	int mode = NONE;
	
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	
	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger spacing when ZOOM began; each move scales by the new spacing divided by this.
	 */
	float oldDist = 1f;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    switch(event.getAction()&MotionEvent.ACTION_MASK){
	        //手指压下屏幕
	        case MotionEvent.ACTION_DOWN:
	            mode = DRAG;
	            // Starts from the view's current matrix, so a new drag continues from the last pan
	            // or zoom.
	            matrix.set(view.getImageMatrix());
	            savedMatrix.set(matrix);
	            start.set(event.getX(), event.getY());
	            break;
	        //手指离开屏幕
	        case MotionEvent.ACTION_POINTER_UP:
	            //当报点从屏幕上离开的时候
	        case MotionEvent.ACTION_UP:
	            mode = NONE;
	            break;
	        //当触点按下的时候
	        case MotionEvent.ACTION_POINTER_DOWN:
	            oldDist = spacing(event);
	            //如果连续两点距离大于10，则判定为多点模式
	            if(oldDist>10){
	                savedMatrix.set(matrix);
	                midPoint(mid, event);
	                mode = ZOOM;
	            }
	            break;
	        case MotionEvent.ACTION_MOVE:
	            if(mode==DRAG){
	                // Reapplying the whole offset to savedMatrix keeps moves from compounding: a
	                // finger 40 pixels right of start always gives a 40-pixel shift over the saved
	                // matrix.
	                matrix.set(savedMatrix);
	                matrix.postTranslate(event.getX()-start.x, event.getY()-start.y);
	                keepInSight(matrix);
	            }else if(mode==ZOOM){
	                //两点间的距离
	                float newDist = spacing(event);
	                if(newDist>10){
	                    matrix.set(savedMatrix);
	                    // When the spacing goes from 100 to 250 pixels the scale is 2.5, applied
	                    // around the midpoint fixed when the second finger landed.
	                    float scale = newDist/oldDist;
	                    matrix.postScale(scale, scale, mid.x, mid.y);
	                    keepInSight(matrix);
	                }
	            }
	            break;
	    }
	    // The matrix is applied after every event, including down and up.
	    view.setImageMatrix(matrix);
		return true;
	}
	/** 
	 *  计算两个触控点的中点坐标 
	 *  @param point 中点 
	 *  */  
	private void midPoint(PointF point, MotionEvent event) {  
	    // Only pointers 0 and 1 are used; any further fingers are ignored, here and in spacing.
	    float x = event.getX(0) + event.getX(1);  
	    float y = event.getY(0) + event.getY(1);  
	    point.set(x / 2, y / 2);  
	} 
	/** 
	 * 计算两个触控点的距离 
	 */  
	private float spacing(MotionEvent event){  
	    float x = event.getX(0) - event.getX(1);  
	    float y = event.getY(0) - event.getY(1);  
	    return FloatMath.sqrt(x*x + y*y);  
	}
	
}
