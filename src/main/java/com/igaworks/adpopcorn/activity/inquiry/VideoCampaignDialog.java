/*
 * Plays a campaign video inside a dialog and, once the video reaches its end, asks a conversion
 * service to grant the campaign's reward. onCreate reads the campaign into fields, builds the
 * whole view tree in code, and after a short delay starts the video from a cached file or from its
 * URL. The player callbacks drive the flow: prepare starts playback and the countdown, completion
 * either skips or sends the reward request, and error retries once before showing a message. The
 * network reply comes back through onNetResponseListener into handleResponse, which chooses
 * between a toast, an info dialog and a retry dialog. The alertDialog field holds at most one
 * popup at a time, and each popup closes the previous one first.
 */
package com.igaworks.adpopcorn.activity.inquiry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.igaworks.adpopcorn.cores.AdPopcornSettings;
import com.igaworks.adpopcorn.cores.AssetBitmapLoader;
import com.igaworks.adpopcorn.cores.network.NetworkClient;
import com.igaworks.adpopcorn.cores.common.BitmapCallback;
import com.igaworks.adpopcorn.cores.common.DeviceMetrics;
import com.igaworks.adpopcorn.cores.common.DeviceUtils;
import com.igaworks.adpopcorn.cores.common.Logger;
import com.igaworks.adpopcorn.cores.common.MediaCache;
import com.igaworks.adpopcorn.cores.common.StringResources;
import com.igaworks.adpopcorn.cores.model.ItemState;
import com.igaworks.adpopcorn.cores.model.VideoCampaign;
import com.igaworks.adpopcorn.interfaces.NetResponseListener;
import com.igaworks.util.RecycleUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCampaignDialog extends Dialog implements NetResponseListener {

	
	private final String logTag = "APVideoCampaignDialog";

	
	private Context context;
	/**
	 * Dialog theme, reused for every popup built from LoadingDialog.Builder.
	 */
	private int theme;
	/**
	 * Pixel width of the video area; the video and end-image heights are derived from it.
	 */
	private int width;

	private VideoCampaign campaign;
	private StringResources strings;
	
	/**
	 * Together with authKey, feeds the signature sent with the reward request.
	 */
	private String signSecret;
	private String authKey;
	
	/**
	 * Per-axis scale factors from DeviceMetrics; every size and margin in buildContentView is a
	 * design value multiplied by one of them.
	 */
	private double scaleX;
	private double scaleY;
	
	private String iconUrl;
	private String title;
	private String subtitle;
	
	private String landingUrl;
	private String videoUrl;
	private String endImageUrl;
	
	private String linkUrl;
	
	/**
	 * A value of 1 selects the install icon, texts and buttons; any other value selects the link
	 * versions.
	 */
	private int actionType;
	
	/**
	 * True once no reward request is needed: free ads, a successful grant, or result codes 2000,
	 * 999 or 1000. onCompletion then skips requestReward.
	 */
	private boolean participated;
	/**
	 * Playback position in ms to resume from; -1 means none, and onPrepared seeks only when the
	 * value lies strictly between 0 and duration.
	 */
	private int seekPosition;
	/**
	 * Set when the campaign has no video URL; setupVideo then dismisses the dialog.
	 */
	private boolean videoMissing;
	private boolean hasEndImage;
	/**
	 * When true, a granted or repeated reward, or completion of an already-participated video,
	 * opens the landing page without a tap.
	 */
	private boolean autoLanding;
	
	/**
	 * Counts player errors already retried; onError retries only while it is below 1, so at most
	 * one retry.
	 */
	private int retryCount;
	/**
	 * Video length in ms from the player, set in onPrepared and used as the progress bar maximum.
	 */
	private int duration;
	/**
	 * Set by onCompletion; unlocks openLanding and lets back close without the exit prompt.
	 */
	private boolean completed;
	/**
	 * True for campaigns without an authKey: no reward is requested, the guide texts are hidden,
	 * and landing and closing are allowed at any time.
	 */
	private boolean noReward;
	
	private LinearLayout loadingLayout;
	private LinearLayout endLayout;
	private VideoPlayer videoView;
	private ImageView endImage;
	private ProgressBar progressBar;
	private ImageView actionIcon;
	private TextView actionText;
	private TextView timeText;
	/**
	 * Countdown task that reposts itself on timeText; onStop clears this field so the next pending
	 * run stops rescheduling.
	 */
	private Runnable progressUpdater;
	
	/**
	 * Conversion endpoint ending in "?"; requestReward passes the signed query string alongside
	 * it.
	 */
	private String conversionUrl;
	
	private NetworkClient requester;
	
	/**
	 * The single popup currently shown; dismissAlert closes it and clears the reference.
	 */
	private LoadingDialog.Builder alertDialog;

	
	
	
	/**
	 * Only stores arguments; campaign data is read in onCreate, so a different campaign needs a
	 * new dialog.
	 */
	public VideoCampaignDialog(Context context, int theme, int width, VideoCampaign campaign, StringResources strings) {
		super(context, theme);

		this.hasEndImage = false;
		this.autoLanding = false;
		
		this.context = context;
		this.theme = theme;
		this.width = width;
		this.campaign = campaign;
		this.strings = strings;
	}
	
	
	// EVENT HANDLERS ////////////////////////////////////////////////////////////////////////////////////////////////////

	private void handleResponse(ItemState response)
	{
		// The reply always ends the wait, so the spinner is hidden before the branches below.
		hideLoading();
		
		// A timed-out request offers a retry. A null or empty reply falls through to the final
		// branch, which does the same.
		if(response != null && response.isTimedOut()){
			
		   showRetryDialog();

		}else if(response != null && response.getResponse().length() >0){
			
			try {
				
				
				Logger.log(context, logTag, "return string = " + response.getResponse(), 3);
				
				// The reply must be JSON with "Result", "ResultCode" and "ResultMsg"; a missing
				// key or a parse failure throws JSONException and shows the retry dialog.
				JSONObject jsonObj = new JSONObject(response.getResponse());
				
				boolean result = jsonObj.getBoolean("Result");
				int resultCode = jsonObj.getInt("ResultCode");
				String resultMessage = jsonObj.getString("ResultMsg");
				
				// Success marks the reward as granted so later completions will not request it
				// again.
				if (result) {				
					participated = true;

					// Auto-landing opens the landing page and closes the dialog before the reward
					// toast is shown.
					if (campaign != null && autoLanding) {
						// automatically open landing page
						openInBrowser(campaign.getLandingUrl());
						dismiss();
					}


					
					try			
					{					
						String rewardName = campaign.getRewardName();
						
						if (rewardName != null && rewardName.length() > 0)
						{
							// The reward name fills the format string; a missing or empty name
							// shows no toast, and any failure here is ignored.
							String msg = String.format(strings.rewardToastFormat, rewardName);
							Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
						}				
					}			
					catch (Exception e) {}
					
				}
								
				else if (resultCode == 2000) {
					// Code 2000 is handled like success, with the same auto-landing, but shows the
					// already-participated toast instead of the reward name.
					participated = true;
					
					if (campaign != null && autoLanding) {
						// automatically open landing page
						openInBrowser(campaign.getLandingUrl());
						dismiss();
					}
					
					try			
					{
						Toast.makeText(context, strings.alreadyParticipatedMessage, Toast.LENGTH_LONG).show();
					}			
					catch (Exception e) {}
					
					
					
					
				} 
				
				else if (resultCode == 999 || resultCode == 1000) {
					// Codes 999 and 1000 stop further reward requests and show the server's own
					// message under the error title; no retry is offered.
					participated = true;

					showInfoDialog(strings.errorTitle, resultMessage);
					
				} 
				else {
					 // Any other failure code lets the user retry the reward request.
					 showRetryDialog();
				}
				
			} catch (JSONException e) {
			   showRetryDialog();
				e.printStackTrace();
			}
			
			
		}else {
			showRetryDialog();
		}
		
	}

	
	/**
	 * Single-button notice whose confirm closes both the popup and this dialog; onError uses it
	 * when playback cannot continue.
	 */
	private void showMessageDialog(String msg) {
		
		try
		{
			dismissAlert();
			
			String title = strings.noticeTitle;
			String positiveString = strings.confirmText;
			
			alertDialog = new LoadingDialog.Builder(context, theme, title, msg, 0.9f, positiveString, new android.view.View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dismissAlert();
					dismiss();
				}
			}, true, null);
			
			
			
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
		catch (Exception e) {}
	}
	
	
	/**
	 * Single-button popup that closes only itself and leaves the video dialog open.
	 */
	private void showInfoDialog(String title, String msg) {
		
		try
		{
			dismissAlert();
			
			String positiveString = strings.confirmText;
			
			alertDialog = new LoadingDialog.Builder(context, theme, title, msg, 0.9f, positiveString, new android.view.View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dismissAlert();
				}
			}, true, null);
			
			
			
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
		catch (Exception e) {}
	}
	

	
	/**
	 * Asks the package manager whether this app holds the permission; returns false if the check
	 * throws.
	 */
	private boolean hasPermission(Context ctx, String permisson) {
		
		boolean result = false;
		
		try
		{
			if (ctx.getPackageManager().checkPermission(permisson, ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				  result = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}	
	
	
	
	// USER DEFINED FUNCTIONS ////////////////////////////////////////////////////////////////////////////////////////////
	
	
	
	private void openInBrowser(String targetUrl) {
		
		// Launches a VIEW intent for the URL. Any exception, such as no activity that can handle
		// it, is swallowed, so the caller gets no signal.
		try
		{
			Logger.log(context, logTag, "landingByBrowser url = " + targetUrl, 3);
			
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			
			
		}
		catch (Exception e) {}
	}
	
	
	
	/**
	 * Must run before buildContentView, because the layout reads the scale factors, texts, URLs,
	 * actionType and noReward set here.
	 */
	private void loadCampaignData() {
				
		scaleX = DeviceMetrics.getWidthScale();
		scaleY = DeviceMetrics.getHeightScale();
		
		signSecret = campaign.getSignSecret();
		authKey = campaign.getAuthKey();
		
		subtitle = campaign.getSubtitle();
		iconUrl = campaign.getIconUrl();
		title = campaign.getTitle();
		
		landingUrl = campaign.getLandingUrl();
		videoUrl = campaign.getVideoUrl();
		linkUrl = campaign.getLinkUrl();
		
		actionType = campaign.getActionType();
		endImageUrl = campaign.getEndImageUrl();
		
		autoLanding = campaign.isAutoLanding();
		
		// Resets playback state: no resume position and no retries used yet.
		seekPosition = -1;	
		retryCount = 0;
		
		// free ad case
		noReward = false;
		
		// An empty or null video URL only sets videoMissing; the URL is not checked any further
		// here.
		if (videoUrl != null && videoUrl.length() >= 1) {
			// downgrade https to http below api level 14
			if (Build.VERSION.SDK_INT < 14 && videoUrl.contains("https://")) {					
				videoUrl = videoUrl.replace("https://", "http://");
			}
		}
		else {
			videoMissing = true;
		}
		
		// Any non-empty end image URL counts; buildContentView loads it only when this is true.
		if (endImageUrl != null && endImageUrl.length() >= 1) {
			hasEndImage = true;
		}
		else {
			hasEndImage = false;
		}
		
		// free ad has no authKey
		if ((authKey == null || (authKey != null && authKey.length() < 1))) {
			// Marking the ad as participated means onCompletion never calls requestReward for it.
			participated = true;
			noReward = true;
		}
		
		// The network client is created once and kept across calls.
		if (requester == null) {
			requester = new NetworkClient(context);
		}
		
		
		// build conversion url
		if (AdPopcornSettings.useStaging) {
						
			// The staging flag selects which host receives the completion call.
			conversionUrl = "https://staging.adnetwork.example/ap/v3/cmm/conversion/conversionservice.svc/CompleteRewardVideo?";
		}
		else {
			conversionUrl = "https://api.adnetwork.example/ap/v3/cmm/conversion/conversionservice.svc/CompleteRewardVideo?";
		}
	}
	
	/**
	 * Runs 500 ms after onCreate, when loadingLayout and videoView already exist.
	 */
	private void setupVideo() {
		
		
		try 
		{			
			// Closes the dialog when there is no video, but execution still continues into the
			// lines below.
			if (videoMissing) {
				dismiss();
			}


			// run this feature only cases where WRITE_EXTERNAL_STORAGE permission was declared
			if (hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				
				// With the storage permission, a cached copy is played from disk. Otherwise the
				// file is handed to MediaCache to cache and this session streams from the URL.
				String localPath = MediaCache.getCachedPath(videoUrl, true);
				
				if (localPath != null) {
										
					Logger.log(context, logTag, "isLocalFileExist path : " + localPath, 3);
					videoView.setVideoPath(localPath);
				}
				else {
					
					Logger.log(context, logTag, "isLocalFileExist : FALSE", 3);					
										
					MediaCache.cacheFile(videoUrl);
					
					videoView.setVideoURI(Uri.parse(videoUrl));					
				}								
			}
			else {

				Logger.log(context, logTag, "checkPermission : FALSE", 3);

				// Without the permission the video always streams, and nothing is cached.
				Uri uri = Uri.parse(videoUrl);
				videoView.setVideoURI(uri);
			}	
		}
		catch (Exception e) 
		{

		}
	}

	
	/**
	 * Builds the countdown task and runs it once at once. onPrepared calls this after playback
	 * starts.
	 */
	private void updateProgress() {
		
		if (progressUpdater != null) {
			progressUpdater = null;
		}
		
		
		// Each run refreshes the remaining-time label and the progress bar from the current
		// position, then reposts itself after 100 ms.
		progressUpdater = new Runnable() {						
			
			@Override
			public void run() {
				
				try {
					
					if (timeText == null) {
						return;
					}
					
		            // Remaining whole seconds: duration 30000 and position 12500 give 17500 / 1000
		            // = 17, shown as "00:17".
		            int remainSeconds = (duration - videoView.getCurrentPosition()) / 1000;		             
		            int minutes = remainSeconds / 60;
		            int seconds = remainSeconds % 60;	
		            
		            String timeRemain = String.format("%02d:%02d", minutes, seconds);
		            
		            int durationSeconds = (duration - remainSeconds) / 1000;
		            
					// When either value is zero or below, the label is pinned to "00:00".
					if (durationSeconds > 0 && remainSeconds > 0) {
		            				            	
						timeText.setText("" + timeRemain);
		            	progressBar.setProgress(videoView.getCurrentPosition());
					}
					else {
						timeText.setText("00:00");
					}
					
					// Progress is set again here so the bar also advances while the label reads
					// "00:00".
					if (videoView.getCurrentPosition() > 0) {
						progressBar.setProgress(videoView.getCurrentPosition());
					}

					
					// Rescheduling stops once onStop has cleared progressUpdater.
					if (progressUpdater != null && durationSeconds > 0) {

						timeText.postDelayed(progressUpdater, 100);
					}
					
				}
				catch (Exception e) {					
					
					e.printStackTrace();
				}
			}
		};
		
		
		// First tick runs at once so the label is filled before the first 100 ms delay.
		progressUpdater.run();
	}

	
	/**
	 * Builds a FrameLayout stack: first a vertical column with the header, video, progress bar,
	 * action row and guide texts, then the end image, end overlay and loading spinner drawn over
	 * it in that order.
	 */
	private View buildContentView() {
		
		// A FrameLayout is used so later children can overlay the column at fixed offsets.
		FrameLayout mainLayout = new FrameLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		LinearLayout lroot = new LinearLayout(context);
		lroot.setOrientation(LinearLayout.VERTICAL);
		lroot.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		
		// top ///////////////////////////////////////////////////////////////////////////////////////////////////
		 
		
		// header
		
		LinearLayout lheader = new LinearLayout(context);
		lheader.setOrientation(LinearLayout.HORIZONTAL);
		// Header height uses scaleX so it matches the square icon; its margins add 40 and 17
		// scaled units, which the overlay offsets below repeat.
		LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)(100 * scaleX));
		lpl.topMargin = (int)(40 * scaleY);
		lpl.bottomMargin = (int)(17 * scaleY);
		lpl.leftMargin = (int)(40 * scaleX);
		lpl.rightMargin = (int)(40 * scaleX);
		lheader.setLayoutParams(lpl);
		lheader.setGravity(Gravity.CENTER);
		
		lroot.addView(lheader);
		
		// icon
		final ImageView icon = new ImageView(context);
		LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams((int)(100 * scaleX), (int)(100 * scaleX));
		ivlp.rightMargin = (int)(25 * scaleX);
		icon.setLayoutParams(ivlp);
		icon.setScaleType(ScaleType.FIT_XY);

		// The icon loads asynchronously; a null bitmap leaves the view empty.
		MediaCache.loadImage(iconUrl, icon, (int)(100 * scaleX), (int)(100 * scaleX), new BitmapCallback() {

			@Override
			public void onBitmapLoaded(Bitmap result) {
				
				if (result != null) {
					icon.setImageBitmap(result);
				}					
			}
		});

		lheader.addView(icon);
		
		// title
		LinearLayout lt = new LinearLayout(context);
		lt.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(0, (int)(100 * scaleY), 1f);
		tlp.rightMargin = (int)(25 * scaleX);
		lt.setLayoutParams(tlp);
		lt.setGravity(Gravity.CENTER);
		
		TextView tvTitle = new TextView(context);
		tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1f));
		tvTitle.setText(title);
		tvTitle.setSingleLine();
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * scaleY));
		tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		tvTitle.setGravity(Gravity.CENTER_VERTICAL);
		tvTitle.setTextColor(Color.parseColor("#ffffff"));
		
		TextView tvSubTitle = new TextView(context);
		tvSubTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1f));
		tvSubTitle.setText(subtitle);
		tvSubTitle.setSingleLine();
		tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(28 * scaleY));
		tvSubTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		tvSubTitle.setGravity(Gravity.CENTER_VERTICAL);
		tvSubTitle.setTextColor(Color.parseColor("#ffffff"));
		
		
		lt.addView(tvTitle);
		lt.addView(tvSubTitle);
				
		lheader.addView(lt);
		
		// close
		final ImageView close = new ImageView(context);
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams((int)(50 * scaleX), (int)(50 * scaleX));
		clp.gravity = Gravity.TOP;
		close.setLayoutParams(clp);
		
		// Close uses the same path as the back key, so an unfinished rewarded video prompts before
		// exiting.
		close.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/res/close_icon.png")));
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
		lheader.addView(close);
		
		
		// Width and height are fixed at the 16:9 size from getVideoHeight; VideoPlayer ignores the
		// measure specs.
		videoView = new VideoPlayer(context, width, getVideoHeight());
		LinearLayout.LayoutParams vvlp = new LinearLayout.LayoutParams(width, getVideoHeight());
		videoView.setLayoutParams(vvlp);

		// The surface is placed above the window, so views drawn in this window cannot cover it;
		// onCompletion hides the video view before showing the end overlays.
		videoView.setZOrderOnTop(true);
		videoView.setBackgroundColor(Color.BLACK);

		// Also fires after the one retry in onError, so it resets the seek, the overlay and the
		// countdown each time.
		videoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				hideLoading();

				// Action text and icon are drawn at half alpha while the reward is still locked;
				// onCompletion restores full white.
				if (!completed && !noReward) {
					actionText.setTextColor(Color.parseColor("#80ffffff"));
					actionIcon.setColorFilter(0x80ffffff, android.graphics.PorterDuff.Mode.MULTIPLY);
				}
				
				// Duration is known only once the player is prepared, so the progress bar maximum
				// is set here and not at build time.
				duration = videoView.getDuration();

				progressBar.setMax(duration);



				// Resumes from seekPosition only if it lies within the clip.
				if (seekPosition > 0 && seekPosition < duration) {
					videoView.seekTo(seekPosition);
				}


				endImage.setVisibility(View.INVISIBLE);

				// Playback starts before the countdown so its first tick reads a live position.
				videoView.start();			
				updateProgress();			
			}
		});    

		// Completion sets the completed state, sends or skips the reward request, and then swaps
		// the video for the end screen.
		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				try
				{					
					Logger.log(context, logTag, "onCompletion", 3);

					dismissAlert();

					// Set before anything that can throw, so landing and closing unlock even if a
					// later step fails.
					completed = true;

					progressBar.setProgress(duration);

					actionText.setTextColor(Color.parseColor("#ffffff"));
					actionIcon.setColorFilter(0xffffffff, android.graphics.PorterDuff.Mode.MULTIPLY);


					// Free or already rewarded: no request, but auto-landing still opens the
					// landing page, and the dialog stays open.
					if (participated) {
						Logger.log(context, logTag, "Free Ad or already participated", 3);
						 
						if (campaign != null && autoLanding) {							
							openInBrowser(campaign.getLandingUrl());
						}
					}
					else {
						// The spinner stays up until handleResponse hides it.
						showLoading();
						requestReward();
					}

					// The video must be hidden because its on-top surface would otherwise cover
					// the end image and overlay.
					videoView.setVisibility(View.INVISIBLE);
					endImage.setVisibility(View.VISIBLE);
					endLayout.setVisibility(View.VISIBLE);
				}
				catch (Exception e) 
				{					
					hideLoading();
				}
			}
		});       

		// Maps the player's extra code to a message, retries the stream once, and after that shows
		// a notice that closes the dialog.
		videoView.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				Logger.log(context, logTag, "onError : what : " + what + ", extra : " + extra, 3);										

				hideLoading();


				final String failMsg = strings.videoErrorMessage;


				String errorMsg = "";

				// These are the platform MediaPlayer codes for I/O error, malformed media,
				// unsupported media and timeout; anything else gets the generic message.
				if (extra == -1004) {
					errorMsg = strings.videoIoErrorMessage;
				}
				else if (extra == -1007) {
					errorMsg = strings.videoErrorMessage;
				}
				else if (extra == -1010) {
					errorMsg = strings.videoUnsupportedMessage;
				}
				else if (extra == -110) {
					errorMsg = strings.videoTimeoutMessage;
				}
				else {
					errorMsg = strings.videoErrorMessage;
				}

				try
				{			
					// The retry always uses the network URI, even when the first attempt played a
					// cached file.
					if(retryCount < 1)
					{
						retryCount = retryCount + 1;

						Uri uri = Uri.parse(videoUrl);
						videoView.setVideoURI(uri);
					}
					else
					{
						showMessageDialog(errorMsg);
					}
				}
				catch (Exception e) 
				{
					showMessageDialog(errorMsg);
				}

				// Returning true marks the error as handled, so the player does not also invoke
				// the completion listener.
				return true;
			}
		});           


		lroot.addView(videoView);


		// progress bar        

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(10 * scaleY));
		progressBar.setLayoutParams(plp);

		progressBar.setBackgroundColor(Color.WHITE);
		// The layered drawable supplies the green progress fill; the max is set later in
		// onPrepared.
		progressBar.setProgressDrawable(createProgressDrawable());        
		progressBar.setProgress(0);

		lroot.addView(progressBar);        

		// link action
		LinearLayout llink = new LinearLayout(context);
		llink.setOrientation(LinearLayout.HORIZONTAL);
		llink.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams llklp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(100 * scaleY));
		llklp.leftMargin = (int)(40 * scaleX);
		llklp.rightMargin = (int)(40 * scaleX);
		llklp.topMargin = (int)(17 * scaleY);

		llink.setLayoutParams(llklp);


		actionIcon = new ImageView(context);
		LinearLayout.LayoutParams lp4 =new LinearLayout.LayoutParams((int)(100 * scaleX), (int)(100 * scaleX));
		actionIcon.setLayoutParams(lp4);		
		// Both the icon and the text of the action row route to openLanding, which stays locked
		// until completion.
		actionIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLanding();

			}
		});


		actionText = new TextView(context);
		LinearLayout.LayoutParams lpv1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1f);
		actionText.setLayoutParams(lpv1);
		actionText.setTextColor(Color.parseColor("#ffffff"));
		actionText.setGravity(Gravity.CENTER_VERTICAL);


		actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * scaleY));
		actionText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		actionText.setGravity(Gravity.CENTER_VERTICAL);
		actionText.setTextColor(Color.parseColor("#ffffff"));


		actionText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openLanding();
			}
		});


		// Icon and text are chosen by actionType: 1 means install.
		if (actionType == 1) {
			actionIcon.setImageBitmap(AssetBitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/res/down_icon.png"));
			actionText.setText(strings.installActionText);
		}
		else {

			actionIcon.setImageBitmap(AssetBitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/res/link_icon.png"));
			actionText.setText(strings.linkActionText);
		}




		// A non-empty link URL overrides only the text, so an install campaign keeps the download
		// icon but shows the link label.
		if (linkUrl != null && linkUrl.length() > 0) {
			actionText.setText(strings.linkActionText);
		}



		ImageView timerIcon = new ImageView(context);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams((int)(100 * scaleX), (int)(100 * scaleX));
		timerIcon.setLayoutParams(lp5);		
		timerIcon.setImageBitmap(AssetBitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/res/time_icon.png"));
		timerIcon.setScaleType(ScaleType.FIT_XY);


		timeText = new TextView(context);
		LinearLayout.LayoutParams lpv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		timeText.setLayoutParams(lpv2);		
		timeText.setTextColor(Color.parseColor("#03e17e"));
		timeText.setGravity(Gravity.CENTER_VERTICAL);

		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(30 * scaleY));
		timeText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);


		llink.addView(actionIcon);
		llink.addView(actionText);
		llink.addView(timerIcon);
		llink.addView(timeText);

		lroot.addView(llink);



		// bottom ///////////////////////////////////////////////////////////////////////////////////////////////////

		// line
		LinearLayout lline = new LinearLayout(context);
		lline.setOrientation(LinearLayout.HORIZONTAL);
		lline.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams llnlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(2 * scaleY));
		llnlp.leftMargin = (int)(40 * scaleX);
		llnlp.rightMargin = (int)(40 * scaleX);
		llnlp.bottomMargin = (int)(40 * scaleY);
		lline.setLayoutParams(llnlp);
		
		lline.setBackgroundColor(Color.parseColor("#1affffff"));
		
		
		lroot.addView(lline);
		
		
		TextView tvFullGuide = new TextView(context);
		LinearLayout.LayoutParams flp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		flp1.leftMargin = (int)(40 * scaleX);
		flp1.rightMargin = (int)(40 * scaleX);
		flp1.bottomMargin = (int)(40 * scaleY);
		tvFullGuide.setLayoutParams(flp1);
		tvFullGuide.setTextColor(Color.parseColor("#3bf0bf"));
		tvFullGuide.setGravity(Gravity.CENTER_VERTICAL);

		tvFullGuide.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * scaleY));
		tvFullGuide.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		tvFullGuide.setText(strings.fullViewGuideText);
		
		// Free ads show neither reward guide text; GONE also removes their space from the column.
		if (noReward) {
			tvFullGuide.setVisibility(View.GONE);
		}
		
		lroot.addView(tvFullGuide);
		
		
		TextView tvConverstionGuide = new TextView(context);
		LinearLayout.LayoutParams flp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		flp2.leftMargin = (int)(40 * scaleX);
		flp2.rightMargin = (int)(25 * scaleX);
		tvConverstionGuide.setLayoutParams(flp2);
		tvConverstionGuide.setTextColor(Color.parseColor("#ffffff"));
		tvConverstionGuide.setGravity(Gravity.CENTER_VERTICAL);
		
		tvConverstionGuide.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26 * scaleY));
		tvConverstionGuide.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		tvConverstionGuide.setText(strings.conversionGuideText);


		if (noReward) {
			tvConverstionGuide.setVisibility(View.GONE);
		}
		
		lroot.addView(tvConverstionGuide);
		
		
		
		TextView tvNotice = new TextView(context);
		LinearLayout.LayoutParams fllp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		fllp3.leftMargin = (int)(40 * scaleX);
		fllp3.rightMargin = (int)(25 * scaleX);
		tvNotice.setLayoutParams(fllp3);
		tvNotice.setTextColor(Color.parseColor("#ffffff"));
		tvNotice.setGravity(Gravity.CENTER_VERTICAL);
		
		tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26 * scaleY));
		tvNotice.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		tvNotice.setText(strings.noticeText);
		lroot.addView(tvNotice);
		
		
		
		
		mainLayout.addView(lroot);
		
		
		
		// end image & layout ///////////////////////////////////////////////////////////////////////////////////
		
		// end image
		endImage = new ImageView(context);
		FrameLayout.LayoutParams flnlp = new FrameLayout.LayoutParams(width, getEndImageHeight());
		flnlp.gravity = Gravity.TOP;
		// Offset equals the header height plus its top and bottom margins, which puts the overlay
		// on top of the video. With both scales at 1.5: 150 + (int)85.5 = 235 px.
		flnlp.topMargin = (int)(100 * scaleX) + (int)(57 * scaleY);

		endImage.setLayoutParams(flnlp);
		endImage.setScaleType(ScaleType.FIT_START);
		endImage.setBackgroundColor(Color.BLACK);		
		endImage.setVisibility(View.INVISIBLE);	
		
		// Without an end image URL the view stays a black box at the end-image height.
		if (hasEndImage) {
			
			
			MediaCache.loadImage(endImageUrl, endImage, (int)(100 * scaleX), (int)(100 * scaleX), new BitmapCallback() {

				@Override
				public void onBitmapLoaded(Bitmap result) {

					if (result != null) {
						endImage.setImageBitmap(result);
					}
				}
			});
		}
		
		
		mainLayout.addView(endImage);
		
		
		// end layout 
		
		endLayout = new LinearLayout(context);
		// The end overlay uses the video height, not the end-image height, so it covers the full
		// video area with a translucent black.
		FrameLayout.LayoutParams elp = new FrameLayout.LayoutParams(width, getVideoHeight());
		elp.gravity = Gravity.TOP;
		elp.topMargin = (int)(100 * scaleX) + (int)(57 * scaleY);
		endLayout.setLayoutParams(elp);
		endLayout.setOrientation(LinearLayout.HORIZONTAL);
		endLayout.setGravity(Gravity.CENTER);
		endLayout.setBackgroundColor(Color.parseColor("#b3000000"));
		
		// Hidden until onCompletion makes it visible.
		endLayout.setVisibility(View.GONE); // default
		
		
		
		LinearLayout lendReplay = new LinearLayout(context);
		LinearLayout.LayoutParams lelp1 = new LinearLayout.LayoutParams((int)(98 * scaleX), LinearLayout.LayoutParams.WRAP_CONTENT);
		lelp1.rightMargin = (int)(52 * scaleX);
		lendReplay.setLayoutParams(lelp1);
		lendReplay.setOrientation(LinearLayout.VERTICAL);		
		lendReplay.setGravity(Gravity.CENTER);
		
		ImageView ivReplay = new ImageView(context);
		LinearLayout.LayoutParams ivlp1 = new LinearLayout.LayoutParams((int)(98 * scaleX), (int)(98 * scaleX));
		ivlp1.bottomMargin = (int)(6 * scaleY);
		ivReplay.setLayoutParams(ivlp1);
		ivReplay.setImageBitmap(AssetBitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/res/mov_re_btn.png"));

		
		// Replay swaps the visibility back to the video and hides both end views.
		ivReplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				
				try
				{
					videoView.setVisibility(View.VISIBLE);
					endLayout.setVisibility(View.INVISIBLE);
					endImage.setVisibility(View.INVISIBLE);
				}
				catch (Exception e) {}
			}
		});
		
		
		
		TextView tvReplay = new TextView(context);		
		LinearLayout.LayoutParams fllp4 = new LinearLayout.LayoutParams((int)(98 * scaleX), LinearLayout.LayoutParams.WRAP_CONTENT);
		tvReplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * scaleY));
		tvReplay.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		tvReplay.setLayoutParams(fllp4);
		tvReplay.setGravity(Gravity.CENTER);
		tvReplay.setTextColor(Color.parseColor("#ffffff"));
		tvReplay.setText(strings.replayText);		
	
		
		lendReplay.addView(ivReplay);
		lendReplay.addView(tvReplay);
		
		
				
		LinearLayout lendLanding = new LinearLayout(context);
		LinearLayout.LayoutParams lelp2 = new LinearLayout.LayoutParams((int)(98 * scaleX), LinearLayout.LayoutParams.WRAP_CONTENT);
		lendLanding.setLayoutParams(lelp2);				
		lendLanding.setOrientation(LinearLayout.VERTICAL);		
		lendLanding.setGravity(Gravity.CENTER);

		
		ImageView ivLanding = new ImageView(context);
		LinearLayout.LayoutParams ivlp2 = new LinearLayout.LayoutParams((int)(98 * scaleX), (int)(98 * scaleX));
		ivlp2.bottomMargin = (int)(6 * scaleY);
		ivLanding.setLayoutParams(ivlp2);
		


		// The end-screen landing button opens campaign.getLandingUrl() directly, with no
		// completion check and without closing the dialog, unlike openLanding.
		ivLanding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try
				{					
					Logger.log(context, logTag, "landingByBrowser url = " + campaign.getLandingUrl(), 3);					
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(campaign.getLandingUrl()));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
				catch (Exception e) {}
			}
		});
		
		
		TextView tvLanding = new TextView(context);		
		LinearLayout.LayoutParams fllp5 = new LinearLayout.LayoutParams((int)(98 * scaleX), LinearLayout.LayoutParams.WRAP_CONTENT);
		tvLanding.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * scaleY));
		tvLanding.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		tvLanding.setLayoutParams(fllp5);
		tvLanding.setGravity(Gravity.CENTER);
		tvLanding.setTextColor(Color.parseColor("#fc2800"));
		
		
		lendLanding.addView(ivLanding);
		lendLanding.addView(tvLanding);
		
		
		// Same actionType rule as the action row: 1 gives the download button and install label.
		if (actionType == 1) { // APP_INSTALL

			ivLanding.setImageBitmap(AssetBitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/res/mov_down_btn.png"));
			tvLanding.setText(strings.installButtonText);
			
		} else {
			
			ivLanding.setImageBitmap(AssetBitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/res/mov_link_btn.png"));
			tvLanding.setText(strings.linkButtonText);
		}
		
		
		endLayout.addView(lendReplay);
		endLayout.addView(lendLanding);
		
		
		mainLayout.addView(endLayout);
		
		
		
		// Added last, so it draws over everything; it starts visible until onPrepared or a reply
		// hides it.
		loadingLayout = new LinearLayout(context);
		FrameLayout.LayoutParams loLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		loadingLayout.setLayoutParams(loLp);				
		loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingLayout.setGravity(Gravity.CENTER);
		
		ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);		
		FrameLayout.LayoutParams loLp2 = new FrameLayout.LayoutParams((int)(100 * scaleX), (int)(100 * scaleX));
		spinner.setLayoutParams(loLp2);		
		spinner.getIndeterminateDrawable().setColorFilter(0xFF03e17e, android.graphics.PorterDuff.Mode.MULTIPLY);
		loadingLayout.addView(spinner); 
		
		mainLayout.addView(loadingLayout);
		
		
		return mainLayout;
		
	}
	
	
	
	
	/**
	 * Opens the stored landing URL and closes the dialog only after the video has finished or for
	 * free ads; otherwise it asks the user to watch to the end.
	 */
	private void openLanding() {
		
		try
		{					
			if (completed || noReward) {

				Logger.log(context, logTag, "clickLandingBtn redirectURL = " + landingUrl, 3);			


				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(landingUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);

				dismiss();

			}
			else {

				Toast.makeText(context, strings.watchToEndMessage, Toast.LENGTH_LONG).show();
			}
		}catch(Exception e){
			// A failed launch, such as an unparsable URL or no browser, still closes the dialog.
			dismiss();
		}

	}
	
	
	
	
	/**
	 * Keeps a 720:405 (16:9) ratio: width 1080 gives 1.5 × 405 = 607.5, truncated to 607.
	 */
	private int getVideoHeight() {
		
		return (int) ((width / 720d) * 405d);
	}
	
	
	/**
	 * Same scaling with 376 as the base: width 1080 gives 564.
	 */
	private int getEndImageHeight() {
		
		return (int) ((width / 720d) * 376d);
	}
	
	
	

	
	
	/**
	 * Called from callbacks that may fire before the view exists; the resulting exception is only
	 * logged.
	 */
	private void hideLoading() {
		
		try
		{
			loadingLayout.setVisibility(View.GONE);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Safe to call with no popup open; always clears the reference so the next popup starts fresh.
	 */
	private void dismissAlert() {
		
		if (alertDialog != null) {
			
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		}
		
		alertDialog = null;
	}
	

	/**
	 * Two buttons: the close button only dismisses the popup, while the retry button shows the
	 * spinner and resends the reward request.
	 */
	private void showRetryDialog() {

		try
		{
			dismissAlert();
			
			String title = strings.errorTitle;
			String msg = strings.retryMessage;

			
			String ok = strings.closeText;
			// Despite the variable name, this label belongs to the retry action in the second
			// button slot.
			String cancel = strings.retryText;
						
			
			alertDialog = new LoadingDialog.Builder(context, theme, title, msg, 0.9f, ok, new android.view.View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dismissAlert();
				}
			}, cancel, new android.view.View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dismissAlert();					
					showLoading();					
					requestReward();					
				}
			}, true, null);
			
			
			
			alertDialog.setCancelable(false);
			alertDialog.show();
			
		}
		catch (Exception e) 
		{

		}		
	}

	
	/**
	 * Shown on back or close while a rewarded video is unfinished; the left button keeps watching,
	 * the right button closes the dialog.
	 */
	private void showExitDialog() {
		
		try
		{
			dismissAlert();
			
			String title = strings.noticeTitle;
			String msg = strings.exitMessage;

			
			String leftButtonText = strings.exitCancelText;
			String rightButtonText = strings.exitConfirmText;
			
			
			alertDialog = new LoadingDialog.Builder(context, theme, title, msg, 0.9f, leftButtonText, new android.view.View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dismissAlert();
				}
			}, rightButtonText, new android.view.View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dismissAlert();					
					dismiss();
				}
			}, true, null);
			
			
			
			alertDialog.setCancelable(false);
			alertDialog.show();
			
		}
		catch (Exception e) 
		{

		}
	}
	
	/**
	 * Sends the signed completion call; the reply arrives asynchronously in onNetResponseListener
	 * with the same request type, 16.
	 */
	private void requestReward() {



		String queryString = null;
		
		
		try {

			// The signature is built from the sign secret and the auth key, and sent next to the
			// plain auth key.
			String hashStr = DeviceUtils.makeSignature(signSecret, authKey);
			
			queryString = String.format("authkey=%s&sign=%s&network=%s", authKey, hashStr, DeviceUtils.getNetworkType(context));
			// Type 16 tags this request so onNetResponseListener can route the reply to
			// handleResponse.
			requester.startRequest(16, conversionUrl, queryString, this);
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	
	// PUBLIC FUNCTIONS //////////////////////////////////////////////////////////////////////////////////////
	
	public void showLoading() {
		
		try
		{
			// Exceptions, such as loadingLayout not being built yet, are only logged.
			loadingLayout.setVisibility(View.VISIBLE);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Three-layer drawable for the horizontal bar, with ids matching the standard progress layers
	 * so ProgressBar can find them.
	 */
	public Drawable createProgressDrawable() {
        

        // Ids are assigned to the layers by index after the LayerDrawable is built.
        int[] ids = new int[3];
        
        ids[0] = android.R.id.background;
        ids[1] = android.R.id.secondaryProgress;
        ids[2] = android.R.id.progress;

        Drawable[] drawables = new Drawable[3];
        
        for (int i = 0; i < 3; i++) {
                
            if (i == 0) {
         
                ShapeDrawable shapedrawable = new ShapeDrawable();
                shapedrawable.getPaint().setColor(Color.WHITE);
                // Each layer is clipped horizontally from the left, so only a width in proportion
                // to its level is drawn.
                drawables[i] = new ClipDrawable(shapedrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            }
            else if(i == 1) {
                
            	ShapeDrawable shapedrawable = new ShapeDrawable();
                shapedrawable.getPaint().setColor(Color.WHITE);
                drawables[i] = new ClipDrawable(shapedrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            }
            else if(i == 2) {
                
            	ShapeDrawable shapedrawable = new ShapeDrawable();
                shapedrawable.getPaint().setColor(Color.parseColor("#03e17e"));
                drawables[i] = new ClipDrawable(shapedrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            }
            
        }
            
        // Layer order matches the ids array: background, secondary progress, then the green
        // progress on top.
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        for (int i = 0; i < 3; i++) {
            layerDrawable.setId(i, ids[i]);
        }
            
        return layerDrawable;
	}
	
	
	
	/**
	 * Finished or free videos close at once; an unfinished rewarded video asks for confirmation
	 * first.
	 */
	@Override
	public void onBackPressed() {

		if (completed || noReward) {
			dismiss();
		}
		else {
			showExitDialog();
		}
	}
	
	
	
	
	
	// INNER CLASSES /////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public class VideoPlayer extends VideoView {
    	

		/**
		 * Only the constructor below exists and it sets this to true, so onMeasure always reports
		 * the fixed size.
		 */
		private boolean fixedSize = false;

		private int fixedWidth;
		private int fixedHeight;
		
		/**
		 * Width and height are pixel sizes reported on every measure pass.
		 */
		public VideoPlayer(Context context, int width, int height) {		
			super(context, null);
			
			this.fixedWidth = width;
			this.fixedHeight = height;
			this.fixedSize = true;
		}

		/**
		 * super.onMeasure runs first, then its result is overwritten with the chosen size.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			
			if (fixedSize) {
				setMeasuredDimension(fixedWidth, fixedHeight);
			}
			else {

				// Full-display fallback, reached only when fixedSize is false.
				Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

				int videoWidth = display.getWidth();
				int videoHeight = display.getHeight();

				setMeasuredDimension(videoWidth, videoHeight);
			}
		}
	}
	
	
	/**
	 * Order matters: loadCampaignData fills the fields that buildContentView reads, and the
	 * delayed task needs videoView from the built layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
				
		// Replaces the window attributes with a new set whose only flag is dim-behind, at 90%
		// dimming.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.9f;
		getWindow().setAttributes(lp);
		
		
		loadCampaignData();
		setContentView(buildContentView());
		
		
		// Video setup is delayed 500 ms and posted on the video view, so it runs on the UI thread
		// after the layout is attached.
		videoView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
								
				showLoading();				
				setupVideo();
			}
		}, 500);
	}
	
	
	
	@Override
	public void onNetResponseListener(int protocolType, ItemState response) {
		
		switch (protocolType) {
		
		// Only the reward request type is handled; replies with other types are ignored.
		case 16:

			handleResponse(response);

			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Stops playback and the countdown when the dialog stops; videoView is nulled, so this dialog
	 * cannot play again afterwards.
	 */
	@Override
	public void onStop() {
		super.onStop();
		
		// Recycles resources across the whole view tree.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		
		// Clearing the field ends the countdown: the next posted run finds it null and does not
		// repost.
		if (progressUpdater != null) {
			progressUpdater = null;
		}
		
		
		hideLoading();
	
		
		if (videoView != null) {
			// Releases the player before dropping the reference.
			videoView.stopPlayback();
			videoView = null;
		}
	}

	
}
