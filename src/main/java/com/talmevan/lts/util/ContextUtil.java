package com.talmevan.lts.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;
import com.d.a.b.h;
import com.d.a.b.j;
import com.talmevan.lts.model.VersionInfo;

import java.io.File;

public class ContextUtil extends Application {

	private static Context appContext;
	public static String appVersion;
	public static File imageDir,altImageDir;
	public static String primaryText = "";
	public static String secondaryText = "";
	public static int pendingCount = 0;
	public static int activeCount = 0;
	public static boolean enabled = true;
	
	public static Context getAppContext()
	{
		return appContext;
	}
	public static VersionInfo networkHelper;
	
	private String logTag = "ContextUtil";

	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = getApplicationContext();
		if (Environment.getExternalStorageState().equals(
			    Environment.MEDIA_MOUNTED)){
			imageDir = new File("/sdcard/lts_images");
			altImageDir = new File("/sdcard/lts_images1");
		}else{//Default to internal storage if no sdcard present
			imageDir = new File(getApplicationContext().getFilesDir().getPath() + "/images");
			altImageDir = new File(getApplicationContext().getFilesDir().getPath() + "/images1");
		}
		
		// The built display options are not passed to the configuration below
		new f_2(). 
				a(true).
				b(true).
				a(Bitmap.Config.RGB_565).
				a(com.d.a.b.a.e.IN_SAMPLE_POWER_OF_2).
				a();
		
		h ivc = new j(this.getApplicationContext()).
				a(480, 800).
				a(480, 800, null).
				a(3).
				b(4).
				a(com.d.a.b.a.h.FIFO).
				a().
				a(new com.d.a.a.b.a.b(2 * 1024 * 1024)).
				c(2 * 1024 * 1024).
				d(13).
				a(new com.d.a.a.a.a.b(imageDir)).
				e(50 * 1024 * 1024).
				f(100).
				a(new com.d.a.a.a.b.b()).
				a(new com.d.a.b.d.a(this.getApplicationContext())).
				a(d_2.t()).
				b().
				c();
		
		g_2.a().a(ivc);
	}
}
