/*
 * Builds a dialog that lets a user send a support inquiry about one campaign, either by posting it
 * to a web service or by handing it to a mail app. onCreate first sets window attributes, then
 * initialize prepares the colours, the send button's drawables, the settings and the network
 * client, and then buildLayout builds the views. These steps must run in that order, because the
 * views read the colours and drawables. The send listener checks the input and then takes the
 * server path or the mail path. On the server path the dialog is also the network callback:
 * onNetResponseListener closes the loading dialog and reports the result on the main thread.
 */
package com.igaworks.adpopcorn.activity.inquiry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornSettings;
import com.igaworks.adpopcorn.cores.AssetBitmapLoader;
import com.igaworks.adpopcorn.cores.network.NetworkClient;
import com.igaworks.adpopcorn.cores.common.DeviceMetrics;
import com.igaworks.adpopcorn.cores.common.Logger;
import com.igaworks.adpopcorn.cores.common.StringResources;
import com.igaworks.adpopcorn.cores.model.ItemState;
import com.igaworks.adpopcorn.interfaces.NetResponseListener;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.IgawBase64;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetResponseListener so that the dialog itself can be passed to
 * NetworkClient.startRequest and receive the reply to its own inquiry.
 */
public class InquiryDialog extends Dialog implements NetResponseListener {
   /**
    * Used for every view, Toast and Intent, and cast to Activity in showLoading, so that path
    * expects an Activity context.
    */
   private Context context;
   /**
    * Chooses how the send button's row is sized in createContentView: a fixed height when true,
    * the leftover vertical space when false.
    */
   private boolean fullHeight;
   private LinearLayout rootLayout;
   private StringResources strings;
   private boolean isFullscreen;
   /**
    * Read by the send listener at click time; they stay null until buildLayout has run from
    * onCreate.
    */
   private EditText messageEditText;
   private EditText emailEditText;
   private AdPopcornSettings settings;
   /**
    * A colour string that Color.parseColor reads, built in initialize either from the styler or
    * from a fixed default.
    */
   private String themeColor;
   /**
    * Only assigned in mail mode; in server mode it stays null and is never read.
    */
   private String emailAddress;
   /**
    * Both scales are taken from DeviceMetrics in the constructor, and every pixel size in the
    * layout is multiplied by one of them.
    */
   private double widthScale;
   private double heightScale;
   // true: the inquiry is posted to the server, false: it is sent by mail
   private boolean sendToServer;
   /**
    * Holds "unknown" when no usable id was supplied, and the send listener refuses to send
    * anything while it has that value.
    */
   private String campaignId;
   private String adTitle;
   /**
    * Picks the other hint text for the message box and is sent as the etc flag in the server
    * request.
    */
   private boolean isEtcMode;
   private String textThemeColor;
   /**
    * Sent as the first request parameter and replaced by *** in every logged copy of the
    * parameters.
    */
   private String authKey;
   /**
    * Non-null only while a loading dialog is showing; dismissLoading closes it and clears the
    * field.
    */
   private LoadingDialog.LoadingDialogBuilder loadingDialog;
   /**
    * Combines pressedBackground and normalBackground into a single background whose look depends
    * on the button's state.
    */
   private StateListDrawable sendButtonBackground;
   private GradientDrawable normalBackground;
   private GradientDrawable pressedBackground;
   /**
    * Created in initialize and created again by the send listener if it is still null when a
    * server send starts.
    */
   private NetworkClient networkClient;
   /**
    * Static and bound to the main looper, so the Runnables that show Toasts and dismiss the dialog
    * run on the UI thread.
    */
   private static Handler mainHandler = new Handler(Looper.getMainLooper());
   
   /**
    * Stores the arguments after normalising them; the widthScale and heightScale fields are taken
    * from DeviceMetrics, and the views are not built until onCreate.
    */
   public InquiryDialog(Context context, int themeResId, boolean fullHeight, StringResources res, double widthScale, double heightScale, int sendMode, String emailAddress, String campaignId, String adTitle, String authKey, boolean isFullscreen, boolean isEtcMode) {
      super(context, themeResId);
      this.campaignId = "";
      this.adTitle = "";
      this.isEtcMode = false;
      this.context = context;
      this.fullHeight = fullHeight;
      this.strings = res;
      this.widthScale = DeviceMetrics.getWidthScale();
      this.heightScale = DeviceMetrics.getHeightScale();
      // A missing, empty or null-like id becomes "unknown". For example, null, "" and "abc_null"
      // all give "unknown", because any value that contains "null" is treated as missing.
      if(campaignId != null && campaignId.length() >= 1 && !campaignId.contains("null")) {
         this.campaignId = campaignId;
      } else {
         this.campaignId = "unknown";
      }
      if(adTitle != null && adTitle.length() >= 1 && !adTitle.contains("null")) {
         this.adTitle = adTitle;
      } else {
         this.adTitle = "unknown";
      }
      // A sendMode of 0 selects the server path. Any other value selects the mail path and stores
      // the recipient address.
      if(sendMode != 0) {
         this.sendToServer = false;
         this.emailAddress = emailAddress;
      } else {
         this.sendToServer = true;
      }
      this.isFullscreen = isFullscreen;
      this.authKey = authKey;
      this.isEtcMode = isEtcMode;
      Logger.log(context, "IGAW_QA", "isEtcMode: " + isEtcMode , 3);
   }
   
   /**
    * Runs from onCreate before buildLayout and fills in everything the views depend on: the
    * strings, both colour strings, the button drawables, the settings and the network client.
    */
   private void initialize() {
      this.strings = StringResources.getInstance(this.context);
      if(this.isFullscreen) {
         this.getWindow().setFlags(1024, 1024);
      }
      // A custom styler colour is turned into "#" plus its hex digits. For example, 0xff336699
      // becomes "#ff336699". The default-theme value falls back to the fixed green string.
      if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
         this.themeColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
      } else {
         this.themeColor = "#ff59c079";
      }
      if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
         this.textThemeColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
      } else {
         this.textThemeColor = "#ff262626";
      }
      // The corner radius scales with screen width; a widthScale of 2.0 gives 24. The eight floats
      // are x/y pairs for the four corners, so all four corners are rounded the same.
      int radius = (int)(12.0D * this.widthScale);
      this.normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-11830835, -11830835});
      this.normalBackground.setShape(0);
      this.normalBackground.setCornerRadii(new float[]{(float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius});
      this.normalBackground.setGradientType(0);
      this.normalBackground.setStroke(1, Color.parseColor("#ffffff"));
      this.pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-12556370, -12556370});
      this.pressedBackground.setShape(0);
      this.pressedBackground.setCornerRadii(new float[]{(float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius});
      this.pressedBackground.setGradientType(0);
      this.pressedBackground.setStroke(1, Color.parseColor("#ffffff"));
      this.sendButtonBackground = new StateListDrawable();
      // StateListDrawable uses the first state set that matches. The specific state must therefore
      // be added before the WILD_CARD entry, or the wildcard would always win.
      this.sendButtonBackground.addState(new int[]{16842919}, this.pressedBackground);
      this.sendButtonBackground.addState(StateSet.WILD_CARD, this.normalBackground);
      // Kept so that each send, by either path, can log the click_send_cs event against
      // campaignId.
      this.settings = AdPopcornSettings.getInstance(this.context);
      this.networkClient = new NetworkClient(this.context);
   }
   
   /**
    * Opens an app chosen by the system for a SENDTO mailto: Intent addressed to emailAddress, with
    * the subject and body filled in. It is started from this.context.
    */
   private void sendMail(String actionStr, String mailStr) {
      Intent emailIntent = new Intent("android.intent.action.SENDTO");
      emailIntent.setType("text/plain");
      emailIntent.setData(Uri.parse("mailto:" + this.emailAddress));
      emailIntent.putExtra("android.intent.extra.SUBJECT", actionStr);
      emailIntent.putExtra("android.intent.extra.TEXT", mailStr);
      this.context.startActivity(emailIntent);
   }
   
   private boolean isValidEmail(String email) {
      Pattern emailPattern = Pattern.compile("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$");
      Matcher emailMatcher = emailPattern.matcher(email);
      return emailMatcher.matches();
   }
   
   /**
    * Stacks the header above the scrolling form in a vertical root layout and makes it the
    * dialog's content. It depends on initialize having set themeColor and sendButtonBackground.
    */
   private void buildLayout() {
      this.rootLayout = new LinearLayout(this.context);
      this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
      this.rootLayout.setOrientation(1);
      this.rootLayout.addView(this.createHeaderView());
      this.rootLayout.addView(this.createContentView());
      this.setContentView(this.rootLayout);
   }
   
   /**
    * Builds a bar 96 × heightScale tall in the theme colour, with a back icon on the left that
    * closes the dialog and the title text centred.
    */
   private RelativeLayout createHeaderView() {
      RelativeLayout headerView = new RelativeLayout(this.context);
      headerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int)(96.0D * this.heightScale)));
      headerView.setBackgroundColor(Color.parseColor(this.themeColor));
      ImageView backImageView = new ImageView(this.context);
      RelativeLayout.LayoutParams backImageLayout = new RelativeLayout.LayoutParams((int)(56.0D * this.widthScale), (int)(56.0D * this.widthScale));
      backImageLayout.addRule(15);
      backImageLayout.addRule(9);
      backImageLayout.leftMargin = (int)(26.0D * this.widthScale);
      backImageView.setLayoutParams(backImageLayout);
      backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      // If the asset cannot be loaded, the ImageView stays empty but keeps its size and its click
      // listener, so the back tap still works.
      Bitmap inquiryDialogBackImage = AssetBitmapLoader.loadBitmap(this.context, "com/igaworks/adpopcorn/res/ic_back.png");
      if(inquiryDialogBackImage != null) {
         backImageView.setImageBitmap(inquiryDialogBackImage);
      }
      // Back only closes this dialog; nothing is sent or logged.
      backImageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            InquiryDialog.this.dismiss();
         }
      });
      headerView.addView(backImageView);
      TextView inquiryTextview = new TextView(this.context);
      RelativeLayout.LayoutParams inquiryTextLayout = new RelativeLayout.LayoutParams(-2, -2);
      inquiryTextLayout.addRule(14);
      inquiryTextLayout.addRule(15);
      inquiryTextview.setLayoutParams(inquiryTextLayout);
      inquiryTextview.setTextSize(0, (float)((int)(44.0D * this.heightScale)));
      inquiryTextview.setText(this.strings.inquiryTitle);
      inquiryTextview.setTypeface(Typeface.DEFAULT);
      inquiryTextview.setTextColor(-1);
      inquiryTextview.setPaintFlags(inquiryTextview.getPaintFlags() | 32);
      headerView.addView(inquiryTextview);
      return headerView;
   }
   
   /**
    * Builds the scrolling form: a guide text, the ad title, the message box, the email box, an
    * email notice and the send button, separated by pairs of one-pixel lines. setFillViewport lets
    * the inner layout fill the screen, so the weighted button row can take up the leftover height.
    */
   private ScrollView createContentView() {
      ScrollView scrollView = new ScrollView(this.context);
      scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
      scrollView.setFillViewport(true);
      LinearLayout linearLayout = new LinearLayout(this.context);
      linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
      linearLayout.setOrientation(1);
      linearLayout.setBackgroundColor(-1);
      linearLayout.setFocusable(true);
      linearLayout.setFocusableInTouchMode(true);
      // This one LayoutParams object is shared by several TextViews below. Changing it changes the
      // height and margins of all of them.
      LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(-1, (int)(86.0D * this.heightScale));
      titleLayout.leftMargin = (int)(26.0D * this.widthScale);
      titleLayout.rightMargin = (int)(26.0D * this.widthScale);
      TextView sendCSView = new TextView(this.context);
      sendCSView.setLayoutParams(titleLayout);
      sendCSView.setGravity(16);
      sendCSView.setText(this.strings.inquiryGuide);
      sendCSView.setTypeface(Typeface.DEFAULT);
      sendCSView.setTextSize(0, (float)((int)(24.0D * this.heightScale)));
      sendCSView.setTextColor(Color.parseColor("#363f4b"));
      sendCSView.setTextScaleX(0.9F);
      linearLayout.addView(sendCSView);

      // Each divider is two one-pixel views, one grey and one white, stacked to draw a thin
      // two-tone line.
      ImageView darkView = new ImageView(this.context);
      darkView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      darkView.setBackgroundColor(Color.parseColor("#cdcdcd"));
      linearLayout.addView(darkView);
      ImageView whiteView = new ImageView(this.context);
      whiteView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      whiteView.setBackgroundColor(Color.parseColor("#ffffff"));
      linearLayout.addView(whiteView);
      TextView textTitleView = new TextView(this.context);
      textTitleView.setLayoutParams(titleLayout);
      textTitleView.setGravity(16);
      // Shows the normalised title, so "unknown" is displayed when no usable title was given.
      textTitleView.setText(this.adTitle);
      textTitleView.setTypeface(Typeface.DEFAULT);
      textTitleView.setTextSize(0, (float)((int)(32.0D * this.heightScale)));
      textTitleView.setTextColor(Color.parseColor(this.textThemeColor));
      textTitleView.setPaintFlags(textTitleView.getPaintFlags() | 32);
      textTitleView.setTextScaleX(0.9F);
      linearLayout.addView(textTitleView);
      whiteView = new ImageView(this.context);
      whiteView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      whiteView.setBackgroundColor(Color.parseColor("#cdcdcd"));
      linearLayout.addView(whiteView);
      darkView = new ImageView(this.context);
      darkView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      darkView.setBackgroundColor(Color.parseColor("#ffffff"));
      linearLayout.addView(darkView);
      TextView messageTitleView = new TextView(this.context);
      messageTitleView.setLayoutParams(titleLayout);
      messageTitleView.setGravity(16);
      messageTitleView.setText(this.strings.messageLabel);
      messageTitleView.setTypeface(Typeface.DEFAULT);
      messageTitleView.setTextSize(0, (float)((int)(32.0D * this.heightScale)));
      messageTitleView.setTextColor(Color.parseColor("#fe5a59"));
      messageTitleView.setTextScaleX(0.9F);
      linearLayout.addView(messageTitleView);
      darkView = new ImageView(this.context);
      darkView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      darkView.setBackgroundColor(Color.parseColor("#cdcdcd"));
      linearLayout.addView(darkView);
      whiteView = new ImageView(this.context);
      whiteView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      whiteView.setBackgroundColor(Color.parseColor("#ffffff"));
      linearLayout.addView(whiteView);
      // Text in this box is read when send is tapped. Its height is fixed at 258 × heightScale,
      // and gravity keeps the text at the top.
      this.messageEditText = new EditText(this.context);
      LinearLayout.LayoutParams talkLayout = new LinearLayout.LayoutParams(-1, (int)(258.0D * this.heightScale));
      this.messageEditText.setLayoutParams(talkLayout);
      this.messageEditText.setGravity(48);
      this.messageEditText.setPadding((int)(26.0D * this.widthScale), (int)(20.0D * this.heightScale), (int)(26.0D * this.widthScale), 0);
      // The etc mode only changes the hint here. The message is sent in the same way in both
      // modes.
      if (isEtcMode) {
         this.messageEditText.setHint(this.strings.etcMessageHint);
      } else {
         this.messageEditText.setHint(this.strings.messageHint);
      }
      this.messageEditText.setHintTextColor(Color.parseColor("#939393"));
      this.messageEditText.setTextSize(0, (float)((int)(26.0D * this.heightScale)));
      this.messageEditText.setTextColor(Color.parseColor("#939393"));
      this.messageEditText.setBackgroundColor(-1);
      this.messageEditText.setTextScaleX(0.9F);
      this.messageEditText.setTypeface(Typeface.DEFAULT);
      linearLayout.addView(this.messageEditText);

      darkView = new ImageView(this.context);
      darkView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      darkView.setBackgroundColor(Color.parseColor("#cdcdcd"));
      linearLayout.addView(darkView);
      whiteView = new ImageView(this.context);
      whiteView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      whiteView.setBackgroundColor(Color.parseColor("#ffffff"));
      linearLayout.addView(whiteView);

      TextView emailTitleView = new TextView(this.context);
      emailTitleView.setLayoutParams(titleLayout);
      emailTitleView.setGravity(16);
      emailTitleView.setText(this.strings.emailLabel);
      emailTitleView.setTextSize(0, (float)((int)(32.0D * this.heightScale)));
      emailTitleView.setTextColor(Color.parseColor("#fe5a59"));
      emailTitleView.setTextScaleX(0.9F);
      emailTitleView.setTypeface(Typeface.DEFAULT);
      linearLayout.addView(emailTitleView);

      whiteView = new ImageView(this.context);
      whiteView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      whiteView.setBackgroundColor(Color.parseColor("#cbcbcb"));
      linearLayout.addView(whiteView);
      darkView = new ImageView(this.context);
      darkView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      darkView.setBackgroundColor(Color.parseColor("#ffffff"));
      linearLayout.addView(darkView);

      // Holds the reply address. It is trimmed before isValidEmail checks it, so leading and
      // trailing spaces are allowed.
      this.emailEditText = new EditText(this.context);
      LinearLayout.LayoutParams emailLayout = new LinearLayout.LayoutParams(-1, (int)(86.0D * this.heightScale));
      emailLayout.gravity = 16;
      this.emailEditText.setLayoutParams(emailLayout);
      this.emailEditText.setPadding((int)(26.0D * this.widthScale), 0, (int)(26.0D * this.widthScale), 0);
      this.emailEditText.setGravity(16);
      this.emailEditText.setHint(this.strings.emailHint);
      this.emailEditText.setHintTextColor(Color.parseColor("#939394"));
      this.emailEditText.setTextSize(0, (float)((int)(26.0D * this.heightScale)));
      this.emailEditText.setTextColor(Color.parseColor("#363f4b"));
      this.emailEditText.setBackgroundColor(-1);
      this.emailEditText.setTextScaleX(0.9F);
      this.emailEditText.setTypeface(Typeface.DEFAULT);
      linearLayout.addView(this.emailEditText);

      whiteView = new ImageView(this.context);
      whiteView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      whiteView.setBackgroundColor(Color.parseColor("#cbcbcb"));
      linearLayout.addView(whiteView);
      darkView = new ImageView(this.context);
      darkView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      darkView.setBackgroundColor(Color.parseColor("#ffffff"));
      linearLayout.addView(darkView);
      
      TextView emailHintView = new TextView(this.context);
      emailHintView.setLayoutParams(titleLayout);
      emailHintView.setGravity(16);
      emailHintView.setText(this.strings.emailNotice);
      emailHintView.setTextSize(0, (float)((int)(24.0D * this.heightScale)));
      emailHintView.setTextColor(Color.parseColor("#939393"));
      emailHintView.setTextScaleX(0.9F);
      emailHintView.setTypeface(Typeface.DEFAULT);
      linearLayout.addView(emailHintView);

      LinearLayout buttonLayout = new LinearLayout(this.context);
      // With fullHeight the row is 130 × heightScale tall, for example 195 at a scale of 1.5.
      // Otherwise it has height 0 and weight 1, so it fills whatever height the form leaves inside
      // the viewport.
      if(this.fullHeight) {
         buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(130.0D * this.heightScale)));
      } else {
         buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
      }
      buttonLayout.setGravity(17);
      TextView sendButton = new TextView(this.context);
      sendButton.setGravity(17);
      LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams((int)(290.0D * this.widthScale), (int)(90.0D * this.heightScale));
      buttonLayoutParam.bottomMargin = (int)(20.0D * this.heightScale);
      sendButton.setLayoutParams(buttonLayoutParam);
      sendButton.setText(this.strings.sendButtonText);
      sendButton.setTextSize(0, (float)((int)(38.0D * this.heightScale)));
      sendButton.setTextColor(Color.parseColor("#ffffff"));
      sendButton.setBackgroundDrawable(this.sendButtonBackground);
      sendButton.setTypeface(Typeface.DEFAULT);
      // sendClickListener is set up by a field initializer when the dialog is constructed, so it
      // is already non-null here.
      sendButton.setOnClickListener(this.sendClickListener);
      buttonLayout.addView(sendButton);
      linearLayout.addView(buttonLayout);
      scrollView.addView(linearLayout);
      return scrollView;
   }
   
   /**
    * Safe to call more than once: after the first call the field is null, so later calls do
    * nothing. Exceptions from the dismiss are printed, not thrown.
    */
   private void dismissLoading() {
      try {
         if(this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
         }
      } catch (Exception e) {
          e.printStackTrace();
      }
   }
   
   /**
    * Replaces any loading dialog already showing with a new one, so at most one is tracked at a
    * time. A context that is not an Activity makes the cast throw, which is caught here, and then
    * no loading dialog is shown.
    */
   public void showLoading(String msg, boolean cancelflag) {
      try {
         this.dismissLoading();
          // No dialog is shown for an Activity that is finishing.
          if(!((Activity)this.context).isFinishing()) {
              this.loadingDialog = (new LoadingDialog.LoadingDialogBuilder(this.context, LoadingDialog.create(this.context)));
              this.loadingDialog.setCancelable(cancelflag);
              this.loadingDialog.show();
            }
      } catch (Exception e) {
          e.printStackTrace();
      }
   }

   /**
    * Checks the input in a fixed order and stops at the first failed check, showing a Toast for
    * it: an unknown campaign, then an empty message, then a bad email address. Only after all
    * three pass does it send by server or by mail; both paths then log click_send_cs.
    */
   View.OnClickListener sendClickListener = new View.OnClickListener() {
       @Override
       public void onClick(View v) {
         String message;
         String supportEmail;
         message = InquiryDialog.this.messageEditText.getText().toString();
         supportEmail = InquiryDialog.this.emailEditText.getText().toString();
         // Only the email is trimmed. The message keeps its spaces, so a message of only spaces
         // has length above zero and passes the empty check.
         if(supportEmail != null) {
               supportEmail = supportEmail.trim();
           }
           try {
             if(InquiryDialog.this.campaignId != null && InquiryDialog.this.campaignId.equals("unknown")) {
                   Toast.makeText(InquiryDialog.this.context, InquiryDialog.this.strings.unknownCampaignMessage, Toast.LENGTH_LONG).show();
               } else if(message.length() == 0) {
                   Toast.makeText(InquiryDialog.this.context, InquiryDialog.this.strings.emptyMessageWarning, Toast.LENGTH_LONG).show();
               } else if(!InquiryDialog.this.isValidEmail(supportEmail)) {
                   Toast.makeText(InquiryDialog.this.context, InquiryDialog.this.strings.invalidEmailWarning, Toast.LENGTH_LONG).show();
               } else if(InquiryDialog.this.sendToServer) {
                   // The loading dialog is shown before the request starts and is closed in
                   // onNetResponseListener when the reply arrives.
                   InquiryDialog.this.showLoading(InquiryDialog.this.strings.loadingMessage, false);
                   if(InquiryDialog.this.networkClient == null) {
                        InquiryDialog.this.networkClient = new NetworkClient(InquiryDialog.this.context);
                    }
                   String consultPostURL = AdPopcornSettings.useStaging?"https://staging.service.example/ap/v3/sdk/media/MediaService.svc/PostCSBEQ?":"https://api.service.example/ap/v3/sdk/media/MediaService.svc/PostCSBEQ?";
                   String consultParam = String.format("authkey=%s&msg=%s&email=%s&etc=%b", new Object[]{InquiryDialog.this.authKey, message != null && message.length() > 0? message.replace("&", "and"):message, supportEmail , InquiryDialog.this.isEtcMode});
                   // the auth key is masked in the logged copies of the parameters
                   String maskedParam = consultParam.replace("authkey=" + InquiryDialog.this.authKey + "&", "authkey=***&");
                   Logger.log(InquiryDialog.this.context,"IGAW_QA","SEND_CS_REQUEST: parameterFormat : " + maskedParam, 3);
                   // The whole parameter string is URL-encoded as one value, so its own = and &
                   // become %3D and %26. The masked copy is encoded in the same way for the log.
                   consultParam = URLEncoder.encode(consultParam, "UTF-8");
                   maskedParam = URLEncoder.encode(maskedParam, "UTF-8");
                   Logger.log(InquiryDialog.this.context,"IGAW_QA","SEND_CS_REQUEST: URLEncoder parameterFormat : " + maskedParam, 3);
                   // After URL encoding, the string is Base64-encoded, and that result is the body
                   // passed to the network client. The log shows only the Base64 of the masked
                   // copy.
                   consultParam = IgawBase64.encodeString(consultParam);
                   Logger.log(InquiryDialog.this.context,"IGAW_QA","SEND_CS_REQUEST: IgawBase64 param : " + IgawBase64.encodeString(maskedParam), 3);
                   // Request type 29, with this dialog as the listener, so the reply comes back
                   // through onNetResponseListener.
                   InquiryDialog.this.networkClient.startRequest(29, consultPostURL, consultParam, InquiryDialog.this);
                   // The event is logged as soon as the request starts, without waiting for the
                   // server's reply.
                   InquiryDialog.this.settings.logEvent("click_send_cs", InquiryDialog.this.campaignId);
               } else {
                   // The mail body puts the ad title in brackets before the message. For example,
                   // title "Quiz" and message "hi" give "[Quiz] hi".
                   String mailText = String.format("[%s] %s", new Object[]{InquiryDialog.this.adTitle, message});
                   InquiryDialog.this.sendMail(InquiryDialog.this.strings.mailSubject, mailText);
                   InquiryDialog.this.settings.logEvent("click_send_cs", InquiryDialog.this.campaignId);
               }
           } catch (Exception e) {
               ;
           }

       }
   };

   /**
    * The window attributes are set first. initialize must come before buildLayout, because the
    * views read the colours, drawables and strings that initialize prepares.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // A fresh LayoutParams replaces all of the window's attributes, including the fullscreen
       // flag that initialize may set afterwards, with only these flags and a dim amount of 0.9.
       WindowManager.LayoutParams consultWindowLayout = new WindowManager.LayoutParams();
       consultWindowLayout.flags = 2;
       consultWindowLayout.dimAmount = 0.9F;
       this.getWindow().setAttributes(consultWindowLayout);
       this.initialize();
       this.buildLayout();
   }

   /**
    * Handles the reply to the inquiry post. It closes the loading dialog, then on the main thread
    * shows a success Toast and closes the dialog, or shows the failure Toast.
    */
   @Override
   public void onNetResponseListener(int requestType, final ItemState itemState) {
       try {
           // The loading dialog is closed before the result is handled, whatever the outcome.
           this.dismissLoading();
           if (mainHandler == null) {
               mainHandler = new Handler(Looper.getMainLooper());
           }

           // UI work is posted to the main looper, so the Toasts and dismiss do not depend on
           // which thread delivered the callback.
           mainHandler.post(new Runnable() {
               @Override
               public void run() {
                   try {
                       if (itemState != null) {
                           String responseString = itemState.getResponse();
                           Logger.log(InquiryDialog.this.context, "IGAW_QA", "SEND_CS_REQUEST: httpResponseString : " + responseString, 3);
                           if (responseString != null && responseString.length() > 0) {
                               try {
                                   JSONObject resultJson = new JSONObject(responseString);
                                   // The reply must be a JSON object with a boolean "Result". True
                                   // counts as success. False, a missing key or a non-boolean
                                   // value all lead to the failure Toast, the last two through
                                   // JSONException.
                                   if (resultJson.getBoolean("Result")) {
                                       Toast.makeText(InquiryDialog.this.context, InquiryDialog.this.strings.sendSuccessMessage, Toast.LENGTH_LONG).show();
                                       // The form stays open after a failure so that the user can
                                       // retry, and it closes only on success.
                                       InquiryDialog.this.dismiss();
                                   } else {
                                       Toast.makeText(InquiryDialog.this.context, InquiryDialog.this.strings.sendFailedMessage, Toast.LENGTH_LONG).show();
                                   }
                               } catch (JSONException jsonException) {
                                   jsonException.printStackTrace();
                                   Toast.makeText(InquiryDialog.this.context, InquiryDialog.this.strings.sendFailedMessage, Toast.LENGTH_LONG).show();
                               }
                           } else {
                               // A null or empty response body is treated the same as a rejected
                               // request.
                               Toast.makeText(InquiryDialog.this.context, InquiryDialog.this.strings.sendFailedMessage, Toast.LENGTH_LONG).show();
                           }
                       } else {
                           Toast.makeText(InquiryDialog.this.context, InquiryDialog.this.strings.sendFailedMessage, Toast.LENGTH_LONG).show();
                       }
                   } catch (Exception exception) {
                       Toast.makeText(InquiryDialog.this.context, InquiryDialog.this.strings.sendFailedMessage, Toast.LENGTH_LONG).show();
                   }

               }
           });
       } catch (Exception ignored) {
           ;
       }

   }
}
