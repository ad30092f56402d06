/*
 * Builds, entirely in code, one list row for an ad: a top row with an icon, three text lines and a
 * side label, a two-line price block, and two panels of six option slots each, with an overlay
 * text layer over the panels. The constructor reads the screen scale factors once and derives
 * separator thickness from them. It then picks one of two arrangements: side by side when
 * isHorizontal is true, stacked otherwise. The private builders each return a detached
 * LinearLayout for the constructor to attach, and they size every view from widthScale and
 * heightScale, so they can only run after those fields are set. No text, image or listener is set
 * here; each child meant to take content gets a fixed numeric id so it can later be reached
 * through findViewById, and create wraps construction with list-view layout params.
 */
package com.igaworks.adpopcorn.activity.listitem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.igaworks.adpopcorn.cores.common.DeviceMetrics;

/**
 * Holds one child, parentPanel, added at the end of the constructor. Every size in the tree is a
 * design value multiplied by widthScale or heightScale and truncated by the int cast, so 20 units
 * at a scale of 1.37 become 27 pixels.
 */
public class AdListItemView
  extends FrameLayout
{
  /**
   * Horizontal multiplier from DeviceMetrics, applied to widths, horizontal padding and margins,
   * and to both sides of the square icons.
   */
  private double widthScale;
  /**
   * Vertical multiplier from DeviceMetrics, applied to row heights and to vertical padding and
   * margins.
   */
  private double heightScale;
  /**
   * Kept so the builder methods can create child views; the constructor casts it to Activity.
   */
  private Context context;
  /**
   * Thickness in pixels of the vertical separators between option slots; the constructor replaces
   * it with a value of at least 1.
   */
  private int dividerWidth = 1;
  /**
   * Thickness in pixels of the horizontal separators and the base unit for the thicker bands; the
   * constructor also replaces it with a value of at least 1.
   */
  private int dividerHeight = 1;
  
  /**
   * isHorizontal selects between the two arrangements. The scale and divider fields are assigned
   * first because every builder called later sizes its views from them.
   */
  public AdListItemView(Context context, boolean isHorizontal)
  {
    super(context);
    this.context = context;
    // The cast requires the context to be an Activity; any other Context throws ClassCastException
    // here, before any view is built. The scale getters below are read only after this init call.
    DeviceMetrics.init((Activity)this.context);
    this.widthScale = DeviceMetrics.getWidthScale();
    this.heightScale = DeviceMetrics.getHeightScale();
    // Truncation turns any scale below 1 into 0, which would give zero-thickness separators, so
    // the value is clamped to at least 1. A widthScale of 0.75 gives (int)0.75 = 0 and so 1, while
    // 2.6 gives 2.
    if ((int)(1.0D * this.widthScale) < 1) {
      this.dividerWidth = 1;
    } else {
      this.dividerWidth = ((int)(1.0D * this.widthScale));
    }
    // Same clamp for the height-based thickness: a heightScale of 0.9 gives 1 and a heightScale of
    // 3.2 gives 3.
    if ((int)(1.0D * this.heightScale) < 1) {
      this.dividerHeight = 1;
    } else {
      this.dividerHeight = ((int)(1.0D * this.heightScale));
    }
    // Root of the visible tree, full width with its height wrapping its content. Its orientation
    // and children depend on isHorizontal.
    LinearLayout parentPanel = new LinearLayout(this.context);
    parentPanel.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
    parentPanel.setBackgroundColor(Color.parseColor("#ffffff"));
    // Side-by-side arrangement: a left column (additionPanel) and a right column (optionPanel).
    // Each has width 0 and weight 1, so they split the width left after the separator between them
    // equally.
    if (isHorizontal)
    {
      parentPanel.setOrientation(0);
      LinearLayout additionPanel = new LinearLayout(this.context);
      additionPanel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
      additionPanel.setOrientation(1);
      
      ImageView divider = new ImageView(this.context);
      // Full-height separator between the two columns; its thickness is taken from dividerHeight.
      divider.setLayoutParams(new LinearLayout.LayoutParams(this.dividerHeight, -1));
      divider.setBackgroundColor(Color.parseColor("#e5e8eb"));
      
      LinearLayout optionPanel = new LinearLayout(this.context);
      // The right column gets a fixed height equal to the sum of the left column's pieces: info
      // row 152, price row 166, advertiser block 106 and two separators, each scaled and truncated
      // on its own. At heightScale 1.5, dividerHeight is 1, giving 228 + 249 + 159 + 2 = 638
      // pixels.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int)(152.0D * this.heightScale) + (int)(166.0D * this.heightScale) + (int)(106.0D * this.heightScale) + 2 * this.dividerHeight, 1.0F);
      // Gravity 48 is TOP, so the right column stays aligned to the top edge of the row when the
      // row is taller than it.
      layoutParams.gravity = 48;
      optionPanel.setLayoutParams(layoutParams);
      optionPanel.setOrientation(1);
      
      // The order of addition is the left-to-right order on screen: left column, separator, right
      // column.
      parentPanel.addView(additionPanel);
      parentPanel.addView(divider);
      parentPanel.addView(optionPanel);
      
      // The left column is filled top to bottom: info row, separator, price row, separator,
      // advertiser block.
      additionPanel.addView(buildInfoRow());
      
      divider = new ImageView(this.context);
      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, this.dividerHeight));
      divider.setBackgroundColor(Color.parseColor("#e5e8eb"));
      additionPanel.addView(divider);
      
      additionPanel.addView(buildPriceRow());
      
      divider = new ImageView(this.context);
      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, this.dividerHeight));
      divider.setBackgroundColor(Color.parseColor("#e5e8eb"));
      additionPanel.addView(divider);
      
      // Fixed 106-unit block of three full-width lines. With 10 units of top padding and none at
      // the bottom, the lines share the remaining 96 units at heightScale 1.
      LinearLayout advertiserInfoRows = new LinearLayout(this.context);
      advertiserInfoRows.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(106.0D * this.heightScale)));
      advertiserInfoRows.setBackgroundColor(Color.parseColor("#ffffff"));
      advertiserInfoRows.setPadding((int)(20.0D * this.widthScale), (int)(10.0D * this.heightScale), (int)(20.0D * this.widthScale), 0);
      advertiserInfoRows.setOrientation(1);
      
      TextView txtAddName = new TextView(this.context);
      txtAddName.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      // Ids 17, 18 and 19 go to these three lines. buildDetailPanel and buildOptionPanel add their
      // own id 17 to 19 lines only when isHorizontal is false, so each of these ids occurs once in
      // either tree.
      txtAddName.setId(17);
      
      TextView txtAdvertiserNameTitle = new TextView(this.context);
      txtAdvertiserNameTitle.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      txtAdvertiserNameTitle.setId(18);
      
      TextView txtAdvertiserNumber = new TextView(this.context);
      txtAdvertiserNumber.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      txtAdvertiserNumber.setId(19);
      
      advertiserInfoRows.addView(txtAddName);
      advertiserInfoRows.addView(txtAdvertiserNameTitle);
      advertiserInfoRows.addView(txtAdvertiserNumber);
      
      additionPanel.addView(advertiserInfoRows);
      
      // The right column is a FrameLayout so that two layers can share one area: the panel stack
      // first, then the overlay, which is added later and so is drawn over it.
      FrameLayout optionLayout = new FrameLayout(this.context);
      optionLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
      
      // Stacks the detail panel (213 units) over the option panel (213 units). At heightScale 1
      // their 426 matches the column height set above, 152 + 166 + 106 + 2.
      LinearLayout optionArea = new LinearLayout(this.context);
      optionArea.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      optionArea.setBackgroundColor(Color.parseColor("#ffffff"));
      optionArea.setOrientation(1);
      
      // true selects the shorter panel variants, which carry no description lines.
      optionArea.addView(buildDetailPanel(true));
      optionArea.addView(buildOptionPanel(true));
      optionLayout.addView(optionArea);
      
      // Overlay layer, id 60, the size of the column. Gravity 17 is CENTER, so its single text
      // sits in the middle both ways. No background is set on it here, and a view is visible by
      // default.
      LinearLayout suspendArea = new LinearLayout(this.context);
      suspendArea.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      suspendArea.setOrientation(1);
      suspendArea.setGravity(17);
      suspendArea.setId(60);
      
      // Overlay text, id 61: 560 scaled units wide, white (color -1) and centered; its text is not
      // set here.
      TextView txtSuspend = new TextView(this.context);
      txtSuspend.setLayoutParams(new LinearLayout.LayoutParams((int)(560.0D * this.widthScale), -2));
      txtSuspend.setGravity(17);
      txtSuspend.setTextColor(-1);
      txtSuspend.setId(61);
      
      suspendArea.addView(txtSuspend);
      optionLayout.addView(suspendArea);
      
      optionPanel.addView(optionLayout);
    }
    else
    {
      // Stacked arrangement, top to bottom: info row, price row, both panels inside one frame with
      // the overlay, then a thick closing band, with a separator between the parts.
      parentPanel.setOrientation(1);
      
      parentPanel.addView(buildInfoRow());
      
      ImageView divider = new ImageView(this.context);
      // Separators in this branch are twice dividerHeight thick, so at a heightScale of 1.8 the
      // clamped value 1 gives 2 pixels.
      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 2 * this.dividerHeight));
      divider.setBackgroundColor(Color.parseColor("#e5e8eb"));
      parentPanel.addView(divider);
      
      parentPanel.addView(buildPriceRow());
      
      divider = new ImageView(this.context);
      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 2 * this.dividerHeight));
      divider.setBackgroundColor(Color.parseColor("#e5e8eb"));
      parentPanel.addView(divider);
      
      // Here the frame wraps its content height. The overlay, which matches its parent, therefore
      // spans the height of the button stack: 257 units, a separator and 287 units.
      FrameLayout optionLayout = new FrameLayout(this.context);
      optionLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      
      LinearLayout buttonLayout = new LinearLayout(this.context);
      buttonLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
      buttonLayout.setBackgroundColor(Color.parseColor("#ffffff"));
      buttonLayout.setOrientation(1);
      
      // false selects the taller panel variants, which also append description lines.
      buttonLayout.addView(buildDetailPanel(false));
      
      divider = new ImageView(this.context);
      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 2 * this.dividerHeight));
      divider.setBackgroundColor(Color.parseColor("#e5e8eb"));
      buttonLayout.addView(divider);
      
      // Option panel below the detail panel, with the same doubled separator between them.
      buttonLayout.addView(buildOptionPanel(false));
      
      optionLayout.addView(buttonLayout);
      
      LinearLayout suspendArea = new LinearLayout(this.context);
      suspendArea.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      suspendArea.setOrientation(1);
      suspendArea.setGravity(17);
      suspendArea.setId(60);
      
      TextView txtSuspend = new TextView(this.context);
      // Same overlay as in the side-by-side branch, but its text is 600 scaled units wide instead
      // of 560.
      txtSuspend.setLayoutParams(new LinearLayout.LayoutParams((int)(600.0D * this.widthScale), -2));
      txtSuspend.setGravity(17);
      txtSuspend.setTextColor(-1);
      txtSuspend.setId(61);
      
      suspendArea.addView(txtSuspend);
      optionLayout.addView(suspendArea);
      
      parentPanel.addView(optionLayout);
      
      divider = new ImageView(this.context);
      // Closing band 20 times dividerHeight thick at the bottom of the item; with dividerHeight 2
      // it is 40 pixels.
      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 20 * this.dividerHeight));
      divider.setBackgroundColor(Color.parseColor("#e5e8eb"));
      parentPanel.addView(divider);
    }
    // Attached last, once parentPanel is complete in either branch.
    addView(parentPanel);
  }
  
  /**
   * Builds the top row, a fixed 152-unit horizontal strip that centers its content vertically
   * (gravity 16) and has 20 units of padding at each side. At widthScale 1 the fixed widths come
   * to 342: padding 40, icon 128, icon margin 12, side label 142 and its margin 20. The name
   * column has width 0 and weight 1, so it takes all the width left over.
   */
  private LinearLayout buildInfoRow()
  {
    LinearLayout infoRow = new LinearLayout(this.context);
    infoRow.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(152.0D * this.heightScale)));
    infoRow.setOrientation(0);
    infoRow.setGravity(16);
    infoRow.setId(0);
    infoRow.setPadding((int)(20.0D * this.widthScale), 0, (int)(20.0D * this.widthScale), 0);
    
    ImageView adIconImage = new ImageView(this.context);
    // Both sides use widthScale, so the icon stays square at 128 scaled units whatever the ratio
    // of the two scale factors.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(128.0D * this.widthScale), (int)(128.0D * this.widthScale));
    layoutParams.rightMargin = ((int)(12.0D * this.widthScale));
    adIconImage.setLayoutParams(layoutParams);
    adIconImage.setId(1);
    infoRow.addView(adIconImage);
    
    // Vertical column as tall as the row that centers its three lines vertically.
    LinearLayout adNameArea = new LinearLayout(this.context);
    adNameArea.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
    adNameArea.setOrientation(1);
    adNameArea.setGravity(16);
    adNameArea.setId(2);
    
    TextView txtAdName = new TextView(this.context);
    txtAdName.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    txtAdName.setId(3);
    // Each of the three lines is held to a single line and drawn at 90% of normal glyph width
    // through setTextScaleX(0.9), so more characters fit in the shared width.
    txtAdName.setSingleLine();
    txtAdName.setTextScaleX(0.9F);
    
    TextView txtAdDetailStatus = new TextView(this.context);
    txtAdDetailStatus.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    txtAdDetailStatus.setId(4);
    txtAdDetailStatus.setTextScaleX(0.9F);
    txtAdDetailStatus.setSingleLine();
    
    TextView txtAdStatus = new TextView(this.context);
    txtAdStatus.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    txtAdStatus.setId(5);
    txtAdStatus.setTextScaleX(0.9F);
    txtAdStatus.setSingleLine();
    
    adNameArea.addView(txtAdName);
    adNameArea.addView(txtAdDetailStatus);
    adNameArea.addView(txtAdStatus);
    infoRow.addView(adNameArea);
    
    TextView txtFavorite = new TextView(this.context);
    // Fixed box of 142 by 64 scaled units with centered text. Its width uses widthScale and its
    // height uses heightScale, so unlike the icon it is not kept square.
    layoutParams = new LinearLayout.LayoutParams((int)(142.0D * this.widthScale), (int)(64.0D * this.heightScale));
    layoutParams.leftMargin = ((int)(20.0D * this.widthScale));
    txtFavorite.setLayoutParams(layoutParams);
    txtFavorite.setGravity(17);
    txtFavorite.setId(6);
    
    infoRow.addView(txtFavorite);
    
    return infoRow;
  }
  
  /**
   * Builds the 166-unit price block, a label line over a 70-unit strip of four cells. At
   * heightScale 1, taking the 30 and 24 units of padding, the 70-unit strip and the label line's
   * 10-unit bottom margin from 166 leaves 32 units for the label line.
   */
  private LinearLayout buildPriceRow()
  {
    LinearLayout priceRow = new LinearLayout(this.context);
    priceRow.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(166.0D * this.heightScale)));
    priceRow.setOrientation(1);
    // Gravity 1 is CENTER_HORIZONTAL.
    priceRow.setGravity(1);
    priceRow.setPadding((int)(20.0D * this.widthScale), (int)(30.0D * this.heightScale), (int)(20.0D * this.widthScale), (int)(24.0D * this.heightScale));
    priceRow.setBackgroundColor(Color.parseColor("#ffffff"));
    
    LinearLayout priceRow1 = new LinearLayout(this.context);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
    layoutParams.bottomMargin = ((int)(10.0D * this.heightScale));
    priceRow1.setLayoutParams(layoutParams);
    priceRow1.setOrientation(0);
    priceRow1.setGravity(17);
    
    TextView txtAllAdItemLabel = new TextView(this.context);
    // Label id 7 takes all spare width through weight 1, which pushes label id 8 (sized to its
    // text) to the right end.
    txtAllAdItemLabel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
    txtAllAdItemLabel.setId(7);
    
    TextView txtAdPriceLabel = new TextView(this.context);
    txtAdPriceLabel.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    txtAdPriceLabel.setId(8);
    
    priceRow1.addView(txtAllAdItemLabel);
    priceRow1.addView(txtAdPriceLabel);
    
    LinearLayout priceRow2 = new LinearLayout(this.context);
    // Cells in order: unit 9, count 10, unit 11, price 12. The unit cells are fixed at 95 scaled
    // units, and count and price share the remaining width equally by weight once the count's
    // 10-unit right margin is taken out. At widthScale 1 in a 600-pixel strip, each weighted cell
    // gets (600 − 95 − 95 − 10) / 2 = 200 pixels.
    priceRow2.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(70.0D * this.heightScale)));
    priceRow2.setOrientation(0);
    
    TextView txtAllAdItemUnit = new TextView(this.context);
    txtAllAdItemUnit.setLayoutParams(new LinearLayout.LayoutParams((int)(95.0D * this.widthScale), -1));
    txtAllAdItemUnit.setBackgroundColor(Color.parseColor("#727272"));
    txtAllAdItemUnit.setGravity(17);
    txtAllAdItemUnit.setId(9);
    
    TextView txtAllAdItemCount = new TextView(this.context);
    layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
    layoutParams.rightMargin = ((int)(10.0D * this.widthScale));
    txtAllAdItemCount.setLayoutParams(layoutParams);
    txtAllAdItemCount.setBackgroundColor(Color.parseColor("#595959"));
    txtAllAdItemCount.setPadding(0, 0, (int)(20.0D * this.widthScale), 0);
    // Gravity 21 is RIGHT combined with CENTER_VERTICAL, and the 20-unit right padding keeps the
    // number off the cell's right edge.
    txtAllAdItemCount.setGravity(21);
    txtAllAdItemCount.setId(10);
    
    TextView txtAdItemPriceUnit = new TextView(this.context);
    txtAdItemPriceUnit.setLayoutParams(new LinearLayout.LayoutParams((int)(95.0D * this.widthScale), -1));
    txtAdItemPriceUnit.setBackgroundColor(Color.parseColor("#727272"));
    txtAdItemPriceUnit.setGravity(17);
    txtAdItemPriceUnit.setId(11);
    
    TextView txtAdItemPrice = new TextView(this.context);
    txtAdItemPrice.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
    txtAdItemPrice.setBackgroundColor(Color.parseColor("#595959"));
    txtAdItemPrice.setPadding(0, 0, (int)(20.0D * this.widthScale), 0);
    // Same right-aligned, padded setup as the count cell, so both numbers line up at the right
    // edges of their cells.
    txtAdItemPrice.setGravity(21);
    txtAdItemPrice.setId(12);
    
    priceRow2.addView(txtAllAdItemUnit);
    priceRow2.addView(txtAllAdItemCount);
    priceRow2.addView(txtAdItemPriceUnit);
    priceRow2.addView(txtAdItemPrice);
    
    priceRow.addView(priceRow1);
    priceRow.addView(priceRow2);
    
    return priceRow;
  }
  
  /**
   * Builds a panel with a title line over a strip of six equal option slots and thin separators.
   * isHorizontal picks the panel height (213 or 257 scaled units) and whether a description line
   * is appended. Ids follow fixed arithmetic: slot n (1 to 6) gets label 17 + 3n, price 18 + 3n
   * and icon 19 + 3n, so slot 1 is 20, 21, 22 and slot 6 is 35, 36, 37. Slot n's top layer gets 61
   * + n, from 62 to 67.
   */
  private LinearLayout buildDetailPanel(boolean isHorizontal)
  {
    LinearLayout detailPanel = new LinearLayout(this.context);
    if (isHorizontal) {
      detailPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(213.0D * this.heightScale)));
    } else {
      detailPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(257.0D * this.heightScale)));
    }
    detailPanel.setOrientation(1);
    // Gravity 17 centers the children. The padding is 20 units at the sides and 25 at the top
    // only; the panel itself is id 58.
    detailPanel.setGravity(17);
    detailPanel.setPadding((int)(20.0D * this.widthScale), (int)(25.0D * this.heightScale), (int)(20.0D * this.widthScale), 0);
    detailPanel.setBackgroundColor(Color.parseColor("#ffffff"));
    detailPanel.setId(58);
    
    LinearLayout detailPanelTitleRow = new LinearLayout(this.context);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
    layoutParams.bottomMargin = ((int)(10.0D * this.heightScale));
    detailPanelTitleRow.setLayoutParams(layoutParams);
    detailPanelTitleRow.setOrientation(0);
    
    // Title line: id 13 fills the spare width and id 14, sized to its text, sits at the right end.
    TextView txtOptionLabel = new TextView(this.context);
    txtOptionLabel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
    txtOptionLabel.setId(13);
    
    TextView txtAllAdItemCount = new TextView(this.context);
    txtAllAdItemCount.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    txtAllAdItemCount.setId(14);
    
    detailPanelTitleRow.addView(txtOptionLabel);
    detailPanelTitleRow.addView(txtAllAdItemCount);
    
    // Slot strip, id 56, 128 scaled units tall. It holds seven separators dividerWidth wide, one
    // before the first slot and one after each slot, and six FrameLayouts with width 0 and weight
    // 1. With 560 pixels inside the padding and dividerWidth 1, each slot gets (560 − 7) / 6,
    // about 92 pixels.
    LinearLayout detailPanelOptionArea = new LinearLayout(this.context);
    detailPanelOptionArea.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    detailPanelOptionArea.setOrientation(0);
    detailPanelOptionArea.setGravity(16);
    detailPanelOptionArea.setId(56);
    
    ImageView detailPanelLeftSpace = new ImageView(this.context);
    detailPanelLeftSpace.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    detailPanelLeftSpace.setBackgroundColor(Color.parseColor("#e9e9e9"));
    detailPanelOptionArea.addView(detailPanelLeftSpace);
    
    // Each slot is a FrameLayout holding two layers of the same 128-unit height: the content
    // column, and an empty LinearLayout added after it that lies on top.
    FrameLayout optionArea = new FrameLayout(this.context);
    optionArea.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    // Content column of slot 1 with a white background (-1).
    LinearLayout optionArea1 = new LinearLayout(this.context);
    optionArea1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    optionArea1.setOrientation(1);
    optionArea1.setBackgroundColor(-1);
    
    optionArea.addView(optionArea1);
    detailPanelOptionArea.addView(optionArea);
    
    TextView txtOption1Label = new TextView(this.context);
    // The label is fixed at 54 units. The price below it has height 0 and weight 1, so it takes
    // what remains of the 128: 74 units at heightScale 1 while the icon is GONE.
    txtOption1Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption1Label.setGravity(17);
    txtOption1Label.setId(20);
    txtOption1Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    optionArea1.addView(txtOption1Label);
    
    TextView txtOption1Price = new TextView(this.context);
    txtOption1Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption1Price.setId(21);
    txtOption1Price.setGravity(17);
    txtOption1Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption1Price.setBackgroundColor(-1);
    
    optionArea1.addView(txtOption1Price);
    
    // The icon is 54 × 54, both sides scaled by widthScale, and starts GONE (visibility 8), so it
    // takes no space. Once it is made visible it claims 54 units plus a 10-unit top margin, and at
    // scale 1 the weighted price shrinks to 128 − 54 − 64 = 10 units.
    ImageView imgOption1 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption1.setLayoutParams(layoutParams);
    imgOption1.setId(22);
    imgOption1.setVisibility(8);
    
    optionArea1.addView(imgOption1);
    
    // Top layer of slot 1, id 62, the same size as the content column; nothing is put in it here.
    LinearLayout option1Area = new LinearLayout(this.context);
    option1Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option1Area.setId(62);
    
    optionArea.addView(option1Area);
    
    // Separator after slot 1. Slots 2 to 6 repeat the same structure, and only their ids change.
    ImageView detailPanelMiddleSpace1 = new ImageView(this.context);
    detailPanelMiddleSpace1.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    detailPanelMiddleSpace1.setBackgroundColor(Color.parseColor("#e9e9e9"));
    detailPanelOptionArea.addView(detailPanelMiddleSpace1);
    
    // Slot 2: label 23, price 24, icon 25, top layer 63.
    FrameLayout optionArea2 = new FrameLayout(this.context);
    optionArea2.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout option2Area = new LinearLayout(this.context);
    option2Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option2Area.setOrientation(1);
    option2Area.setBackgroundColor(-1);
    
    optionArea2.addView(option2Area);
    detailPanelOptionArea.addView(optionArea2);
    
    TextView txtOption2Label = new TextView(this.context);
    txtOption2Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption2Label.setGravity(17);
    txtOption2Label.setId(23);
    txtOption2Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    option2Area.addView(txtOption2Label);
    
    TextView txtOption2Price = new TextView(this.context);
    txtOption2Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption2Price.setId(24);
    txtOption2Price.setGravity(17);
    txtOption2Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption2Price.setBackgroundColor(-1);
    
    option2Area.addView(txtOption2Price);
    
    ImageView imgOption2 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption2.setLayoutParams(layoutParams);
    imgOption2.setId(25);
    imgOption2.setVisibility(8);
    
    option2Area.addView(imgOption2);
    
    LinearLayout option2Area1 = new LinearLayout(this.context);
    option2Area1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option2Area1.setId(63);
    
    optionArea2.addView(option2Area1);
    
    ImageView detailPanelmiddleSpace2 = new ImageView(this.context);
    detailPanelmiddleSpace2.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    detailPanelmiddleSpace2.setBackgroundColor(Color.parseColor("#e9e9e9"));
    detailPanelOptionArea.addView(detailPanelmiddleSpace2);
    
    // Slot 3: label 26, price 27, icon 28, top layer 64.
    FrameLayout optionArea3 = new FrameLayout(this.context);
    optionArea3.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout option3Area = new LinearLayout(this.context);
    option3Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option3Area.setOrientation(1);
    option3Area.setBackgroundColor(-1);
    
    optionArea3.addView(option3Area);
    detailPanelOptionArea.addView(optionArea3);
    
    TextView txtOption3Label = new TextView(this.context);
    txtOption3Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption3Label.setGravity(17);
    txtOption3Label.setId(26);
    txtOption3Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    option3Area.addView(txtOption3Label);
    
    TextView txtOption3Price = new TextView(this.context);
    txtOption3Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption3Price.setId(27);
    txtOption3Price.setGravity(17);
    txtOption3Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption3Price.setBackgroundColor(-1);
    
    option3Area.addView(txtOption3Price);
    
    ImageView imgOption3 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption3.setLayoutParams(layoutParams);
    imgOption3.setId(28);
    imgOption3.setVisibility(8);
    
    option3Area.addView(imgOption3);
    
    LinearLayout option3Area1 = new LinearLayout(this.context);
    option3Area1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option3Area1.setId(64);
    
    optionArea3.addView(option3Area1);
    
    ImageView detailPanelmiddleSpace3 = new ImageView(this.context);
    detailPanelmiddleSpace3.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    detailPanelmiddleSpace3.setBackgroundColor(Color.parseColor("#e9e9e9"));
    detailPanelOptionArea.addView(detailPanelmiddleSpace3);
    
    // Slot 4: label 29, price 30, icon 31, top layer 65.
    FrameLayout optionArea4 = new FrameLayout(this.context);
    optionArea4.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout option4Area = new LinearLayout(this.context);
    option4Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option4Area.setOrientation(1);
    option4Area.setBackgroundColor(-1);
    
    optionArea4.addView(option4Area);
    detailPanelOptionArea.addView(optionArea4);
    
    TextView txtOption4Label = new TextView(this.context);
    txtOption4Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption4Label.setGravity(17);
    txtOption4Label.setId(29);
    txtOption4Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    option4Area.addView(txtOption4Label);
    
    TextView txtOption4Price = new TextView(this.context);
    txtOption4Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption4Price.setId(30);
    txtOption4Price.setGravity(17);
    txtOption4Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption4Price.setBackgroundColor(-1);
    
    option4Area.addView(txtOption4Price);
    
    ImageView imgOption4 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption4.setLayoutParams(layoutParams);
    imgOption4.setId(31);
    imgOption4.setVisibility(8);
    
    option4Area.addView(imgOption4);
    
    LinearLayout option4Area1 = new LinearLayout(this.context);
    option4Area1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option4Area1.setId(65);
    
    optionArea4.addView(option4Area1);
    
    ImageView detailPanelmiddleSpace4 = new ImageView(this.context);
    detailPanelmiddleSpace4.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    detailPanelmiddleSpace4.setBackgroundColor(Color.parseColor("#e9e9e9"));
    detailPanelOptionArea.addView(detailPanelmiddleSpace4);
    
    // Slot 5: label 32, price 33, icon 34, top layer 66.
    FrameLayout optionArea5 = new FrameLayout(this.context);
    optionArea5.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout option5Area = new LinearLayout(this.context);
    option5Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option5Area.setOrientation(1);
    option5Area.setBackgroundColor(-1);
    
    optionArea5.addView(option5Area);
    detailPanelOptionArea.addView(optionArea5);
    
    TextView txtOption5Label = new TextView(this.context);
    txtOption5Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption5Label.setGravity(17);
    txtOption5Label.setId(32);
    txtOption5Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    option5Area.addView(txtOption5Label);
    
    TextView txtOption5Price = new TextView(this.context);
    txtOption5Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption5Price.setId(33);
    txtOption5Price.setGravity(17);
    txtOption5Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption5Price.setBackgroundColor(-1);
    
    option5Area.addView(txtOption5Price);
    
    ImageView imgOption5 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption5.setLayoutParams(layoutParams);
    imgOption5.setId(34);
    imgOption5.setVisibility(8);
    
    option5Area.addView(imgOption5);
    
    LinearLayout option5Area1 = new LinearLayout(this.context);
    option5Area1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option5Area1.setId(66);
    
    optionArea5.addView(option5Area1);
    
    ImageView detailPanelmiddleSpace5 = new ImageView(this.context);
    detailPanelmiddleSpace5.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    detailPanelmiddleSpace5.setBackgroundColor(Color.parseColor("#e9e9e9"));
    detailPanelOptionArea.addView(detailPanelmiddleSpace5);
    
    // Slot 6: label 35, price 36, icon 37, top layer 67.
    FrameLayout optionArea6 = new FrameLayout(this.context);
    optionArea6.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout option6Area = new LinearLayout(this.context);
    option6Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option6Area.setOrientation(1);
    option6Area.setBackgroundColor(-1);
    
    optionArea6.addView(option6Area);
    detailPanelOptionArea.addView(optionArea6);
    
    TextView txtOption6Label = new TextView(this.context);
    txtOption6Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption6Label.setGravity(17);
    txtOption6Label.setId(35);
    txtOption6Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    option6Area.addView(txtOption6Label);
    
    TextView txtOption6Price = new TextView(this.context);
    txtOption6Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption6Price.setId(36);
    txtOption6Price.setGravity(17);
    txtOption6Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption6Price.setBackgroundColor(-1);
    
    option6Area.addView(txtOption6Price);
    
    ImageView imgOption6 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption6.setLayoutParams(layoutParams);
    imgOption6.setId(37);
    imgOption6.setVisibility(8);
    
    option6Area.addView(imgOption6);
    
    LinearLayout option6Area1 = new LinearLayout(this.context);
    option6Area1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option6Area1.setId(67);
    
    optionArea6.addView(option6Area1);
    
    ImageView detailPanelmiddleSpace6 = new ImageView(this.context);
    detailPanelmiddleSpace6.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    detailPanelmiddleSpace6.setBackgroundColor(Color.parseColor("#e9e9e9"));
    // Final separator on the right edge of slot 6, making seven in all.
    detailPanelOptionArea.addView(detailPanelmiddleSpace6);
    
    // The title line and the strip are attached only now that the strip is complete. The panel's
    // order is title, strip, bottom line, then the optional description.
    detailPanel.addView(detailPanelTitleRow);
    detailPanel.addView(detailPanelOptionArea);
    
    ImageView detailPanelBottomSpace = new ImageView(this.context);
    // The bottom line is a fixed 1 pixel high, not scaled, with 5 scaled units of space below it.
    layoutParams = new LinearLayout.LayoutParams(-1, 1);
    layoutParams.bottomMargin = ((int)(5.0D * this.heightScale));
    detailPanelBottomSpace.setLayoutParams(layoutParams);
    detailPanelBottomSpace.setBackgroundColor(Color.parseColor("#e9e9e9"));
    detailPanel.addView(detailPanelBottomSpace);
    // Only the stacked arrangement adds description line id 17 here; in the side-by-side
    // arrangement id 17 is in the advertiser block instead.
    if (!isHorizontal)
    {
      TextView txtOptionDescription = new TextView(this.context);
      txtOptionDescription.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      txtOptionDescription.setId(17);
      detailPanel.addView(txtOptionDescription);
    }
    return detailPanel;
  }
  
  /**
   * Builds the second six-slot panel on the same pattern as buildDetailPanel. Its heights are 213
   * or 287 scaled units; it has panel id 59, title ids 15 and 16, strip id 57, and a bordered
   * background on the strip. Slot n gets label 35 + 3n, price 36 + 3n and icon 37 + 3n, so slot 1
   * is 38, 39, 40 and slot 6 is 53, 54, 55, and its top layer gets 67 + n, from 68 to 73.
   */
  private LinearLayout buildOptionPanel(boolean isHorizontal)
  {
    LinearLayout optionPanel = new LinearLayout(this.context);
    if (isHorizontal) {
      optionPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(213.0D * this.heightScale)));
    } else {
      optionPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(287.0D * this.heightScale)));
    }
    optionPanel.setOrientation(1);
    optionPanel.setGravity(17);
    optionPanel.setPadding((int)(20.0D * this.widthScale), (int)(25.0D * this.heightScale), (int)(20.0D * this.widthScale), 0);
    optionPanel.setBackgroundColor(Color.parseColor("#ffffff"));
    optionPanel.setId(59);
    
    LinearLayout optionPanelTitleRow = new LinearLayout(this.context);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
    layoutParams.bottomMargin = ((int)(10.0D * this.heightScale));
    optionPanelTitleRow.setLayoutParams(layoutParams);
    optionPanelTitleRow.setOrientation(0);
    
    TextView txtOptionLabel = new TextView(this.context);
    txtOptionLabel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
    txtOptionLabel.setId(15);
    optionPanelTitleRow.addView(txtOptionLabel);
    
    TextView txtAllAdItemCount = new TextView(this.context);
    txtAllAdItemCount.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    txtAllAdItemCount.setId(16);
    optionPanelTitleRow.addView(txtAllAdItemCount);
    
    // Two identical white stops (-1) make the gradient a plain white fill; shape 0 is RECTANGLE
    // and gradient type 0 is LINEAR. The stroke width is 2 × widthScale truncated, so a widthScale
    // of 1.5 gives a 3-pixel border.
    GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
    shape.setShape(0);
    shape.setGradientType(0);
    shape.setStroke((int)(2.0D * this.widthScale), Color.parseColor("#e9e9e9"));
    
    LinearLayout optionPanelOptionArea = new LinearLayout(this.context);
    optionPanelOptionArea.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    optionPanelOptionArea.setOrientation(0);
    optionPanelOptionArea.setGravity(16);
    // The bordered drawable goes on the slot strip only, not on the whole panel.
    optionPanelOptionArea.setBackgroundDrawable(shape);
    optionPanelOptionArea.setId(57);
    
    // Separator before slot 1; six more follow, one after each slot, as in the detail panel.
    ImageView optionPanelLeftSpace = new ImageView(this.context);
    optionPanelLeftSpace.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    optionPanelLeftSpace.setBackgroundColor(Color.parseColor("#e9e9e9"));
    optionPanelOptionArea.addView(optionPanelLeftSpace);
    
    // Slot 1: a content column and an empty top layer, both 128 units tall, inside one
    // FrameLayout.
    FrameLayout optionArea = new FrameLayout(this.context);
    optionArea.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout optionArea1 = new LinearLayout(this.context);
    optionArea1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    optionArea1.setOrientation(1);
    optionArea1.setBackgroundColor(-1);
    
    optionArea.addView(optionArea1);
    optionPanelOptionArea.addView(optionArea);
    
    // Label 38 is 54 units tall; price 39 below it fills the rest of the 128 by weight.
    TextView txtOption1Label = new TextView(this.context);
    txtOption1Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption1Label.setGravity(17);
    txtOption1Label.setId(38);
    txtOption1Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    optionArea1.addView(txtOption1Label);
    
    TextView txtOption1Price = new TextView(this.context);
    txtOption1Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption1Price.setId(39);
    txtOption1Price.setGravity(17);
    txtOption1Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption1Price.setBackgroundColor(-1);
    
    optionArea1.addView(txtOption1Price);
    
    // Icon 40 starts GONE; showing it takes 54 + 10 units away from the price cell.
    ImageView imgOption1 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption1.setLayoutParams(layoutParams);
    imgOption1.setId(40);
    imgOption1.setVisibility(8);
    
    optionArea1.addView(imgOption1);
    
    // Top layer of slot 1, id 68, over the content column.
    LinearLayout option1Area = new LinearLayout(this.context);
    option1Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option1Area.setId(68);
    
    optionArea.addView(option1Area);
    
    ImageView optionPanelMiddle1Space = new ImageView(this.context);
    optionPanelMiddle1Space.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    optionPanelMiddle1Space.setBackgroundColor(Color.parseColor("#e9e9e9"));
    optionPanelOptionArea.addView(optionPanelMiddle1Space);
    
    // Slot 2: label 41, price 42, icon 43, top layer 69.
    FrameLayout optionArea2 = new FrameLayout(this.context);
    optionArea2.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout option2Area = new LinearLayout(this.context);
    option2Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option2Area.setOrientation(1);
    option2Area.setBackgroundColor(-1);
    
    optionArea2.addView(option2Area);
    optionPanelOptionArea.addView(optionArea2);
    
    TextView txtOption2Label = new TextView(this.context);
    txtOption2Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption2Label.setGravity(17);
    txtOption2Label.setId(41);
    txtOption2Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    option2Area.addView(txtOption2Label);
    
    TextView txtOption2Price = new TextView(this.context);
    txtOption2Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption2Price.setId(42);
    txtOption2Price.setGravity(17);
    txtOption2Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption2Price.setBackgroundColor(-1);
    
    option2Area.addView(txtOption2Price);
    
    ImageView imgOption2 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption2.setLayoutParams(layoutParams);
    imgOption2.setId(43);
    imgOption2.setVisibility(8);
    
    option2Area.addView(imgOption2);
    
    LinearLayout option2Area1 = new LinearLayout(this.context);
    option2Area1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option2Area1.setId(69);
    
    optionArea2.addView(option2Area1);
    
    ImageView optionPanelMiddle2Space = new ImageView(this.context);
    optionPanelMiddle2Space.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    optionPanelMiddle2Space.setBackgroundColor(Color.parseColor("#e9e9e9"));
    optionPanelOptionArea.addView(optionPanelMiddle2Space);
    
    // Slot 3: label 44, price 45, icon 46, top layer 70.
    FrameLayout optionArea3 = new FrameLayout(this.context);
    optionArea3.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout option3Area = new LinearLayout(this.context);
    option3Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option3Area.setOrientation(1);
    option3Area.setBackgroundColor(-1);
    
    optionArea3.addView(option3Area);
    optionPanelOptionArea.addView(optionArea3);
    
    TextView txtOption3Label = new TextView(this.context);
    txtOption3Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption3Label.setGravity(17);
    txtOption3Label.setId(44);
    txtOption3Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    option3Area.addView(txtOption3Label);
    
    TextView txtOption3Price = new TextView(this.context);
    txtOption3Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption3Price.setId(45);
    txtOption3Price.setGravity(17);
    txtOption3Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption3Price.setBackgroundColor(-1);
    
    option3Area.addView(txtOption3Price);
    
    ImageView imgOption3 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption3.setLayoutParams(layoutParams);
    imgOption3.setId(46);
    imgOption3.setVisibility(8);
    
    option3Area.addView(imgOption3);
    
    LinearLayout option3Area1 = new LinearLayout(this.context);
    option3Area1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option3Area1.setId(70);
    
    optionArea3.addView(option3Area1);
    
    ImageView optionPanelMiddle3Space = new ImageView(this.context);
    optionPanelMiddle3Space.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    optionPanelMiddle3Space.setBackgroundColor(Color.parseColor("#e9e9e9"));
    optionPanelOptionArea.addView(optionPanelMiddle3Space);
    
    // Slot 4: label 47, price 48, icon 49, top layer 71.
    FrameLayout optionArea4 = new FrameLayout(this.context);
    optionArea4.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout option4Area = new LinearLayout(this.context);
    option4Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option4Area.setOrientation(1);
    option4Area.setBackgroundColor(-1);
    
    optionArea4.addView(option4Area);
    optionPanelOptionArea.addView(optionArea4);
    
    TextView txtOption4Label = new TextView(this.context);
    txtOption4Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption4Label.setGravity(17);
    txtOption4Label.setId(47);
    txtOption4Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    option4Area.addView(txtOption4Label);
    
    TextView txtOption4Price = new TextView(this.context);
    txtOption4Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption4Price.setId(48);
    txtOption4Price.setGravity(17);
    txtOption4Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption4Price.setBackgroundColor(-1);
    
    option4Area.addView(txtOption4Price);
    
    ImageView imgOption4 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption4.setLayoutParams(layoutParams);
    imgOption4.setId(49);
    imgOption4.setVisibility(8);
    
    option4Area.addView(imgOption4);
    
    LinearLayout option4Area1 = new LinearLayout(this.context);
    option4Area1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option4Area1.setId(71);
    
    optionArea4.addView(option4Area1);
    
    ImageView optionPanelMiddle4Space = new ImageView(this.context);
    optionPanelMiddle4Space.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    optionPanelMiddle4Space.setBackgroundColor(Color.parseColor("#e9e9e9"));
    optionPanelOptionArea.addView(optionPanelMiddle4Space);
    
    // Slot 5: label 50, price 51, icon 52, top layer 72.
    FrameLayout optionArea5 = new FrameLayout(this.context);
    optionArea5.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout option5Area = new LinearLayout(this.context);
    option5Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option5Area.setOrientation(1);
    option5Area.setBackgroundColor(-1);
    
    optionArea5.addView(option5Area);
    optionPanelOptionArea.addView(optionArea5);
    
    TextView txtOption5Label = new TextView(this.context);
    txtOption5Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption5Label.setGravity(17);
    txtOption5Label.setId(50);
    txtOption5Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    option5Area.addView(txtOption5Label);
    
    TextView txtOption5Price = new TextView(this.context);
    txtOption5Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption5Price.setId(51);
    txtOption5Price.setGravity(17);
    txtOption5Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption5Price.setBackgroundColor(-1);
    
    option5Area.addView(txtOption5Price);
    
    ImageView imgOption5 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption5.setLayoutParams(layoutParams);
    imgOption5.setId(52);
    imgOption5.setVisibility(8);
    
    option5Area.addView(imgOption5);
    
    LinearLayout option5Area1 = new LinearLayout(this.context);
    option5Area1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option5Area1.setId(72);
    
    optionArea5.addView(option5Area1);
    
    ImageView optionPanelMiddle5Space = new ImageView(this.context);
    optionPanelMiddle5Space.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    optionPanelMiddle5Space.setBackgroundColor(Color.parseColor("#e9e9e9"));
    optionPanelOptionArea.addView(optionPanelMiddle5Space);
    
    // Slot 6: label 53, price 54, icon 55, top layer 73.
    FrameLayout optionArea6 = new FrameLayout(this.context);
    optionArea6.setLayoutParams(new LinearLayout.LayoutParams(0, (int)(128.0D * this.heightScale), 1.0F));
    
    LinearLayout option6Area = new LinearLayout(this.context);
    option6Area.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option6Area.setOrientation(1);
    option6Area.setBackgroundColor(-1);
    
    optionArea6.addView(option6Area);
    optionPanelOptionArea.addView(optionArea6);
    
    TextView txtOption6Label = new TextView(this.context);
    txtOption6Label.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(54.0D * this.heightScale)));
    txtOption6Label.setGravity(17);
    txtOption6Label.setId(53);
    txtOption6Label.setBackgroundColor(Color.parseColor("#d3d5d8"));
    
    option6Area.addView(txtOption6Label);
    
    TextView txtOption6Price = new TextView(this.context);
    txtOption6Price.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
    txtOption6Price.setId(54);
    txtOption6Price.setGravity(17);
    txtOption6Price.setTextColor(Color.parseColor("#fe5a59"));
    txtOption6Price.setBackgroundColor(-1);
    
    option6Area.addView(txtOption6Price);
    
    ImageView imgOption6 = new ImageView(this.context);
    layoutParams = new LinearLayout.LayoutParams((int)(54.0D * this.widthScale), (int)(54.0D * this.widthScale));
    layoutParams.topMargin = ((int)(10.0D * this.heightScale));
    layoutParams.gravity = 17;
    imgOption6.setLayoutParams(layoutParams);
    imgOption6.setId(55);
    imgOption6.setVisibility(8);
    
    option6Area.addView(imgOption6);
    
    LinearLayout option6Area1 = new LinearLayout(this.context);
    option6Area1.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(128.0D * this.heightScale)));
    option6Area1.setId(73);
    
    optionArea6.addView(option6Area1);
    
    // Closing separator after slot 6.
    ImageView optionPanelMiddle6Space = new ImageView(this.context);
    optionPanelMiddle6Space.setLayoutParams(new LinearLayout.LayoutParams(this.dividerWidth, -1));
    optionPanelMiddle6Space.setBackgroundColor(Color.parseColor("#e9e9e9"));
    optionPanelOptionArea.addView(optionPanelMiddle6Space);
    
    // Attached in the order title, strip, bottom line, with the optional lines after them.
    optionPanel.addView(optionPanelTitleRow);
    optionPanel.addView(optionPanelOptionArea);
    
    ImageView detailPanelBottomSpace = new ImageView(this.context);
    // Unlike the detail panel's fixed 1-pixel line, this bottom line is dividerHeight thick, so it
    // follows the clamped divider value.
    layoutParams = new LinearLayout.LayoutParams(-1, this.dividerHeight);
    layoutParams.bottomMargin = ((int)(5.0D * this.heightScale));
    detailPanelBottomSpace.setLayoutParams(layoutParams);
    detailPanelBottomSpace.setBackgroundColor(Color.parseColor("#e9e9e9"));
    optionPanel.addView(detailPanelBottomSpace);
    // The stacked arrangement adds two more lines below the bottom line, ids 18 and 19; in the
    // side-by-side arrangement these ids are in the advertiser block.
    if (!isHorizontal)
    {
      TextView txtOptionDescription = new TextView(this.context);
      txtOptionDescription.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      txtOptionDescription.setId(18);
      optionPanel.addView(txtOptionDescription);
      
      TextView txtTime = new TextView(this.context);
      txtTime.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      txtTime.setId(19);
      optionPanel.addView(txtTime);
    }
    return optionPanel;
  }
  
  /**
   * Builds the row and gives it AbsListView.LayoutParams, the params type list views use for their
   * children, with MATCH_PARENT (-1) in both directions. The constructor's requirement that the
   * context be an Activity applies here too.
   */
  public static AdListItemView create(Context context, boolean isHorizontal)
  {
    AdListItemView layout = new AdListItemView(context, isHorizontal);
    layout.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
    return layout;
  }
}
