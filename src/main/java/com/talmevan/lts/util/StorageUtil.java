package com.talmevan.lts.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {
	
	public static File getStorageDir (Context context)
	{
		/*
		 * Check for external storage media
		 * if available, use the app's external files folder
		 * otherwise, use internal storage
		 */
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return context.getExternalFilesDir(null);
		else
			return context.getFilesDir();
	}
}
