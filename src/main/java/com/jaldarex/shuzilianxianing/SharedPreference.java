/*
 * Static access to the app's private preferences file "ConnectAll" and to level data stored as
 * asset files node<order>.txt. init must be given a Context before any other method is called,
 * because each method uses sp or context. The language and level-completion flags are booleans
 * that default to false. Each line of a level file describes one level.
 */
package com.jaldarex.shuzilianxianing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SharedPreference {
	private static Context context;
	private static SharedPreferences sp;
	
	public static void init(Context c) {
		context = c;
		sp = context.getSharedPreferences("ConnectAll", Context.MODE_PRIVATE); //创建shared preference对象
	}
	
	/* 语言设置 ，默认中文 ,true为英文*/
	public static boolean getLanguage(){
		// false, the default, means Chinese and true means English.
		return sp.getBoolean("language", false);
	}
	
	public static void setLanguage(){
		// Toggles by reading the current value and writing its opposite; commit writes the value
		// before returning.
		sp.edit().putBoolean("language", !getLanguage()).commit();
	}
	
	/* 判断某关是否完成，默认没完成 */
	public static boolean getLevelFulfill(int order, int level){ 
		// The key combines the pack and the level, e.g. order 2 and level 5 give "Level 2 5".
		return sp.getBoolean("Level " + order + " " + level, false);
	}
	
	/* 设置某一关已完成 */
	public static void setLevelFulfill(int order, int level) {
		sp.edit().putBoolean("Level " + order + " " + level, true).commit();
	}
	
	/* 得到该文件总共有多少关 */
	public static int getPackCnt(int order) {
		InputStream is;
		int cnt = 0;
		try {
			is = context.getResources().getAssets().open("node" + order + ".txt");
			BufferedReader input = new BufferedReader(new InputStreamReader(is));
			while (input.readLine() != null) {
				cnt++;
			}
			input.close();
			return cnt;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return cnt;
	}
	
	/* 读取数据包中的某一关信息 */
	public static ArrayList<Point> getLevelInfo(int order, int level) {
		ArrayList<Point> listBall = new ArrayList<Point>();
		InputStream is;
		try {
			is = context.getResources().getAssets().open("node" + order + ".txt");
			BufferedReader input = new BufferedReader(new InputStreamReader(is));
			String line;
			
			// Levels are numbered from 1. For a level of 0 or less, or one past the last line, the
			// loop reads to the end, line ends up null and the list stays empty.
			int tmp = 0;
			while((line = input.readLine()) != null){
				tmp += 1;
				if(tmp == level){
					break;
				}
			}
			input.close();
			
			if(line != null){ //没有该关时返回空列表
				// Each point takes 4 characters: a single-digit x, a separator, a single-digit y
				// and a separator. The last separator may be missing, e.g. "1,2;3,4" gives (1,2)
				// and (3,4). Only IOException is caught here.
				for(int i = 0; i < line.length(); i += 4){
					int x = Integer.parseInt(line.substring(i, i + 1));
					int y = Integer.parseInt(line.substring(i + 2, i + 3));
					listBall.add(new Point(x, y));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return listBall;
	}
}
