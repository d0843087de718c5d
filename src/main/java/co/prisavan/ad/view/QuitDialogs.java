package co.prisavan.ad.view;

import android.app.Activity;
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
		
		LinearLayout layoutMG = new LinearLayout(activity);
		layoutMG.setOrientation(LinearLayout.HORIZONTAL);
		layoutMG.setGravity(Gravity.CENTER);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutMG.setLayoutParams(layoutParams);
		int id = activity.getResources().getIdentifier("quit_background",
				"drawable", activity.getPackageName());
		if (id == 0) {
			layoutMG.setBackgroundColor(0xFF000000);
			layoutMG.getBackground().setAlpha(208);
		}else{
			layoutMG.setBackgroundResource(id);
		}
		layoutMG.setOnClickListener(new HorizontalBackgroundClickListener());
		
		// ---左边layout，退出文字和按钮
		LinearLayout.LayoutParams linearParam1 = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT);
		linearParam1.weight = 2;
		LinearLayout layout1 = new LinearLayout(activity);
		layout1.setOrientation(LinearLayout.VERTICAL);
		layout1.setGravity(Gravity.CENTER);
		layoutMG.addView(layout1, linearParam1);
		
		
		LinearLayout.LayoutParams layoutPup = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		layoutPup.weight = 1;

		LinearLayout layout2 = new LinearLayout(activity);
		layout2.setGravity(Gravity.CENTER);
		layout2.setClickable(false);
		layout1.addView(layout2, layoutPup);

		
		LinearLayout.LayoutParams layoutTip = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView exitPrompt = new TextView(activity);
		id = activity.getResources().getIdentifier("quit",
				"drawable", activity.getPackageName());
		if(id == 0){
			exitPrompt.setBackgroundResource(android.R.drawable.sym_action_chat);
		}else{
			exitPrompt.setBackgroundResource(id);
		}
		layout2.addView(exitPrompt, layoutTip);
		
		
		
		LinearLayout.LayoutParams linearParamp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		linearParamp.weight = 4;
		
		layout2.setGravity(Gravity.CENTER);
		//竖排按钮
		LinearLayout secondLayout = new LinearLayout(activity);
		secondLayout.setOrientation(LinearLayout.VERTICAL);
		secondLayout.setGravity(Gravity.CENTER);
		layout1.addView(secondLayout, linearParamp);

		
		
		Button mmoreBtn = new Button(activity);
		id = activity.getResources().getIdentifier("more",
				"drawable", activity.getPackageName());
		if(id ==0){
			mmoreBtn.setBackgroundResource(android.R.drawable.ic_menu_more);
		}else{
			mmoreBtn.setBackgroundResource(id);
		}
		if(!showMore){
			mmoreBtn.setVisibility(View.INVISIBLE);
		}
		secondLayout.addView(mmoreBtn, layoutTip);
		mmoreBtn.setOnClickListener(new HorizontalMoreAppsClickListener(plugin));
		
		Button mcancleBtn = new Button(activity);
		id = activity.getResources().getIdentifier("cancel",
				"drawable", activity.getPackageName());
		if(id ==0){
			mcancleBtn.setBackgroundResource(android.R.drawable.ic_menu_call);
		}else{
			mcancleBtn.setBackgroundResource(id);
		}
		secondLayout.addView(mcancleBtn, layoutTip);
		mcancleBtn.setOnClickListener(new HorizontalHideLayoutClickListener(layoutMG));
		
		Button mokBtn = new Button(activity);
		id = activity.getResources().getIdentifier("ok",
				"drawable", activity.getPackageName());
		if(id ==0){
			mokBtn.setBackgroundResource(android.R.drawable.ic_menu_compass);
		}else{
			mokBtn.setBackgroundResource(id);
		}
		secondLayout.addView(mokBtn, layoutTip);
		mokBtn.setOnClickListener(new HorizontalExitClickListener(activity));
		
		
		LinearLayout.LayoutParams linearParam5 = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
		linearParam5.weight = 3;

		LinearLayout layout3 = new LinearLayout(activity);

		layout3.setGravity(Gravity.CENTER);
		layout3.setBackgroundColor(0xFF000000);
		layout3.setBackgroundColor(0);
		layoutMG.addView(layout3, linearParam5);
		if(nativeView != null){
			layout3.addView(nativeView);
		}
		return layoutMG;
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
		
		LinearLayout mGlay = new LinearLayout(activity);
		mGlay.setOrientation(LinearLayout.VERTICAL);
		mGlay.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER;
		mGlay.setLayoutParams(lp);
		int id = activity.getResources().getIdentifier("quit_background",
				"drawable", activity.getPackageName());
		if(id == 0){
			mGlay.setBackgroundColor(0xFF000000);
			mGlay.getBackground().setAlpha(208);
		}else{
			mGlay.setBackgroundResource(id);
		}
		mGlay.setOnClickListener(new VerticalBackgroundClickListener());

		// ---1st部分，退出文字
		LinearLayout.LayoutParams linearParam1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		LinearLayout pLlay = new LinearLayout(activity);
		linearParam1.weight = 1;

		pLlay.setGravity(Gravity.CENTER);
		mGlay.addView(pLlay, linearParam1);

		LayoutParams frLp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView exitPrompt = new TextView(activity);
		id = activity.getResources().getIdentifier("quit",
				"drawable", activity.getPackageName());
		if(id == 0){
			exitPrompt.setBackgroundResource(android.R.drawable.sym_action_chat);
		}else{
			exitPrompt.setBackgroundResource(id);
		}
		pLlay.addView(exitPrompt, frLp);

		// ---2nd部分，获取更多游戏
		LinearLayout moreLayout = new LinearLayout(activity);
		moreLayout.setGravity(Gravity.CENTER);
		mGlay.addView(moreLayout, linearParam1);

		Button mmoreBtn = new Button(activity);
		id = activity.getResources().getIdentifier("more",
				"drawable", activity.getPackageName());
		if(id ==0){
			mmoreBtn.setBackgroundResource(android.R.drawable.ic_menu_more);
		}else{
			mmoreBtn.setBackgroundResource(id);
		}
		if(!showMore){
			mmoreBtn.setVisibility(View.INVISIBLE);
		}
		moreLayout.addView(mmoreBtn, frLp);
		mmoreBtn.setOnClickListener(new MoreAppsClickListener(plugin));

		// ---3rd部分，中部界面
		LinearLayout.LayoutParams layoutThird = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		LinearLayout mfLlay = new LinearLayout(activity);
		layoutThird.weight = 5;
		mfLlay.setGravity(Gravity.CENTER);
		mfLlay.setBackgroundColor(0xFF000000);
		mfLlay.getBackground().setAlpha(0);
		mGlay.addView(mfLlay, layoutThird);
		
		// ---4th部分，取消和OK
		LinearLayout.LayoutParams layoutPup = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		layoutPup.weight = 2;

		LinearLayout mLlayout = new LinearLayout(activity);
		mLlayout.setOrientation(LinearLayout.HORIZONTAL);
		mLlayout.setGravity(Gravity.CENTER);
		mGlay.addView(mLlayout, layoutPup);

		LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout1.gravity = Gravity.CENTER;
		layout1.weight = 1;

		LinearLayout layoutTmp = new LinearLayout(activity);
		layoutTmp.setGravity(Gravity.CENTER);
		mLlayout.addView(layoutTmp, layout1);

		Button mcancleBtn = new Button(activity);
		id = activity.getResources().getIdentifier("cancel",
				"drawable", activity.getPackageName());
		if(id ==0){
			mcancleBtn.setBackgroundResource(android.R.drawable.ic_menu_call);
		}else{
			mcancleBtn.setBackgroundResource(id);
		}
		layoutTmp.addView(mcancleBtn, frLp);
		mcancleBtn.setOnClickListener(new HideLayoutClickListener(mGlay));

		LinearLayout layoutTmp1 = new LinearLayout(activity);
		layoutTmp1.setGravity(Gravity.CENTER);
		mLlayout.addView(layoutTmp1, layout1);

		Button mokBtn = new Button(activity);
		id = activity.getResources().getIdentifier("ok",
				"drawable", activity.getPackageName());
		if(id ==0){
			mokBtn.setBackgroundResource(android.R.drawable.ic_menu_compass);
		}else{
			mokBtn.setBackgroundResource(id);
		}
		layoutTmp1.addView(mokBtn, frLp);
		mokBtn.setOnClickListener(new ExitClickListener(activity));

		if(nativeViewLarge != null){
			mfLlay.addView(nativeViewLarge);
		}
		
		return mGlay;
	}
	
	

}
