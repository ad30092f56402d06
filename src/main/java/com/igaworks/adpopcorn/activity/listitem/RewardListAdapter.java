/*
 * Binds a list of CampaignItem objects to list rows, each showing a header, an optional dimming
 * overlay and two grids of six mission slots filled from comma-separated mission names. The
 * constructor resolves three theme colors and prebuilds the drawables and badge bitmaps that every
 * row shares. getView reuses a row through its ViewHolder and first clears any highlight left by
 * the row's previous item. It then derives the slot names and the next pending mission from the
 * item's counts. Finally it paints labels, badges, tints and slash backgrounds in a fixed order,
 * where later passes override earlier ones. The list is swapped through setItems and read by
 * position only.
 */
package com.igaworks.adpopcorn.activity.listitem;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.AssetBitmapLoader;
import com.igaworks.adpopcorn.cores.common.DeviceMetrics;
import com.igaworks.adpopcorn.cores.common.MediaCache;
import com.igaworks.adpopcorn.cores.common.StringResources;
import com.igaworks.adpopcorn.cores.model.CampaignItem;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are built and styled entirely in code, with no layout resources here. The item list is kept
 * by reference, so changes other code makes to that same list appear on the next bind.
 */
public class RewardListAdapter extends BaseAdapter {
   private Context appContext;
   /**
    * Raw list whose elements getView casts to CampaignItem. A null list makes getCount report zero
    * rows.
    */
   private List items;
   /**
    * Screen density read once at construction. It scales pixel sizes such as the 128 thumbnail
    * edge and the 3 px outline strokes, so a later density change is not picked up.
    */
   private double density;
   /**
    * Font scale read once at construction. applyTextStyle multiplies every text size by it, and
    * the overlay padding is scaled by it as well.
    */
   private double fontScale;
   private StringResources textResources;
   /**
    * Passed through unchanged to AdListItemView.create whenever a new row has to be built.
    */
   private boolean compactMode;
   /**
    * One listener shared by the item container of every row. Rows are told apart only by the
    * Integer position tag that getView sets on that container.
    */
   private View.OnClickListener clickListener;
   /**
    * Shared rounded boxes with a white flat fill that differ only in stroke color.
    * rewardStrokeDrawable is the one given to the status label.
    */
   private GradientDrawable rewardStrokeDrawable;
   private GradientDrawable checkStrokeDrawable;
   private GradientDrawable grayStrokeDrawable;
   /**
    * Badge bitmaps loaded once and shared by all rows. paymentBitmap02 marks rewarded slots and
    * paymentBitmap01 marks participated slots. nonPaymentBitmap marks unfinished slots once a side
    * has ended or has no next mission.
    */
   private Bitmap paymentBitmap02;
   private Bitmap paymentBitmap01;
   private Bitmap nonPaymentBitmap;
   private Bitmap slashBitmap;
   /**
    * Paints the slash bitmap tiled in both directions. It is the final background of any slot that
    * has no mission name.
    */
   private ShapeDrawable slashTileDrawable;
   /**
    * Rounded, stroked background set behind the overlay text when the dimming overlay is shown.
    */
   private GradientDrawable overlayDrawable;
   /**
    * Outline backgrounds for the pulsing next-step frame: highlightDrawable in the reward grid,
    * disabledDrawable in the participation grid.
    */
   private GradientDrawable highlightDrawable;
   private GradientDrawable disabledDrawable;
   /**
    * Color strings with a leading "#" that are later parsed with Color.parseColor. Each holds
    * either a converted theme value or a fixed default.
    */
   private String rewardColor;
   private String rewardCheckColor;
   private String textColor;
   /**
    * Receives a weak reference to every view getView returns, so the list itself does not keep
    * rows alive. A recycled view is added again on each rebind, so one view can appear more than
    * once.
    */
   private List recycledViews = new ArrayList();


   /**
    * Captures metrics and theme colors, then builds all shared drawables and loads the four
    * bitmaps once, so getView only assigns ready objects. Each theme color falls back to a fixed
    * string when it equals its DEFAULT_* value on the styler.
    */
   public RewardListAdapter(Context appContext, int mode, List items, StringResources textResources, boolean compactMode, View.OnClickListener clickListener) {
      this.appContext = appContext;
      this.items = items;
      this.textResources = textResources;
      this.compactMode = compactMode;
      this.clickListener = clickListener;
      this.density = DeviceMetrics.getDensity();
      this.fontScale = DeviceMetrics.getFontScale();
      // Converts the theme int to hex for Color.parseColor. For example, 0xff112233 becomes
      // "#ff112233", since toHexString prints the full unsigned value without padding.
      if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME) {
         this.rewardColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor);
      } else {
         this.rewardColor = "#ffeb4f23";
      }

      // Same conversion and fallback rule for the check color, which feeds checkStrokeDrawable.
      if(AdPOPcornStyler.themeStyle.rewardCheckThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME) {
         this.rewardCheckColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor);
      } else {
         this.rewardCheckColor = "#ff007aff";
      }

      // Same conversion and fallback rule for the title text color used in getView.
      if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
         this.textColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
      } else {
         this.textColor = "#ff262626";
      }

      // Shape 0 is RECTANGLE and gradient type 0 is LINEAR_GRADIENT. Both stops hold the same
      // value, so the fill is flat and only the 2 px stroke color separates these three boxes.
      this.rewardStrokeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
      this.rewardStrokeDrawable.setShape(0);
      this.rewardStrokeDrawable.setCornerRadius(5.0F);
      this.rewardStrokeDrawable.setGradientType(0);
      this.rewardStrokeDrawable.setStroke(2, Color.parseColor(this.rewardColor));
      this.checkStrokeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
      this.checkStrokeDrawable.setShape(0);
      this.checkStrokeDrawable.setCornerRadius(5.0F);
      this.checkStrokeDrawable.setGradientType(0);
      this.checkStrokeDrawable.setStroke(2, Color.parseColor(this.rewardCheckColor));
      this.grayStrokeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
      this.grayStrokeDrawable.setShape(0);
      this.grayStrokeDrawable.setCornerRadius(5.0F);
      this.grayStrokeDrawable.setGradientType(0);
      this.grayStrokeDrawable.setStroke(2, Color.parseColor("#cdcdcd"));
      // Equal gradient stops again give a flat fill. The 30 px corner radius and 10 px white
      // stroke frame the overlay text.
      this.overlayDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{16777215, 16777215});
      this.overlayDrawable.setShape(0);
      this.overlayDrawable.setCornerRadius(30.0F);
      this.overlayDrawable.setGradientType(0);
      this.overlayDrawable.setStroke(10, Color.parseColor("#ffffff"));
      // No corner radius is set, so these outlines are square. The stroke width scales with
      // density, for example 3 × 2.0 gives 6 px.
      this.highlightDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{1715047907, 1715047907});
      this.highlightDrawable.setShape(0);
      this.highlightDrawable.setGradientType(0);
      this.highlightDrawable.setStroke((int)(3.0F * this.density), Color.parseColor("#086fd7"));
      // Same construction as highlightDrawable, with its own fill value and stroke color, for the
      // participation grid.
      this.disabledDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{1714006653, 1714006653});
      this.disabledDrawable.setShape(0);
      this.disabledDrawable.setGradientType(0);
      this.disabledDrawable.setStroke((int)(3.0F * this.density), Color.parseColor("#1f8360"));
      // Bitmaps come from fixed classpath-style resource paths through AssetBitmapLoader. Only the
      // slash bitmap is checked for null below before it is turned into a shader.
      this.paymentBitmap02 = AssetBitmapLoader.loadBitmap(appContext, "com/igaworks/adpopcorn/res/ic_premium_payment_02.png");
      this.paymentBitmap01 = AssetBitmapLoader.loadBitmap(appContext, "com/igaworks/adpopcorn/res/ic_premium_payment_01.png");
      this.nonPaymentBitmap = AssetBitmapLoader.loadBitmap(appContext, "com/igaworks/adpopcorn/res/ic_premium_non_payment.png");
      this.slashBitmap = AssetBitmapLoader.loadBitmap(appContext, "com/igaworks/adpopcorn/res/img_slash_black.png");
      // Without the slash bitmap, the ShapeDrawable keeps its plain paint and no tiling is
      // applied.
      this.slashTileDrawable = new ShapeDrawable();
      if(this.slashBitmap != null) {
         // REPEAT on both axes tiles the bitmap across whatever frame size the drawable is
         // stretched to.
         BitmapShader shader = new BitmapShader(this.slashBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
         this.slashTileDrawable.getPaint().setShader(shader);
      }

   }

   /**
    * Applies text, size, color, typeface and line settings to one TextView in a single call. Every
    * call in getView passes a null typeface and style 0, so text uses Typeface.DEFAULT in the
    * normal style.
    */
   private void applyTextStyle(TextView view, String text, int textSizePx, int maxWidthPx, int color, Typeface typeface, int style, boolean singleLine, TextUtils.TruncateAt ellipsize, boolean strikethrough) {
      view.setText(text);
      // Unit 0 is COMPLEX_UNIT_PX. The size is scaled by fontScale and truncated, so 24 at scale
      // 1.25 gives 30 px, and 22 at 1.1 gives 24 px, not 24.2.
      view.setTextSize(0, (int)(textSizePx * this.fontScale));
      // Zero means the current max width is left untouched. Every call in this adapter passes
      // zero.
      if(maxWidthPx != 0) {
         view.setMaxWidth(maxWidthPx);
      }

      view.setTextColor(color);
      // A null typeface falls back to Typeface.DEFAULT, with the requested style still applied.
      if(typeface == null) {
         view.setTypeface(Typeface.DEFAULT, style);
      } else {
         view.setTypeface(typeface, style);
      }

      view.setSingleLine(singleLine);
      view.setEllipsize(ellipsize);
      // Paint flag 32 is FAKE_BOLD_TEXT_FLAG. It is ORed onto the existing flags, and this method
      // never removes it.
      if(strikethrough) {
         view.setPaintFlags(view.getPaintFlags() | 32);
      }

   }

   /**
    * Gives one frame of a grid a pulsing outline. isReward picks the reward frames with
    * highlightDrawable; otherwise it picks the participation frames with disabledDrawable. index
    * is 1-based, and values outside 1 to 6 match no case and change nothing. A fresh animation is
    * built per call so each frame animates on its own.
    */
   private void applySlotHighlight(boolean isReward, ViewHolder holder, int index) {
      AlphaAnimation pulseAnimation = new AlphaAnimation(1.0F, 0.6F);
      pulseAnimation.setDuration(500L);
      pulseAnimation.setInterpolator(new LinearInterpolator());
      // Repeat count -1 is INFINITE and mode 2 is REVERSE. Alpha swings 1.0, then 0.6, then back
      // to 1.0 about once a second, until getView calls clearAnimation on the next bind.
      pulseAnimation.setRepeatCount(-1);
      pulseAnimation.setRepeatMode(2);
      if(isReward) {
         switch(index) {
         case 1:
            holder.slotFrame1.setBackgroundDrawable(this.highlightDrawable);
            holder.slotFrame1.startAnimation(pulseAnimation);
            break;
         case 2:
            holder.slotFrame2.setBackgroundDrawable(this.highlightDrawable);
            holder.slotFrame2.startAnimation(pulseAnimation);
            break;
         case 3:
            holder.slotFrame3.setBackgroundDrawable(this.highlightDrawable);
            holder.slotFrame3.startAnimation(pulseAnimation);
            break;
         case 4:
            holder.slotFrame4.setBackgroundDrawable(this.highlightDrawable);
            holder.slotFrame4.startAnimation(pulseAnimation);
            break;
         case 5:
            holder.slotFrame5.setBackgroundDrawable(this.highlightDrawable);
            holder.slotFrame5.startAnimation(pulseAnimation);
            break;
         case 6:
            holder.slotFrame6.setBackgroundDrawable(this.highlightDrawable);
            holder.slotFrame6.startAnimation(pulseAnimation);
         }
      } else {
         // Same mapping for the participation grid, using the extraFrame views.
         switch(index) {
         case 1:
            holder.extraFrame1.setBackgroundDrawable(this.disabledDrawable);
            holder.extraFrame1.startAnimation(pulseAnimation);
            break;
         case 2:
            holder.extraFrame2.setBackgroundDrawable(this.disabledDrawable);
            holder.extraFrame2.startAnimation(pulseAnimation);
            break;
         case 3:
            holder.extraFrame3.setBackgroundDrawable(this.disabledDrawable);
            holder.extraFrame3.startAnimation(pulseAnimation);
            break;
         case 4:
            holder.extraFrame4.setBackgroundDrawable(this.disabledDrawable);
            holder.extraFrame4.startAnimation(pulseAnimation);
            break;
         case 5:
            holder.extraFrame5.setBackgroundDrawable(this.disabledDrawable);
            holder.extraFrame5.startAnimation(pulseAnimation);
            break;
         case 6:
            holder.extraFrame6.setBackgroundDrawable(this.disabledDrawable);
            holder.extraFrame6.startAnimation(pulseAnimation);
         }
      }

   }

   /**
    * Replaces the backing list without notifying observers. The caller has to call
    * notifyDataSetChanged for the list to redraw with the new items.
    */
   public void setItems(List items) {
      this.items = items;
   }

   /**
    * A null list counts as empty, so the list shows no rows instead of failing.
    */
   public int getCount() {
      return this.items == null?0:this.items.size();
   }

   /**
    * Returns null for every position. Code that needs the row's item works from the Integer
    * position stored in the item container's tag.
    */
   public Object getItem(int position) {
      return null;
   }

   /**
    * Every row reports id 0, so ids cannot tell rows apart.
    */
   public long getItemId(int position) {
      return 0L;
   }

   /**
    * Binds the item at position to a row, reusing convertView when given. Order matters here:
    * frames are reset, highlights applied, slot names derived and text styled. Then badges, tints
    * and slash backgrounds are layered so later steps win. position must index into items, because
    * items.get is called without a bounds check.
    */
   public View getView(int position, View convertView, ViewGroup parent) {
      CampaignItem campaignItem = (CampaignItem)this.items.get(position);
      View listItemView;
      ViewHolder holder;
      // A new row gets a ViewHolder stored as its tag. A recycled row must already carry one,
      // because the cast below relies on it.
      if(convertView == null) {
         listItemView = AdListItemView.create(this.appContext, this.compactMode);
         holder = new ViewHolder(listItemView);
         listItemView.setTag(holder);
      } else {
         listItemView = convertView;
         holder = (ViewHolder)convertView.getTag();
      }

      // All item fields are read once up front. The three count values drive every slot decision
      // further down.
      String thumbnailUrl = campaignItem.getThumbnailUrl();
      String appTitle = campaignItem.getTitle();
      String rewardLabel = campaignItem.getRewardLabel();
      String gptName = campaignItem.getGptName();
      int acquiredCount = campaignItem.getAcquiredCount();
      int participatedCount = campaignItem.getParticipatedCount();
      int rewardCount = campaignItem.getRewardCount();
      int participatedTimes = campaignItem.getParticipatedTimes();
      // Ends up holding the next pending participation mission, or empty. It stays empty when
      // participatedCount is 0, which steers the participation grid into its no-next-mission
      // branch.
      String acquiredNames = "";
      String listType = campaignItem.getListType();
      String description = campaignItem.getDescription();
      String offerImpressionId = campaignItem.getOfferImpressionId();
      // Participation slot names start empty so rows without participation still reach the
      // empty-name and slash branches below.
      String slot1Mission = "";
      String slot2Mission = "";
      String slot3Mission = "";
      String slot4Mission = "";
      String slot5Mission = "";
      String slot6Mission = "";
      // The reward slot names and action are assigned on both branches of the acquiredCount check
      // before any use.
      String slot6MissionName;
      String slot5MissionName;
      String slot4MissionName;
      String slot3MissionName;
      String slot2MissionName;
      String slot1MissionName;
      String action;
      // Visibility 0 is VISIBLE and 8 is GONE. Completed items always show the dark overlay with
      // padding of 30 × fontScale. Every other case below either shows or hides it explicitly,
      // which clears an overlay left by a recycled row.
      if(campaignItem.isCompleted()) {
         holder.overlayLayout.setVisibility(0);
         holder.overlayLayout.setBackgroundColor(Color.parseColor("#99000000"));
         this.applyTextStyle(holder.overlayText, this.textResources.completedOverlayText, 40, 0, Color.parseColor("#ffffff"), null, 0, false, TextUtils.TruncateAt.END, false);
         holder.overlayText.setBackgroundDrawable(this.overlayDrawable);
         holder.overlayText.setPadding(0, (int)(30.0D * this.fontScale), 0, (int)(30.0D * this.fontScale));
      } else if(!campaignItem.isCompleted() && campaignItem.isExpired()) {
         if(!campaignItem.isRewardInProgress() && campaignItem.getRewardCount() == 0 && !campaignItem.isParticipationInProgress() && campaignItem.getParticipatedTimes() == 0) {
            holder.overlayLayout.setVisibility(0);
            holder.overlayLayout.setBackgroundColor(Color.parseColor("#99000000"));
            this.applyTextStyle(holder.overlayText, this.textResources.completedOverlayText, 40, 0, Color.parseColor("#ffffff"), null, 0, false, TextUtils.TruncateAt.END, false);
            holder.overlayText.setBackgroundDrawable(this.overlayDrawable);
            holder.overlayText.setPadding(0, (int)(40.0D * this.fontScale), 0, (int)(40.0D * this.fontScale));
         } else {
            holder.overlayLayout.setVisibility(8);
         }
      } else {
         holder.overlayLayout.setVisibility(8);
      }

      // A recycled row may still carry a pulsing outline from its previous item. All twelve frames
      // therefore lose their background and animation before this item's state is applied.
      holder.slotFrame1.setBackgroundDrawable(null);
      holder.slotFrame1.clearAnimation();
      holder.slotFrame2.setBackgroundDrawable(null);
      holder.slotFrame2.clearAnimation();
      holder.slotFrame3.setBackgroundDrawable(null);
      holder.slotFrame3.clearAnimation();
      holder.slotFrame4.setBackgroundDrawable(null);
      holder.slotFrame4.clearAnimation();
      holder.slotFrame5.setBackgroundDrawable(null);
      holder.slotFrame5.clearAnimation();
      holder.slotFrame6.setBackgroundDrawable(null);
      holder.slotFrame6.clearAnimation();
      holder.extraFrame1.setBackgroundDrawable(null);
      holder.extraFrame1.clearAnimation();
      holder.extraFrame2.setBackgroundDrawable(null);
      holder.extraFrame2.clearAnimation();
      holder.extraFrame3.setBackgroundDrawable(null);
      holder.extraFrame3.clearAnimation();
      holder.extraFrame4.setBackgroundDrawable(null);
      holder.extraFrame4.clearAnimation();
      holder.extraFrame5.setBackgroundDrawable(null);
      holder.extraFrame5.clearAnimation();
      holder.extraFrame6.setBackgroundDrawable(null);
      holder.extraFrame6.clearAnimation();
      // The slot after the last rewarded one pulses, so rewardCount 2 highlights slot 3. The tint
      // and slash passes below may later replace that frame's background while its animation keeps
      // running.
      if(campaignItem.isRewardInProgress()) {
         this.applySlotHighlight(true, holder, campaignItem.getRewardCount() + 1);
      }

      // Same rule for participation, keyed on participatedTimes: a value of 0 highlights the first
      // participation frame.
      if(campaignItem.isParticipationInProgress()) {
         this.applySlotHighlight(false, holder, campaignItem.getParticipatedTimes() + 1);
      }

      boolean showRewardSection;
      // Only the first six names are placed, and any further names are ignored. Splitting an empty
      // string yields one empty name, so slot 1 stays empty. For example, names "a,b,c" with
      // rewardCount 1 give slots a, b, c and action "b".
      if(acquiredCount > 0) {
         // comma-separated mission names fill the six reward slots
         String[] missionNames = campaignItem.getRewardMissionNames().split(",");
         slot6MissionName = "";
         slot5MissionName = "";
         slot4MissionName = "";
         slot3MissionName = "";
         slot2MissionName = "";
         slot1MissionName = "";
         action = "";

         for(int index = 0; index < missionNames.length; ++index) {
            if(index == 0) {
               slot1MissionName = missionNames[index];
            } else if(index == 1) {
               slot2MissionName = missionNames[index];
            } else if(index == 2) {
               slot3MissionName = missionNames[index];
            } else if(index == 3) {
               slot4MissionName = missionNames[index];
            } else if(index == 4) {
               slot5MissionName = missionNames[index];
            } else if(index == 5) {
               slot6MissionName = missionNames[index];
            }

            // action takes the name at index rewardCount unless the reward side has ended or every
            // name is already rewarded. It comes out the same on every pass of the loop. With
            // "a,b,c" and rewardCount 3, action is "".
            if(!campaignItem.isRewardEnded() && rewardCount != missionNames.length) {
               // A rewardCount above the number of names skips this assignment, leaving action at
               // its initial empty value.
               if(missionNames.length > rewardCount) {
                  action = missionNames[rewardCount];
               }
            } else {
               action = "";
            }
         }

         showRewardSection = true;
      } else {
         showRewardSection = false;
         action = "";
         slot2MissionName = "";
         slot1MissionName = "";
         slot4MissionName = "";
         slot3MissionName = "";
         slot6MissionName = "";
         slot5MissionName = "";
      }

      boolean showParticipationSection;
      // Mirrors the reward split for participation, placing names into up to six participation
      // slots. acquiredNames takes the name at index participatedTimes unless participation has
      // ended or every name is used. For example, "x,y" with participatedTimes 0 gives "x", and
      // with participatedTimes 2 gives "".
      if(participatedCount > 0) {
         // comma-separated mission names fill the six participation slots
         String[] missionNames = campaignItem.getParticipatedMissionNames().split(",");
         slot6Mission = "";
         slot5Mission = "";
         slot4Mission = "";
         slot3Mission = "";
         slot2Mission = "";
         slot1Mission = "";
         acquiredNames = "";

         for(int index = 0; index < missionNames.length; ++index) {
            if(index == 0) {
               slot1Mission = missionNames[index];
            } else if(index == 1) {
               slot2Mission = missionNames[index];
            } else if(index == 2) {
               slot3Mission = missionNames[index];
            } else if(index == 3) {
               slot4Mission = missionNames[index];
            } else if(index == 4) {
               slot5Mission = missionNames[index];
            } else if(index == 5) {
               slot6Mission = missionNames[index];
            }

            if(!campaignItem.isParticipationEnded() && participatedTimes != missionNames.length) {
               if(missionNames.length > participatedTimes) {
                  acquiredNames = missionNames[participatedTimes];
               }
            } else {
               acquiredNames = "";
            }
         }

         showParticipationSection = true;
      } else {
         // Participation slot names and acquiredNames keep their empty initial values in this
         // case.
         showParticipationSection = false;
      }

      // Row backgrounds are reset on every bind. The container's tag carries the position that the
      // shared click listener can read.
      holder.rowBackground.setBackgroundColor(0);
      holder.itemContainer.setBackgroundColor(Color.parseColor("#ffffff"));
      holder.itemContainer.setTag(Integer.valueOf(position));
      holder.itemContainer.setOnClickListener(this.clickListener);
      holder.thumbnailView.setTag(thumbnailUrl);
      // The thumbnail is requested at 128 density-scaled pixels, for example 256 × 256 at density
      // 2.0. The URL is also stored as the image view's tag.
      MediaCache.loadImage(thumbnailUrl, holder.thumbnailView, (int)(128.0D * this.density), (int)(128.0D * this.density), null);
      this.applyTextStyle(holder.titleView, appTitle, 32, 0, Color.parseColor(this.textColor), null, 0, true, TextUtils.TruncateAt.END, true);
      // rewardAmountFormat receives one argument: the reward quantity followed directly by
      // gptName, so 500 and "P" give "500P".
      this.applyTextStyle(holder.rewardAmountView, String.format(this.textResources.rewardAmountFormat, new Object[]{String.valueOf(campaignItem.getRewardQuantity()) + gptName}), 24, 0, Color.parseColor("#444848"), null, 0, true, TextUtils.TruncateAt.END, false);
      // Concatenates prefix, rewardLabel, gptName and suffix with no separators in between.
      this.applyTextStyle(holder.totalAmountView, this.textResources.totalRewardPrefix + rewardLabel + gptName + this.textResources.totalRewardSuffix, 24, 0, Color.parseColor("#eb4f23"), null, 0, true, TextUtils.TruncateAt.END, false);
      // Completed items show the quantity with gptName as the status. The other branches choose
      // among the fixed status strings.
      if(campaignItem.isCompleted()) {
         this.applyTextStyle(holder.statusView, String.valueOf(campaignItem.getRewardQuantity()) + gptName, 24, 0, Color.parseColor("#eb4f23"), null, 0, true, TextUtils.TruncateAt.END, true);
      } else if(campaignItem.getCampaignType() == 19) {
         // Campaign type 19 reads the private "participateFlag" preferences keyed by listType. A
         // missing key reads as false and selects participateStatusText.
         SharedPreferences participateFlags = this.appContext.getSharedPreferences("participateFlag", 0);
         if(participateFlags.getBoolean(listType, false)) {
            this.applyTextStyle(holder.statusView, this.textResources.participatedStatusText, 24, 0, Color.parseColor("#eb4f23"), null, 0, true, TextUtils.TruncateAt.END, true);
         } else {
            this.applyTextStyle(holder.statusView, this.textResources.participateStatusText, 24, 0, Color.parseColor("#eb4f23"), null, 0, true, TextUtils.TruncateAt.END, true);
         }
      } else {
         this.applyTextStyle(holder.statusView, this.textResources.rewardStatusText, 24, 0, Color.parseColor("#eb4f23"), null, 0, true, TextUtils.TruncateAt.END, true);
      }

      // Every status label shares this one stroke drawable instance.
      holder.statusView.setBackgroundDrawable(this.rewardStrokeDrawable);

      // The three section titles and their unit labels are restyled on every bind, each with
      // gptName wrapped in parentheses.
      this.applyTextStyle(holder.descriptionView, this.textResources.pointSectionTitle, 26, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, true);
      this.applyTextStyle(holder.unitView, "(" + gptName + ")", 22, 0, Color.parseColor("#666666"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.actionTextView, this.textResources.actionLabelText, 24, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, false);
      // A null or empty description shows "0". Otherwise it gets a "+" prefix, so "100" becomes
      // "+100".
      String plusPoints = "0";
      if(description != null && description.length() != 0) {
         plusPoints = "+" + description;
      }

      // The offer impression id is shown as-is in pointsView, falling back to "0" when it is null
      // or empty.
      String offerImpressionPoints = "0";
      if(offerImpressionId != null && offerImpressionId.length() != 0) {
         offerImpressionPoints = offerImpressionId;
      }

      this.applyTextStyle(holder.plusPointsView, plusPoints, 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.labelView, this.textResources.pointsLabelText, 24, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.pointsView, String.valueOf(offerImpressionPoints), 30, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.noticeView, this.textResources.rewardSectionTitle, 26, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, true);
      this.applyTextStyle(holder.unitView2, "(" + gptName + ")", 22, 0, Color.parseColor("#666666"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.noticeView2, this.textResources.participationSectionTitle, 26, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, true);
      this.applyTextStyle(holder.unitView3, "(" + gptName + ")", 22, 0, Color.parseColor("#666666"), null, 0, true, TextUtils.TruncateAt.END, false);
      // participantCountFormat receives the participant count as its single Integer argument.
      String formatStr = String.format(this.textResources.participantCountFormat, new Object[]{Integer.valueOf(campaignItem.getParticipantCount())});
      this.applyTextStyle(holder.countView, formatStr, 22, 0, Color.parseColor("#5e656f"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.hintView, this.textResources.hintText, 22, 0, Color.parseColor("#5e656f"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.warningView, this.textResources.warningText, 22, 0, Color.parseColor("#d11817"), null, 0, true, TextUtils.TruncateAt.END, false);
      // Restyling the six reward step texts in black also undoes any grey left from the previous
      // binding. This step must stay before the greying passes below.
      this.applyTextStyle(holder.step1Text, this.textResources.stepText1, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.step2Text, this.textResources.stepText2, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.step3Text, this.textResources.stepText3, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.step4Text, this.textResources.stepText4, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.step5Text, this.textResources.stepText5, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.step6Text, this.textResources.stepText6, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      // Each label gets its mission name or an empty string, so a recycled row never shows a stale
      // name.
      if(slot1MissionName != null && slot1MissionName.length() > 0) {
         this.applyTextStyle(holder.slot1Label, String.valueOf(slot1MissionName), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.slot1Label, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      if(slot2MissionName != null && slot2MissionName.length() > 0) {
         this.applyTextStyle(holder.slot2Label, String.valueOf(slot2MissionName), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.slot2Label, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      if(slot3MissionName != null && slot3MissionName.length() > 0) {
         this.applyTextStyle(holder.slot3Label, String.valueOf(slot3MissionName), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.slot3Label, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      if(slot4MissionName != null && slot4MissionName.length() > 0) {
         this.applyTextStyle(holder.slot4Label, String.valueOf(slot4MissionName), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.slot4Label, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      if(slot5MissionName != null && slot5MissionName.length() > 0) {
         this.applyTextStyle(holder.slot5Label, String.valueOf(slot5MissionName), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.slot5Label, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      if(slot6MissionName != null && slot6MissionName.length() > 0) {
         this.applyTextStyle(holder.slot6Label, String.valueOf(slot6MissionName), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.slot6Label, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      // Every reward slot starts with its label visible and its badge gone. The passes below flip
      // rewarded or closed slots to their badge.
      holder.slot1Label.setVisibility(0);
      holder.slot1Badge.setVisibility(8);
      holder.slot2Label.setVisibility(0);
      holder.slot2Badge.setVisibility(8);
      holder.slot3Label.setVisibility(0);
      holder.slot3Badge.setVisibility(8);
      holder.slot4Label.setVisibility(0);
      holder.slot4Badge.setVisibility(8);
      holder.slot5Label.setVisibility(0);
      holder.slot5Badge.setVisibility(8);
      holder.slot6Label.setVisibility(0);
      holder.slot6Badge.setVisibility(8);
      // Sets a default badge image on all six reward slots before the per-slot passes choose what
      // is shown.
      if(campaignItem.isRewardEnded()) {
         holder.slot1Badge.setImageBitmap(this.nonPaymentBitmap);
         holder.slot2Badge.setImageBitmap(this.nonPaymentBitmap);
         holder.slot3Badge.setImageBitmap(this.nonPaymentBitmap);
         holder.slot4Badge.setImageBitmap(this.nonPaymentBitmap);
         holder.slot5Badge.setImageBitmap(this.nonPaymentBitmap);
         holder.slot6Badge.setImageBitmap(this.nonPaymentBitmap);
      } else {
         holder.slot1Badge.setImageBitmap(this.paymentBitmap02);
         holder.slot2Badge.setImageBitmap(this.paymentBitmap02);
         holder.slot3Badge.setImageBitmap(this.paymentBitmap02);
         holder.slot4Badge.setImageBitmap(this.paymentBitmap02);
         holder.slot5Badge.setImageBitmap(this.paymentBitmap02);
         holder.slot6Badge.setImageBitmap(this.paymentBitmap02);
      }

      // Slots up to rewardCount are shown as rewarded: grey step text, badge in place of label,
      // and a translucent tint replacing the frame background. rewardCount 2 marks slots 1 and 2
      // and leaves 3 to 6 as labels.
      if(rewardCount >= 1) {
         holder.step1Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.slot1Label.setVisibility(8);
         holder.slot1Badge.setVisibility(0);
         holder.slot1Badge.setImageBitmap(this.paymentBitmap02);
         holder.slotFrame1.setBackgroundColor(Color.parseColor("#26398de3"));
      }

      if(rewardCount >= 2) {
         holder.step2Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.slot2Label.setVisibility(8);
         holder.slot2Badge.setVisibility(0);
         holder.slot2Badge.setImageBitmap(this.paymentBitmap02);
         holder.slotFrame2.setBackgroundColor(Color.parseColor("#26398de3"));
      }

      if(rewardCount >= 3) {
         holder.step3Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.slot3Label.setVisibility(8);
         holder.slot3Badge.setVisibility(0);
         holder.slot3Badge.setImageBitmap(this.paymentBitmap02);
         holder.slotFrame3.setBackgroundColor(Color.parseColor("#26398de3"));
      }

      if(rewardCount >= 4) {
         holder.step4Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.slot4Label.setVisibility(8);
         holder.slot4Badge.setVisibility(0);
         holder.slot4Badge.setImageBitmap(this.paymentBitmap02);
         holder.slotFrame4.setBackgroundColor(Color.parseColor("#26398de3"));
      }

      if(rewardCount >= 5) {
         holder.step5Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.slot5Label.setVisibility(8);
         holder.slot5Badge.setVisibility(0);
         holder.slot5Badge.setImageBitmap(this.paymentBitmap02);
         holder.slotFrame5.setBackgroundColor(Color.parseColor("#26398de3"));
      }

      if(rewardCount >= 6) {
         holder.step6Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.slot6Label.setVisibility(8);
         holder.slot6Badge.setVisibility(0);
         holder.slot6Badge.setImageBitmap(this.paymentBitmap02);
         holder.slotFrame6.setBackgroundColor(Color.parseColor("#26398de3"));
      }

      // Once the reward side has ended, all step texts turn grey. Each named slot not yet rewarded
      // gets the non-payment badge and tint, while unnamed slots are left for the slash pass.
      if(campaignItem.isRewardEnded()) {
         holder.step1Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.step2Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.step3Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.step4Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.step5Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.step6Text.setTextColor(Color.parseColor("#9ca0a7"));
         if(slot1MissionName != null && slot1MissionName.length() > 0 && rewardCount < 1) {
            holder.slot1Label.setVisibility(8);
            holder.slot1Badge.setVisibility(0);
            holder.slot1Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame1.setBackgroundColor(Color.parseColor("#26398de3"));
         }

         if(slot2MissionName != null && slot2MissionName.length() > 0 && rewardCount < 2) {
            holder.slot2Label.setVisibility(8);
            holder.slot2Badge.setVisibility(0);
            holder.slot2Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame2.setBackgroundColor(Color.parseColor("#26398de3"));
         }

         if(slot3MissionName != null && slot3MissionName.length() > 0 && rewardCount < 3) {
            holder.slot3Label.setVisibility(8);
            holder.slot3Badge.setVisibility(0);
            holder.slot3Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame3.setBackgroundColor(Color.parseColor("#26398de3"));
         }

         if(slot4MissionName != null && slot4MissionName.length() > 0 && rewardCount < 4) {
            holder.slot4Label.setVisibility(8);
            holder.slot4Badge.setVisibility(0);
            holder.slot4Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame4.setBackgroundColor(Color.parseColor("#26398de3"));
         }

         if(slot5MissionName != null && slot5MissionName.length() > 0 && rewardCount < 5) {
            holder.slot5Label.setVisibility(8);
            holder.slot5Badge.setVisibility(0);
            holder.slot5Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame5.setBackgroundColor(Color.parseColor("#26398de3"));
         }

         if(slot6MissionName != null && slot6MissionName.length() > 0 && rewardCount < 6) {
            holder.slot6Label.setVisibility(8);
            holder.slot6Badge.setVisibility(0);
            holder.slot6Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame6.setBackgroundColor(Color.parseColor("#26398de3"));
         }
      } else if(action == null || action.length() < 1) {
         holder.step1Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.step2Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.step3Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.step4Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.step5Text.setTextColor(Color.parseColor("#9ca0a7"));
         holder.step6Text.setTextColor(Color.parseColor("#9ca0a7"));
         if(rewardCount < 1) {
            holder.slot1Label.setVisibility(8);
            holder.slot1Badge.setVisibility(0);
            holder.slot1Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame1.setBackgroundColor(Color.parseColor("#26398de3"));
         }

         if(rewardCount < 2) {
            holder.slot2Label.setVisibility(8);
            holder.slot2Badge.setVisibility(0);
            holder.slot2Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame2.setBackgroundColor(Color.parseColor("#26398de3"));
         }

         if(rewardCount < 3) {
            holder.slot3Label.setVisibility(8);
            holder.slot3Badge.setVisibility(0);
            holder.slot3Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame3.setBackgroundColor(Color.parseColor("#26398de3"));
         }

         if(rewardCount < 4) {
            holder.slot4Label.setVisibility(8);
            holder.slot4Badge.setVisibility(0);
            holder.slot4Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame4.setBackgroundColor(Color.parseColor("#26398de3"));
         }

         if(rewardCount < 5) {
            holder.slot5Label.setVisibility(8);
            holder.slot5Badge.setVisibility(0);
            holder.slot5Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame5.setBackgroundColor(Color.parseColor("#26398de3"));
         }

         if(rewardCount < 6) {
            holder.slot6Label.setVisibility(8);
            holder.slot6Badge.setVisibility(0);
            holder.slot6Badge.setImageBitmap(this.nonPaymentBitmap);
            holder.slotFrame6.setBackgroundColor(Color.parseColor("#26398de3"));
         }
      }

      // Runs after every tint and highlight step of the reward grid. A slot with no mission name
      // therefore always ends with the slash background, whatever was set above.
      if(slot1MissionName == null || slot1MissionName.length() < 1) {
         holder.slotFrame1.setBackgroundDrawable(this.slashTileDrawable);
      }

      if(slot2MissionName == null || slot2MissionName.length() < 1) {
         holder.slotFrame2.setBackgroundDrawable(this.slashTileDrawable);
      }

      if(slot3MissionName == null || slot3MissionName.length() < 1) {
         holder.slotFrame3.setBackgroundDrawable(this.slashTileDrawable);
      }

      if(slot4MissionName == null || slot4MissionName.length() < 1) {
         holder.slotFrame4.setBackgroundDrawable(this.slashTileDrawable);
      }

      if(slot5MissionName == null || slot5MissionName.length() < 1) {
         holder.slotFrame5.setBackgroundDrawable(this.slashTileDrawable);
      }

      if(slot6MissionName == null || slot6MissionName.length() < 1) {
         holder.slotFrame6.setBackgroundDrawable(this.slashTileDrawable);
      }

      // Participation step texts reuse the reward step strings. Like the reward side, they are
      // reset to black here before any greying pass.
      this.applyTextStyle(holder.secondaryText1, this.textResources.stepText1, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.secondaryText2, this.textResources.stepText2, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.secondaryText3, this.textResources.stepText3, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.secondaryText4, this.textResources.stepText4, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.secondaryText5, this.textResources.stepText5, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      this.applyTextStyle(holder.secondaryText6, this.textResources.stepText6, 24, 0, Color.parseColor("#000000"), null, 0, true, TextUtils.TruncateAt.END, false);
      // Participation labels get their mission name or an empty string, clearing any text from a
      // previous binding.
      if(slot1Mission != null && slot1Mission.length() > 0) {
         this.applyTextStyle(holder.extraLabel1, String.valueOf(slot1Mission), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.extraLabel1, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      if(slot2Mission != null && slot2Mission.length() > 0) {
         this.applyTextStyle(holder.extraLabel2, String.valueOf(slot2Mission), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.extraLabel2, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      if(slot3Mission != null && slot3Mission.length() > 0) {
         this.applyTextStyle(holder.extraLabel3, String.valueOf(slot3Mission), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.extraLabel3, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      if(slot4Mission != null && slot4Mission.length() > 0) {
         this.applyTextStyle(holder.extraLabel4, String.valueOf(slot4Mission), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.extraLabel4, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      if(slot5Mission != null && slot5Mission.length() > 0) {
         this.applyTextStyle(holder.extraLabel5, String.valueOf(slot5Mission), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.extraLabel5, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      if(slot6Mission != null && slot6Mission.length() > 0) {
         this.applyTextStyle(holder.extraLabel6, String.valueOf(slot6Mission), 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      } else {
         this.applyTextStyle(holder.extraLabel6, "", 24, 0, Color.parseColor("#fe5a59"), null, 0, true, TextUtils.TruncateAt.END, false);
      }

      // Every participation slot starts with its label visible and its badge gone.
      holder.extraLabel1.setVisibility(0);
      holder.extraBadge1.setVisibility(8);
      holder.extraLabel2.setVisibility(0);
      holder.extraBadge2.setVisibility(8);
      holder.extraLabel3.setVisibility(0);
      holder.extraBadge3.setVisibility(8);
      holder.extraLabel4.setVisibility(0);
      holder.extraBadge4.setVisibility(8);
      holder.extraLabel5.setVisibility(0);
      holder.extraBadge5.setVisibility(8);
      holder.extraLabel6.setVisibility(0);
      holder.extraBadge6.setVisibility(8);
      // Sets the default participation badge image, chosen by whether participation has ended.
      if(campaignItem.isParticipationEnded()) {
         holder.extraBadge1.setImageBitmap(this.nonPaymentBitmap);
         holder.extraBadge2.setImageBitmap(this.nonPaymentBitmap);
         holder.extraBadge3.setImageBitmap(this.nonPaymentBitmap);
         holder.extraBadge4.setImageBitmap(this.nonPaymentBitmap);
         holder.extraBadge5.setImageBitmap(this.nonPaymentBitmap);
         holder.extraBadge6.setImageBitmap(this.nonPaymentBitmap);
      } else {
         holder.extraBadge1.setImageBitmap(this.paymentBitmap01);
         holder.extraBadge2.setImageBitmap(this.paymentBitmap01);
         holder.extraBadge3.setImageBitmap(this.paymentBitmap01);
         holder.extraBadge4.setImageBitmap(this.paymentBitmap01);
         holder.extraBadge5.setImageBitmap(this.paymentBitmap01);
         holder.extraBadge6.setImageBitmap(this.paymentBitmap01);
      }

      // Slots up to participatedTimes are marked participated, using paymentBitmap01 and a tint
      // different from the reward grid's. participatedTimes 1 marks slot 1 only.
      if(participatedTimes >= 1) {
         holder.secondaryText1.setTextColor(Color.parseColor("#9ca0a7"));
         holder.extraLabel1.setVisibility(8);
         holder.extraBadge1.setVisibility(0);
         holder.extraBadge1.setImageBitmap(this.paymentBitmap01);
         holder.extraFrame1.setBackgroundColor(Color.parseColor("#2629aa7d"));
      }

      if(participatedTimes >= 2) {
         holder.secondaryText2.setTextColor(Color.parseColor("#9ca0a7"));
         holder.extraLabel2.setVisibility(8);
         holder.extraBadge2.setVisibility(0);
         holder.extraBadge2.setImageBitmap(this.paymentBitmap01);
         holder.extraFrame2.setBackgroundColor(Color.parseColor("#2629aa7d"));
      }

      if(participatedTimes >= 3) {
         holder.secondaryText3.setTextColor(Color.parseColor("#9ca0a7"));
         holder.extraLabel3.setVisibility(8);
         holder.extraBadge3.setVisibility(0);
         holder.extraBadge3.setImageBitmap(this.paymentBitmap01);
         holder.extraFrame3.setBackgroundColor(Color.parseColor("#2629aa7d"));
      }

      if(participatedTimes >= 4) {
         holder.secondaryText4.setTextColor(Color.parseColor("#9ca0a7"));
         holder.extraLabel4.setVisibility(8);
         holder.extraBadge4.setVisibility(0);
         holder.extraBadge4.setImageBitmap(this.paymentBitmap01);
         holder.extraFrame4.setBackgroundColor(Color.parseColor("#2629aa7d"));
      }

      if(participatedTimes >= 5) {
         holder.secondaryText5.setTextColor(Color.parseColor("#9ca0a7"));
         holder.extraLabel5.setVisibility(8);
         holder.extraBadge5.setVisibility(0);
         holder.extraBadge5.setImageBitmap(this.paymentBitmap01);
         holder.extraFrame5.setBackgroundColor(Color.parseColor("#2629aa7d"));
      }

      if(participatedTimes >= 6) {
         holder.secondaryText6.setTextColor(Color.parseColor("#9ca0a7"));
         holder.extraLabel6.setVisibility(8);
         holder.extraBadge6.setVisibility(0);
         holder.extraBadge6.setImageBitmap(this.paymentBitmap01);
         holder.extraFrame6.setBackgroundColor(Color.parseColor("#2629aa7d"));
      }

      // Ended participation greys every step text. It badges each named slot beyond
      // participatedTimes with the non-payment bitmap and the participation tint.
      if(campaignItem.isParticipationEnded()) {
         holder.secondaryText1.setTextColor(Color.parseColor("#9ca0a7"));
         holder.secondaryText2.setTextColor(Color.parseColor("#9ca0a7"));
         holder.secondaryText3.setTextColor(Color.parseColor("#9ca0a7"));
         holder.secondaryText4.setTextColor(Color.parseColor("#9ca0a7"));
         holder.secondaryText5.setTextColor(Color.parseColor("#9ca0a7"));
         holder.secondaryText6.setTextColor(Color.parseColor("#9ca0a7"));
         if(slot1Mission != null && slot1Mission.length() > 0 && participatedTimes < 1) {
            holder.extraLabel1.setVisibility(8);
            holder.extraBadge1.setVisibility(0);
            holder.extraBadge1.setImageBitmap(this.nonPaymentBitmap);
            holder.extraFrame1.setBackgroundColor(Color.parseColor("#2629aa7d"));
         }

         if(slot2Mission != null && slot2Mission.length() > 0 && participatedTimes < 2) {
            holder.extraLabel2.setVisibility(8);
            holder.extraBadge2.setVisibility(0);
            holder.extraBadge2.setImageBitmap(this.nonPaymentBitmap);
            holder.extraFrame2.setBackgroundColor(Color.parseColor("#2629aa7d"));
         }

         if(slot3Mission != null && slot3Mission.length() > 0 && participatedTimes < 3) {
            holder.extraLabel3.setVisibility(8);
            holder.extraBadge3.setVisibility(0);
            holder.extraBadge3.setImageBitmap(this.nonPaymentBitmap);
            holder.extraFrame3.setBackgroundColor(Color.parseColor("#2629aa7d"));
         }

         if(slot4Mission != null && slot4Mission.length() > 0 && participatedTimes < 4) {
            holder.extraLabel4.setVisibility(8);
            holder.extraBadge4.setVisibility(0);
            holder.extraBadge4.setImageBitmap(this.nonPaymentBitmap);
            holder.extraFrame4.setBackgroundColor(Color.parseColor("#2629aa7d"));
         }

         if(slot5Mission != null && slot5Mission.length() > 0 && participatedTimes < 5) {
            holder.extraLabel5.setVisibility(8);
            holder.extraBadge5.setVisibility(0);
            holder.extraBadge5.setImageBitmap(this.nonPaymentBitmap);
            holder.extraFrame5.setBackgroundColor(Color.parseColor("#2629aa7d"));
         }

         if(slot6Mission != null && slot6Mission.length() > 0 && participatedTimes < 6) {
            holder.extraLabel6.setVisibility(8);
            holder.extraBadge6.setVisibility(0);
            holder.extraBadge6.setImageBitmap(this.nonPaymentBitmap);
            holder.extraFrame6.setBackgroundColor(Color.parseColor("#2629aa7d"));
         }
      } else if(acquiredNames == null || acquiredNames.length() < 1) {
         holder.secondaryText1.setTextColor(Color.parseColor("#9ca0a7"));
         holder.secondaryText2.setTextColor(Color.parseColor("#9ca0a7"));
         holder.secondaryText3.setTextColor(Color.parseColor("#9ca0a7"));
         holder.secondaryText4.setTextColor(Color.parseColor("#9ca0a7"));
         holder.secondaryText5.setTextColor(Color.parseColor("#9ca0a7"));
         holder.secondaryText6.setTextColor(Color.parseColor("#9ca0a7"));
         if(participatedTimes < 1) {
            holder.extraLabel1.setVisibility(8);
            holder.extraBadge1.setVisibility(0);
            holder.extraBadge1.setImageBitmap(this.nonPaymentBitmap);
         }

         if(participatedTimes < 2) {
            holder.extraLabel2.setVisibility(8);
            holder.extraBadge2.setVisibility(0);
            holder.extraBadge2.setImageBitmap(this.nonPaymentBitmap);
         }

         if(participatedTimes < 3) {
            holder.extraLabel3.setVisibility(8);
            holder.extraBadge3.setVisibility(0);
            holder.extraBadge3.setImageBitmap(this.nonPaymentBitmap);
         }

         if(participatedTimes < 4) {
            holder.extraLabel4.setVisibility(8);
            holder.extraBadge4.setVisibility(0);
            holder.extraBadge4.setImageBitmap(this.nonPaymentBitmap);
         }

         if(participatedTimes < 5) {
            holder.extraLabel5.setVisibility(8);
            holder.extraBadge5.setVisibility(0);
            holder.extraBadge5.setImageBitmap(this.nonPaymentBitmap);
         }

         if(participatedTimes < 6) {
            holder.extraLabel6.setVisibility(8);
            holder.extraBadge6.setVisibility(0);
            holder.extraBadge6.setImageBitmap(this.nonPaymentBitmap);
         }
      }

      // Applied last for the participation grid, so any unnamed participation slot ends with the
      // slash background.
      if(slot1Mission == null || slot1Mission.length() < 1) {
         holder.extraFrame1.setBackgroundDrawable(this.slashTileDrawable);
      }

      if(slot2Mission == null || slot2Mission.length() < 1) {
         holder.extraFrame2.setBackgroundDrawable(this.slashTileDrawable);
      }

      if(slot3Mission == null || slot3Mission.length() < 1) {
         holder.extraFrame3.setBackgroundDrawable(this.slashTileDrawable);
      }

      if(slot4Mission == null || slot4Mission.length() < 1) {
         holder.extraFrame4.setBackgroundDrawable(this.slashTileDrawable);
      }

      if(slot5Mission == null || slot5Mission.length() < 1) {
         holder.extraFrame5.setBackgroundDrawable(this.slashTileDrawable);
      }

      if(slot6Mission == null || slot6Mission.length() < 1) {
         holder.extraFrame6.setBackgroundDrawable(this.slashTileDrawable);
      }

      // Section visibility follows only the acquired and participated counts. The slots inside
      // each section are still bound while it is hidden.
      if(showRewardSection) {
         holder.section1Layout.setVisibility(0);
      } else {
         holder.section1Layout.setVisibility(8);
      }

      if(showParticipationSection) {
         holder.section2Layout.setVisibility(0);
      } else {
         holder.section2Layout.setVisibility(8);
      }

      // A weak reference is recorded on every bind, whether the row is new or recycled.
      this.recycledViews.add(new WeakReference(listItemView));
      return listItemView;
   }

   /**
    * Holds every child view of one row so rebinding skips repeated lookups. One holder lives in
    * each row's tag for as long as that view exists.
    */
   private final class ViewHolder {
      private LinearLayout itemContainer;
      private ImageView thumbnailView;
      private LinearLayout rowBackground;
      private TextView titleView;
      private TextView rewardAmountView;
      private TextView totalAmountView;
      private TextView statusView;
      private TextView descriptionView;
      private TextView unitView;
      private TextView actionTextView;
      private TextView plusPointsView;
      private TextView labelView;
      private TextView pointsView;
      private TextView noticeView;
      private TextView unitView2;
      private TextView noticeView2;
      private TextView unitView3;
      private TextView secondaryText1;
      private TextView secondaryText2;
      private TextView secondaryText3;
      private TextView secondaryText4;
      private TextView secondaryText5;
      private TextView secondaryText6;
      private TextView countView;
      private TextView hintView;
      private TextView warningView;
      private TextView step1Text;
      private TextView step2Text;
      private TextView step3Text;
      private TextView step4Text;
      private TextView step5Text;
      private TextView step6Text;
      private TextView slot1Label;
      private ImageView slot1Badge;
      private TextView slot2Label;
      private ImageView slot2Badge;
      private TextView slot3Label;
      private ImageView slot3Badge;
      private TextView slot4Label;
      private ImageView slot4Badge;
      private TextView slot5Label;
      private ImageView slot5Badge;
      private TextView slot6Label;
      private ImageView slot6Badge;
      private TextView extraLabel1;
      private ImageView extraBadge1;
      private TextView extraLabel2;
      private ImageView extraBadge2;
      private TextView extraLabel3;
      private ImageView extraBadge3;
      private TextView extraLabel4;
      private ImageView extraBadge4;
      private TextView extraLabel5;
      private ImageView extraBadge5;
      private TextView extraLabel6;
      private ImageView extraBadge6;
      private LinearLayout section1Layout;
      private LinearLayout section2Layout;
      private LinearLayout overlayLayout;
      private TextView overlayText;
      private LinearLayout slotFrame1;
      private LinearLayout slotFrame2;
      private LinearLayout slotFrame3;
      private LinearLayout slotFrame4;
      private LinearLayout slotFrame5;
      private LinearLayout slotFrame6;
      private LinearLayout extraFrame1;
      private LinearLayout extraFrame2;
      private LinearLayout extraFrame3;
      private LinearLayout extraFrame4;
      private LinearLayout extraFrame5;
      private LinearLayout extraFrame6;

      /**
       * Looks children up by fixed integer ids that the row built by AdListItemView.create has to
       * assign. Each cast assumes the view at that id has the matching type. Ids 56 and 57 are not
       * looked up here.
       */
      public ViewHolder(View rootView) {
         this.itemContainer = (LinearLayout)rootView.findViewById(0);
         this.thumbnailView = (ImageView)rootView.findViewById(1);
         this.rowBackground = (LinearLayout)rootView.findViewById(2);
         this.titleView = (TextView)rootView.findViewById(3);
         this.rewardAmountView = (TextView)rootView.findViewById(4);
         this.totalAmountView = (TextView)rootView.findViewById(5);
         this.statusView = (TextView)rootView.findViewById(6);
         this.descriptionView = (TextView)rootView.findViewById(7);
         this.unitView = (TextView)rootView.findViewById(8);
         this.actionTextView = (TextView)rootView.findViewById(9);
         this.plusPointsView = (TextView)rootView.findViewById(10);
         this.labelView = (TextView)rootView.findViewById(11);
         this.pointsView = (TextView)rootView.findViewById(12);
         this.noticeView = (TextView)rootView.findViewById(13);
         this.unitView2 = (TextView)rootView.findViewById(14);
         this.noticeView2 = (TextView)rootView.findViewById(15);
         this.unitView3 = (TextView)rootView.findViewById(16);
         this.countView = (TextView)rootView.findViewById(17);
         this.hintView = (TextView)rootView.findViewById(18);
         this.warningView = (TextView)rootView.findViewById(19);
         this.step1Text = (TextView)rootView.findViewById(20);
         this.slot1Label = (TextView)rootView.findViewById(21);
         this.slot1Badge = (ImageView)rootView.findViewById(22);
         this.step2Text = (TextView)rootView.findViewById(23);
         this.slot2Label = (TextView)rootView.findViewById(24);
         this.slot2Badge = (ImageView)rootView.findViewById(25);
         this.step3Text = (TextView)rootView.findViewById(26);
         this.slot3Label = (TextView)rootView.findViewById(27);
         this.slot3Badge = (ImageView)rootView.findViewById(28);
         this.step4Text = (TextView)rootView.findViewById(29);
         this.slot4Label = (TextView)rootView.findViewById(30);
         this.slot4Badge = (ImageView)rootView.findViewById(31);
         this.step5Text = (TextView)rootView.findViewById(32);
         this.slot5Label = (TextView)rootView.findViewById(33);
         this.slot5Badge = (ImageView)rootView.findViewById(34);
         this.step6Text = (TextView)rootView.findViewById(35);
         this.slot6Label = (TextView)rootView.findViewById(36);
         this.slot6Badge = (ImageView)rootView.findViewById(37);
         this.secondaryText1 = (TextView)rootView.findViewById(38);
         this.extraLabel1 = (TextView)rootView.findViewById(39);
         this.extraBadge1 = (ImageView)rootView.findViewById(40);
         this.secondaryText2 = (TextView)rootView.findViewById(41);
         this.extraLabel2 = (TextView)rootView.findViewById(42);
         this.extraBadge2 = (ImageView)rootView.findViewById(43);
         this.secondaryText3 = (TextView)rootView.findViewById(44);
         this.extraLabel3 = (TextView)rootView.findViewById(45);
         this.extraBadge3 = (ImageView)rootView.findViewById(46);
         this.secondaryText4 = (TextView)rootView.findViewById(47);
         this.extraLabel4 = (TextView)rootView.findViewById(48);
         this.extraBadge4 = (ImageView)rootView.findViewById(49);
         this.secondaryText5 = (TextView)rootView.findViewById(50);
         this.extraLabel5 = (TextView)rootView.findViewById(51);
         this.extraBadge5 = (ImageView)rootView.findViewById(52);
         this.secondaryText6 = (TextView)rootView.findViewById(53);
         this.extraLabel6 = (TextView)rootView.findViewById(54);
         this.extraBadge6 = (ImageView)rootView.findViewById(55);
         // Section, overlay and frame lookups continue from id 58. The six reward frames come
         // first, then the six participation frames.
         this.section1Layout = (LinearLayout)rootView.findViewById(58);
         this.section2Layout = (LinearLayout)rootView.findViewById(59);
         this.overlayLayout = (LinearLayout)rootView.findViewById(60);
         this.overlayText = (TextView)rootView.findViewById(61);
         this.slotFrame1 = (LinearLayout)rootView.findViewById(62);
         this.slotFrame2 = (LinearLayout)rootView.findViewById(63);
         this.slotFrame3 = (LinearLayout)rootView.findViewById(64);
         this.slotFrame4 = (LinearLayout)rootView.findViewById(65);
         this.slotFrame5 = (LinearLayout)rootView.findViewById(66);
         this.slotFrame6 = (LinearLayout)rootView.findViewById(67);
         this.extraFrame1 = (LinearLayout)rootView.findViewById(68);
         this.extraFrame2 = (LinearLayout)rootView.findViewById(69);
         this.extraFrame3 = (LinearLayout)rootView.findViewById(70);
         this.extraFrame4 = (LinearLayout)rootView.findViewById(71);
         this.extraFrame5 = (LinearLayout)rootView.findViewById(72);
         this.extraFrame6 = (LinearLayout)rootView.findViewById(73);
      }
   }
}
