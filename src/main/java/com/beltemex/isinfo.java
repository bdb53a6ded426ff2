package com.beltemex;

/**
 * Display settings for the ad calls.
 */
public class isinfo {
	private int jushowModenum=0;

	public int getjushowModenum(){
		return jushowModenum;
	}
}
