/*
 * Runs the maze game as a full-screen GLES activity that turns the screen on, stays over the lock
 * screen, installs the maze scene manager and plays a three-track raw-resource playlist. One
 * MediaPlayer, created in onCreate, is shared by the lifecycle callbacks: onResume starts it only
 * when the music preference was on, onPause pauses it, and onStop and onDestroy tear it down. When
 * a track ends, onCompletion moves the index on cyclically and playNextSong reloads that same
 * player with the next resource.
 */
package dalmelix.maze.d3D.base;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;

import dalmelix.gles.engine.MainGLESActivity;

import java.io.IOException;

import vrlabyrinth.maze.vr.R;

public class MazeGameActivity extends MainGLESActivity implements MediaPlayer.OnCompletionListener  {
	/**
	 * The playlist; soundsPos indexes it and is shared by onCreate, which picks the first track,
	 * and onCompletion, which advances it.
	 */
	int []soundsRes = {R.raw.d1, R.raw.d2, R.raw.d3};
	int soundsPos=0;
	private MediaPlayer mplayer;
	/**
	 * Read only in onCreate, so a change to the music preference takes effect only when the
	 * activity is created again.
	 */
	private boolean canPlay=false;
        private void requestNewInterstitial() {}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getWindow().addFlags(	WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON		  | 
									WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD	  |
									WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED	  |
									WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON 
								) ;	
		this.enableAccelerometer( true );
		super.onCreate(savedInstanceState);
		setSceneManager( new MazeSceneManager() );
		setVolumeControlStream(AudioManager.STREAM_MUSIC);	
		
		// start the playlist at a time-dependent track
		// currentTimeMillis is positive, so the index is always 0..2; for example 1000 ms % 3 = 1
		// starts on d2.
		soundsPos = (int) (System.currentTimeMillis() % soundsRes.length);
		mplayer = MediaPlayer.create(this, soundsRes[soundsPos]);
		mplayer.setLooping(false); // Set looping
		mplayer.setVolume(100, 100);
		// Looping is off so that each finished track fires onCompletion, which drives the
		// playlist.
		mplayer.setOnCompletionListener(this);
		// The music setting decides whether onResume starts the playlist.
		canPlay = MazePreference.getMusic(this);

		requestNewInterstitial();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		try{
			// isPlaying and pause throw IllegalStateException when the player is not in a valid
			// state, and that exception is swallowed so onPause always completes.
			if(mplayer.isPlaying()) mplayer.pause();
		} catch(IllegalStateException e){} //just ignore					
	}
	@Override
	protected void onResume() {
		super.onResume();		
		// start resumes a paused track from where it stopped, and an IllegalStateException from a
		// player that cannot start is ignored.
		if(canPlay)
			try{
			mplayer.start();
			}catch(IllegalStateException e){} //just ignore
	}
	@Override
	protected void onStop() {
		super.onStop();
		try{
			if(mplayer.isPlaying()) { mplayer.stop(); mplayer.release(); } 
		} catch(Exception e){} //just ignore		
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause has paused the player, so onStop never releases it.
		mplayer.release();
	}
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
			// Wraps around the list; with three tracks, index 2 becomes 3 and is reset to 0.
			soundsPos++;
			if( soundsPos >= soundsRes.length ) soundsPos = 0;
	
			playNextSong(mediaPlayer, soundsRes[soundsPos]);
	}
	
	public void playNextSong(MediaPlayer player, int soundId) {
		 // reset returns the player to the idle state, which setDataSource requires before a new
		 // source can be set.
		 player.reset();

		 try {
		   
			 AssetFileDescriptor afd = getResources().openRawResourceFd(soundId);
		   // Without a descriptor the player stays reset and nothing starts, so no further
		   // completion fires and the playlist ends.
		   if (afd == null){ 
			return;
		   }

		   // A raw resource is a slice of the packaged file, so the offset and length select just
		   // that track.
		   player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

		   afd.close();
		   // prepare is synchronous; if it fails, the exception is swallowed and playback stops
		   // without a further completion callback.
		   player.prepare();
		   player.start();
		 }
		 catch (IOException e) {} 
		 catch (IllegalArgumentException e) {
		 } 
		 catch (SecurityException e) {
		 } 
	}	
	@Override
	public void onRenderCommand(int command) {}
}
