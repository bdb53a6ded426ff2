/*
 * Static holder for sound effects and looping background music. init expects the MainActivity as
 * its context, routes the volume keys to the music stream, creates the music player and then loads
 * eight effects into a SoundPool under keys 1 to 8. playSound does nothing while soundSt is off,
 * and startMusic does nothing while musicSt is off. setMusicSt starts or pauses the music at once.
 */
package com.jaldarex.shuzilianxianing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Random;

@SuppressLint("UseSparseArrays")
public class SoundPlayer {
	private static Context context;
	
	private static HashMap<Integer, Integer> soundMap;
	private static SoundPool soundPool;
	private static MediaPlayer music;
	
	private static boolean musicSt = true; //音乐是否开启
	private static boolean soundSt = true; //音效是否开启
	
	/**
	 * There is only one track, so the random choice in initMusic always picks index 0.
	 */
	private static final int[] musicId = {R.raw.sound_background};
	
	public static void init(Context c){
		context = c;
		((MainActivity) c).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initMusic();
		initSound();
	}
	
	/* 初始化声音 */
	private  static void initSound() {
		// Up to 10 effects can play at the same time on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		soundMap = new HashMap<Integer, Integer>();
		// Setting uses key 2 for its toggles and key 7 for the back button.
		soundMap.put(1, soundPool.load(context, R.raw.clear, 1));
		soundMap.put(2, soundPool.load(context, R.raw.eff_click, 1));
		soundMap.put(3, soundPool.load(context, R.raw.eff_connect, 1));
		soundMap.put(4, soundPool.load(context, R.raw.eff_fail, 1));
		soundMap.put(5, soundPool.load(context, R.raw.eff_move, 1));
		soundMap.put(6, soundPool.load(context, R.raw.eff_moveback, 1));
		soundMap.put(7, soundPool.load(context, R.raw.eff_page, 1));
		soundMap.put(8, soundPool.load(context, R.raw.eff_refresh, 1));
	}
	
	/* 初始化音乐 */
	private static void initMusic() { 
		int r = new Random().nextInt(musicId.length);
		music = MediaPlayer.create(context, musicId[r]);
		music.setLooping(true); //循环播放
	}
	
	/**
	 * Keys with no loaded effect are ignored. Effects play at full volume on both channels, with
	 * priority 1, no loop and normal speed.
	 */
	public static void playSound(int key) {
		if(soundSt){
			Integer soundId = soundMap.get(key);
			if (soundId != null) {
				soundPool.play(soundId, 1, 1, 1, 0, 1);
			}
		}
	}
	
	public static void pauseMusic(){
		if(music.isPlaying()){
			music.pause();
		}
	}
	
	public static void startMusic(){
		if(musicSt){
			music.start();
		}
	}
	
	/**
	 * The old player is released before a new one is created; the new track then starts only if
	 * musicSt is on.
	 */
	public static void changeAndPlayMusic(){
		if(music != null){
			music.release();
		}
		initMusic();
		startMusic();
	}

	public static void boom() {
		
	}

	public static boolean getMusicSt() {
		return musicSt;
	}

	//设置音乐是否开启，st为true则播放，为false则暂停
	public static void setMusicSt(boolean st) { 
		musicSt = st;
		if(st){
			music.start();
		}
		else{
			music.pause();
		}
	}

	public static boolean getSoundSt() {
		return soundSt;
	}

	//设置按钮音效是否可用，为true则可用
	public static void setSoundSt(boolean st) {
		// Only playSound checks this flag, so effects that are already playing are not stopped
		// here.
		soundSt = st;
	}
}
