/*
 * Holds app-wide static settings and two start-up routines: copying the bundled database from
 * assets into the app's database directory, and deciding whether ads or comment prompts are
 * allowed. On a version's first run, initDatabaseFile deletes the existing database so the asset
 * copy replaces it. It copies only when no file exists. setAdCommentAllowed keeps a launch counter
 * in the "SP" preferences and combines it with a date read from a string resource.
 */
package com.telsaria.mandarin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telsaria.mandarin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SharedPrefers {
	public static final int maxGridItemCount = 40;
	public static boolean isZhCN = true;
	public static String sqlTableName = "";
	public static boolean isCommentTriggered = false;
	public static boolean music_btn_state = false;
	public static boolean voice_btn_state = true;
	public static int commentStatus = 0;
	public static final String DB_NAME = "mandarin.db";
	public static final String DB_DIR = "/data/data/com.telsaria.mandarin/databases/";
	public static boolean isThisVerFstRun = false;
	public static final String TAG = "TELSARIA_LOG";

	public static long offers1 = -1;
	public static long offers2 = -1;
	public static final String APPID = "YOUR_APP_ID";

	public static final String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";

	public static final String BannerPosID = "YOUR_BANNER_POS_ID";



	public static boolean offer_flag = true;



	public static void initDatabaseFile(Context context) {
		// The deletion branch is reached only when the directory already existed. A newly created
		// directory cannot hold an old database.
		File dbDir = context.getDatabasePath(DB_NAME).getParentFile();
		if (!dbDir.exists()) {
			dbDir.mkdirs();
		} else if (SharedPrefers.isThisVerFstRun) {
			context.deleteDatabase(SharedPrefers.DB_NAME);
		}
		File dbFile = new File(dbDir, DB_NAME);
		if (!dbFile.exists()) {
			try {
				loadFile(context, dbFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void loadFile(Context context, File dbFile)
			throws IOException {
		try (InputStream is = context.getAssets().open(DB_NAME);
				FileOutputStream fos = new FileOutputStream(dbFile)) {
			Log.i("test", "fos=" + fos);
			Log.i("file", "dbFile=" + dbFile);
			byte[] buffer = new byte[1024];
			int i = -1;
			// read returns -1 at the end of the stream, which ends the loop. Each pass writes only
			// the i bytes actually read.
			while ((i = is.read(buffer)) > 0) {
				Log.i("test", "得到");
				fos.write(buffer, 0, i);
			}
			fos.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
			// A partial copy is removed, so the next launch copies the asset again.
			dbFile.delete();
		}

	}
	/**
	 * 广告或评论权限重置,由计数器和限制时间组成
	 *
	 * "openCounts" 累计次数
	 * */

	public static boolean isAdCommentAllowed = true;//取决条件:累计次数不大于指定值且当前时间不晚于指定日期时关闭,否则开启
	public static void setAdCommentAllowed(Context context){
		SharedPreferences sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
		int openCounts = sp.getInt("openCounts",0);
		// The counter stops growing at 5, since any value above 4 already allows ads. openCounts
		// keeps the value read before this increment.
		if(openCounts<=4){
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("openCounts",openCounts + 1);
			editor.commit();
		}

		Date curDate = new Date();
		Date givenDate = new Date();
		String toDay =context.getResources().getString(R.string.adOrComment_allowed_date);
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
		try {
			givenDate = format.parse(toDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Example: a stored count of 4 is written as 5 but tested here as 4, so the counter allows
		// only from the next launch. If parsing fails, givenDate stays a Date made after curDate,
		// so only the counter can allow.
		if(givenDate.before(curDate) || openCounts>4){
			isAdCommentAllowed = true;
		}else {
			isAdCommentAllowed = false;
		}
	}
}
