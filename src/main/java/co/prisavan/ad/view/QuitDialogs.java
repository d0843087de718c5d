/*
 * Builds quit-confirmation overlays in code, as a horizontal or vertical tree of LinearLayouts,
 * and returns the root for the caller to attach. Both builders follow one pattern: each image is
 * looked up by name among the app's drawables, and a platform drawable is used when it is missing.
 * Each button gets its own listener from this package. Cancel hides the root overlay, OK finishes
 * the activity and exits the process, More calls the plugin, and the backdrop swallows stray
 * clicks. Space is split with zero-size LayoutParams plus weights, and an optional native ad view
 * fills the ad slot.
 */
package co.prisavan.ad.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import co.prisavan.ad.AdPlugin;

/**
 * 退出对话框.
 */
public abstract class QuitDialogs
{
	
	/**
	 * 生成一个Horizontal布局的退出对话框.
	 * @param nativeView 显示在右侧的原生广告视图，可为null
	 * @param plugin 广告插件
	 * @param showMore 是否显示<more apps>按钮
	 * @return 退出对话框的根视图
	 */
	public static View createHorizontalLayout(View nativeView, AdPlugin plugin,boolean showMore){
		Activity activity = plugin.mActivity;
		
		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setGravity(Gravity.CENTER);
		// Requests full width and height so the overlay can cover its parent.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		rootLayout.setLayoutParams(layoutParams);
		// getIdentifier returns 0 when the app has no drawable by this name, which selects the
		// fallback branch.
		int id = activity.getResources().getIdentifier("quit_background",
				"drawable", activity.getPackageName());
		if (id == 0) {
			rootLayout.setBackgroundColor(Color.BLACK);
			// Alpha 208 of 255 leaves the black about 82% opaque, so content behind the overlay
			// shows faintly.
			rootLayout.getBackground().setAlpha(208);
		}else{
			rootLayout.setBackgroundResource(id);
		}
		// The empty listener makes the backdrop clickable, so taps outside the buttons stop here
		// instead of reaching views beneath.
		rootLayout.setOnClickListener(new HorizontalBackgroundClickListener());
		
		// ---左边layout，退出文字和按钮
		LinearLayout.LayoutParams leftLP = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT);
		// Width 0 with weight 2 here and weight 3 for the ad slot splits the row two fifths to
		// three fifths.
		leftLP.weight = 2;
		LinearLayout leftLayout = new LinearLayout(activity);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		leftLayout.setGravity(Gravity.CENTER);
		rootLayout.addView(leftLayout, leftLP);
		
		
		LinearLayout.LayoutParams promptLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		// Prompt weight 1 against button weight 4 gives the prompt one fifth of the column height.
		promptLP.weight = 1;

		LinearLayout promptLayout = new LinearLayout(activity);
		promptLayout.setGravity(Gravity.CENTER);
		promptLayout.setClickable(false);
		leftLayout.addView(promptLayout, promptLP);

		
		LinearLayout.LayoutParams wrapLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The prompt carries no text; its message comes entirely from its background image.
		TextView exitPrompt = new TextView(activity);
		id = activity.getResources().getIdentifier("quit",
				"drawable", activity.getPackageName());
		if(id == 0){
			// Fallbacks are the platform chat icon for the prompt, and the more, call and compass
			// icons for the three buttons.
			exitPrompt.setBackgroundResource(android.R.drawable.sym_action_chat);
		}else{
			exitPrompt.setBackgroundResource(id);
		}
		promptLayout.addView(exitPrompt, wrapLP);
		
		
		
		LinearLayout.LayoutParams buttonsLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		buttonsLP.weight = 4;
		
		promptLayout.setGravity(Gravity.CENTER);
		//竖排按钮
		LinearLayout buttonsLayout = new LinearLayout(activity);
		buttonsLayout.setOrientation(LinearLayout.VERTICAL);
		buttonsLayout.setGravity(Gravity.CENTER);
		leftLayout.addView(buttonsLayout, buttonsLP);

		
		
		Button moreButton = new Button(activity);
		id = activity.getResources().getIdentifier("more",
				"drawable", activity.getPackageName());
		if(id ==0){
			moreButton.setBackgroundResource(android.R.drawable.ic_menu_more);
		}else{
			moreButton.setBackgroundResource(id);
		}
		// INVISIBLE rather than GONE keeps the button's space, so the other buttons stay in place.
		if(!showMore){
			moreButton.setVisibility(View.INVISIBLE);
		}
		// Buttons stack top to bottom in the order added: more, cancel, OK.
		buttonsLayout.addView(moreButton, wrapLP);
		moreButton.setOnClickListener(new HorizontalMoreAppsClickListener(plugin));
		
		Button cancelButton = new Button(activity);
		id = activity.getResources().getIdentifier("cancel",
				"drawable", activity.getPackageName());
		if(id ==0){
			cancelButton.setBackgroundResource(android.R.drawable.ic_menu_call);
		}else{
			cancelButton.setBackgroundResource(id);
		}
		buttonsLayout.addView(cancelButton, wrapLP);
		// Hides the whole overlay rather than removing it, so the overlay stays in the view
		// hierarchy.
		cancelButton.setOnClickListener(new HorizontalHideLayoutClickListener(rootLayout));
		
		Button okButton = new Button(activity);
		id = activity.getResources().getIdentifier("ok",
				"drawable", activity.getPackageName());
		if(id ==0){
			okButton.setBackgroundResource(android.R.drawable.ic_menu_compass);
		}else{
			okButton.setBackgroundResource(id);
		}
		buttonsLayout.addView(okButton, wrapLP);
		okButton.setOnClickListener(new HorizontalExitClickListener(activity));
		
		
		LinearLayout.LayoutParams adLP = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
		adLP.weight = 3;

		LinearLayout adLayout = new LinearLayout(activity);

		adLayout.setGravity(Gravity.CENTER);
		adLayout.setBackgroundColor(Color.BLACK);
		// The second call replaces the black, leaving the ad slot fully transparent.
		adLayout.setBackgroundColor(Color.TRANSPARENT);
		rootLayout.addView(adLayout, adLP);
		// nativeView must not already have a parent, or addView throws IllegalStateException.
		if(nativeView != null){
			adLayout.addView(nativeView);
		}
		return rootLayout;
	}
	
	
	/**
	 * 生成一个Vertical布局的退出对话框.
	 * @param nativeViewLarge 显示在中部的原生广告视图，可为null
	 * @param plugin 广告插件
	 * @param showMore 是否显示<more apps>按钮
	 * @return 退出对话框的根视图
	 */
	public static View createVerticalLayout(View nativeViewLarge, AdPlugin plugin,boolean showMore){
		
		Activity activity = plugin.mActivity;
		
		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER;
		rootLayout.setLayoutParams(lp);
		int id = activity.getResources().getIdentifier("quit_background",
				"drawable", activity.getPackageName());
		if(id == 0){
			rootLayout.setBackgroundColor(Color.BLACK);
			rootLayout.getBackground().setAlpha(208);
		}else{
			rootLayout.setBackgroundResource(id);
		}
		rootLayout.setOnClickListener(new VerticalBackgroundClickListener());

		// ---1st部分，退出文字
		LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		LinearLayout promptLayout = new LinearLayout(activity);
		// rowLP is reused for the more row below, so both rows get weight 1.
		rowLP.weight = 1;

		promptLayout.setGravity(Gravity.CENTER);
		rootLayout.addView(promptLayout, rowLP);

		LayoutParams wrapLP = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView exitPrompt = new TextView(activity);
		id = activity.getResources().getIdentifier("quit",
				"drawable", activity.getPackageName());
		if(id == 0){
			exitPrompt.setBackgroundResource(android.R.drawable.sym_action_chat);
		}else{
			exitPrompt.setBackgroundResource(id);
		}
		promptLayout.addView(exitPrompt, wrapLP);

		// ---2nd部分，获取更多游戏
		LinearLayout moreLayout = new LinearLayout(activity);
		moreLayout.setGravity(Gravity.CENTER);
		rootLayout.addView(moreLayout, rowLP);

		Button moreButton = new Button(activity);
		id = activity.getResources().getIdentifier("more",
				"drawable", activity.getPackageName());
		if(id ==0){
			moreButton.setBackgroundResource(android.R.drawable.ic_menu_more);
		}else{
			moreButton.setBackgroundResource(id);
		}
		if(!showMore){
			moreButton.setVisibility(View.INVISIBLE);
		}
		moreLayout.addView(moreButton, wrapLP);
		// Uses the vertical-layout listener classes, which behave the same as the horizontal ones.
		moreButton.setOnClickListener(new MoreAppsClickListener(plugin));

		// ---3rd部分，中部界面
		LinearLayout.LayoutParams adLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		LinearLayout adLayout = new LinearLayout(activity);
		// Row weights 1, 1, 5 and 2 total 9, so the ad area gets five ninths of the height.
		adLP.weight = 5;
		adLayout.setGravity(Gravity.CENTER);
		adLayout.setBackgroundColor(Color.BLACK);
		// Alpha 0 makes the black background invisible while a drawable stays set.
		adLayout.getBackground().setAlpha(0);
		rootLayout.addView(adLayout, adLP);
		
		// ---4th部分，取消和OK
		LinearLayout.LayoutParams buttonsLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		buttonsLP.weight = 2;

		LinearLayout buttonsLayout = new LinearLayout(activity);
		buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonsLayout.setGravity(Gravity.CENTER);
		rootLayout.addView(buttonsLayout, buttonsLP);

		LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		buttonLP.gravity = Gravity.CENTER;
		// Each of the two cells gets weight 1, so cancel and OK sit centred in equal halves.
		buttonLP.weight = 1;

		LinearLayout cancelLayout = new LinearLayout(activity);
		cancelLayout.setGravity(Gravity.CENTER);
		buttonsLayout.addView(cancelLayout, buttonLP);

		Button cancelButton = new Button(activity);
		id = activity.getResources().getIdentifier("cancel",
				"drawable", activity.getPackageName());
		if(id ==0){
			cancelButton.setBackgroundResource(android.R.drawable.ic_menu_call);
		}else{
			cancelButton.setBackgroundResource(id);
		}
		cancelLayout.addView(cancelButton, wrapLP);
		cancelButton.setOnClickListener(new HideLayoutClickListener(rootLayout));

		LinearLayout okLayout = new LinearLayout(activity);
		okLayout.setGravity(Gravity.CENTER);
		buttonsLayout.addView(okLayout, buttonLP);

		Button okButton = new Button(activity);
		id = activity.getResources().getIdentifier("ok",
				"drawable", activity.getPackageName());
		if(id ==0){
			okButton.setBackgroundResource(android.R.drawable.ic_menu_compass);
		}else{
			okButton.setBackgroundResource(id);
		}
		okLayout.addView(okButton, wrapLP);
		okButton.setOnClickListener(new ExitClickListener(activity));

		// The ad view is added after the buttons row exists; a null view leaves the slot empty but
		// still weighted.
		if(nativeViewLarge != null){
			adLayout.addView(nativeViewLarge);
		}
		
		return rootLayout;
	}
	
	

}
