/*
 * Loads one raw sound, found by the resource name rev_user_mes_sound, into a SoundPool under key 1
 * when the object is built. playSound then plays it on the music stream, scaled to the device's
 * current music volume.
 */
package cn.com.midelia.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.com.midelia.util.ResourceUtils;

import java.util.HashMap;

/**
 * 在某个过程中实现声音的播放
 * */
public class SoundPoolMusic {
	private SoundPool soundPool;
	/**
	 * Maps caller keys to SoundPool sound IDs. Only key 1 is filled, so any other key gets null
	 * from get, and unboxing that null into play throws a NullPointerException.
	 */
	private HashMap<Integer, Integer> voiceMap;
	private Context context;

	public SoundPoolMusic(Context context) {
		this.context = context;
		// Up to five streams can play at once.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		voiceMap = new HashMap<Integer, Integer>();
		voiceMap.put(1, soundPool.load(context, ResourceUtils.getIdByName(
				context, "rev_user_mes_sound", "raw"), 1));

	}

	public void playSound(int sound, int loop) {
		if (context != null) {
			AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (mgr != null) {
				float streamVolumeMax = mgr.getStreamMaxVolume(
						AudioManager.STREAM_MUSIC);
				float streamVolumeCurrent = mgr
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				// This turns the stream level into the 0.0 to 1.0 range that play expects. For
				// example, 6 out of a maximum of 15 gives 0.4, used for both channels.
				float volume = streamVolumeCurrent / streamVolumeMax;
				/* soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate)
				 * :soundID: 声音对象
				 * :leftVolume: 播放音量（左声道）范围为0.0到1.0
				 * :rightVolume: 播放音量（右声道）范围为0.0到1.0
				 * :priority: 优先级该数字越大优先级别越高
				 * :loop: 0为只放一次，-1（或任意负数）为循环,1为放两次，。。。以此类推										!!重复次数为loop+1次，即重复loop次，再播放1次
				 * :rate: 为回放速度，0.5为一半速度，1.0为正常速度，2.0为双倍速度	所以rate大于2无效*/
				soundPool.play(voiceMap.get(sound), volume, volume, 1, loop,
						1f);
			}
		}
	}
}
