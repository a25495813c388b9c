/*
 * Shows the splash screen, using a PNG from external storage when one can be decoded. It then
 * schedules two delayed steps: the update service start after 1.5 seconds and SplashJumpRunnable
 * after 3 seconds.
 */
package com.cydalio.airquality;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;

public class SplashActivity extends Activity {
	private final int splashDelay = 3000;
	private final int updateDelay = 1500;
	private static final String splashImagePath = Environment.getExternalStorageDirectory() + "/AirQuality/splash.png";
	private ImageView splashImage;
	
	/**
	 * Returns null when the file is missing or unreadable, since FileNotFoundException is an
	 * IOException, or when decodeStream cannot decode it; try-with-resources closes the stream
	 * either way.
	 */
	private static Bitmap loadBitmap(String localFileName){
		Bitmap icon = null;
		try(FileInputStream fis = new FileInputStream(localFileName)){
			icon= BitmapFactory.decodeStream(fis);
			return icon ;
		}catch(IOException e){
			e.printStackTrace();
			return icon ;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splashImage = (ImageView) findViewById(R.id.welcome_image_view);
		Bitmap bitmap = loadBitmap(splashImagePath);
		if(bitmap != null){
			splashImage.setImageBitmap(bitmap);
		}
		new Handler().postDelayed(new SplashJumpRunnable(this), splashDelay);
        new Handler().postDelayed(new SplashUpdateStarter(this), updateDelay);
	}
}
