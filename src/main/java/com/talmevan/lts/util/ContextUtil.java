/*
 * Sets up process-wide state when the app starts: it stores the application context, picks the
 * folders for cached images, and initialises the shared ImageLoader. onCreate puts imageDir under
 * the SD card path when external storage is mounted and under the app's internal files folder
 * otherwise. It then builds an image loader configuration whose disk cache lives in imageDir. The
 * static fields are shared by all code in the process and keep their values until the process
 * ends.
 */
package com.talmevan.lts.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talmevan.lts.model.VersionInfo;

import java.io.File;

public class ContextUtil extends Application {

	/**
	 * Null until onCreate runs, so getAppContext returns null if it is called earlier.
	 */
	private static Context appContext;
	/**
	 * Plain statics shared across the process; they return to their initial values only after a
	 * process restart.
	 */
	public static String sessionCookie;
	public static File imageDir,altImageDir;
	public static String categoryId = "";
	public static String searchText = "";
	public static int cartCount = 0;
	public static int orderCount = 0;
	public static boolean enabled = true;
	
	public static Context getAppContext()
	{
		return appContext;
	}
	public static VersionInfo catalogVersions;
	
	private String logTag = "ContextUtil";

	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = getApplicationContext();
		// Both directories come from the same check, so imageDir and altImageDir always sit on the
		// same storage.
		if (Environment.getExternalStorageState().equals(
			    Environment.MEDIA_MOUNTED)){
			imageDir = new File("/sdcard/lts_images");
			altImageDir = new File("/sdcard/lts_images1");
		}else{//Default to internal storage if no sdcard present
			imageDir = new File(getApplicationContext().getFilesDir().getPath() + "/images");
			altImageDir = new File(getApplicationContext().getFilesDir().getPath() + "/images1");
		}
		
		// The built display options are not passed to the configuration below
		new DisplayImageOptions.Builder(). 
				cacheInMemory(true).
				cacheOnDisk(true).
				bitmapConfig(Bitmap.Config.RGB_565).
				imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).
				build();
		
		// The disk cache writes into imageDir, so imageDir must be set first. The LRU memory cache
		// gets 2 * 1024 * 1024 = 2,097,152 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext()).
				memoryCacheExtraOptions(480, 800).
				diskCacheExtraOptions(480, 800, null).
				threadPoolSize(3).
				threadPriority(4).
				tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO).
				denyCacheImageMultipleSizesInMemory().
				memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024)).
				memoryCacheSize(2 * 1024 * 1024).
				memoryCacheSizePercentage(13).
				diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(imageDir)).
				diskCacheSize(50 * 1024 * 1024).
				diskCacheFileCount(100).
				diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator()).
				imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(this.getApplicationContext())).
				defaultDisplayImageOptions(DisplayImageOptions.createSimple()).
				writeDebugLogs().
				build();
		
		// Must run before any ImageLoader display call elsewhere, which is why it sits in
		// Application.onCreate.
		ImageLoader.getInstance().init(config);
	}
}
