/*
 * Shows the about screen: it fills in the version label and wires each button to open another
 * screen. The order in onCreate matters, because initViews must call setContentView and look up
 * the buttons before initListeners attaches handlers to them. The terms and privacy buttons choose
 * a page by device language and open it in CommonWebActivity2 with forSafe true, while the website
 * button passes false. The mail button opens SendMailActivity, and the three share buttons use one
 * shared listener that opens a system chooser.
 */
package com.renvovan.rainbowchat.logic.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.LaguageHelper;

public class AboutActivity extends ActivityRoot
{
	/**
	 * The button fields stay null until initViews looks them up, so nothing may use them before
	 * onCreate has run it.
	 */
	private Button termsBtn = null;
	private Button privacyBtn = null;
	private Button websiteBtn = null;
	private Button mailBtn = null;
	private Button facebookBtn = null;
	private Button twitterBtn = null;
	private Button tumblrBtn = null;
	private TextView versionView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.initViews();
		this.initListeners();
		this.initDatas();
	}

	private void initViews()
	{
		this.customeTitleBarResId = R.id.main_about_titleBar;
		this.setContentView(R.layout.main_about);

		this.termsBtn = this.findViewById(R.id.main_about_terms_conditions);
		this.privacyBtn = this.findViewById(R.id.main_about_privacy_policy);
		this.facebookBtn = this.findViewById(R.id.main_about_facebook);
		this.twitterBtn = this.findViewById(R.id.main_about_twitter);
		this.tumblrBtn = this.findViewById(R.id.main_about_tumblr);
		this.websiteBtn = this.findViewById(R.id.main_about_official_website);
		this.mailBtn = this.findViewById(R.id.main_about_mail);
		
		this.versionView = this.findViewById(R.id.main_about_versionView);
		// Shows the version as name(code); for example, a name of 2.1 and a code of 35 gives
		// 2.1(35).
		this.versionView.setText(LoginHelper.getAPKVersionName()+"("+LoginHelper.getAPKVersionCode()+")");
		
		this.setTitle(R.string.main_about_title);
	}

	private void initListeners()
	{
		this.mailBtn.setOnClickListener(view ->
		{
			Intent i2 = new Intent(this, SendMailActivity.class);
			startActivity(i2);
		});
		
		// 启用web来显示协议内容
		this.termsBtn.setOnClickListener(view ->
		{
			// The simplified-Chinese page is used only when LaguageHelper reports that language,
			// and every other locale gets the default page.
			String url = LaguageHelper.isChinese_SimplifiedChinese() ?
				"http://203.0.113.10:8080/AppServer/clause/agreement_cn.html"
				:
				"http://203.0.113.10:8080/AppServer/clause/agreement.html"
				;
			// Passing true as forSafe makes the web screen answer copy and open-in-browser with a
			// prompt instead of running them.
			startWebAcvitity(url, this.$$(R.string.main_about_terms_conditions), true);
		});
		this.privacyBtn.setOnClickListener(view ->
		{
			String url = LaguageHelper.isChinese_SimplifiedChinese() ?
				"http://203.0.113.10:8080/AppServer/clause/privacy_cn.html"
				:
				"http://203.0.113.10:8080/AppServer/clause/privacy.html"
					;
			startWebAcvitity(url, this.$$(R.string.main_about_privacy_policy), true);
		});
		this.websiteBtn.setOnClickListener(view ->
		{
			String website = "http://www.im-community.example";
			// Passing false leaves copy and open-in-browser working for the website.
			this.startWebAcvitity(website, this.$$(R.string.main_about_official_website), false);
		});
		
		this.facebookBtn.setOnClickListener(shareOnClickListener);
		this.twitterBtn.setOnClickListener(shareOnClickListener);
		this.tumblrBtn.setOnClickListener(shareOnClickListener);
	}
	
	/**
	 * The intent is built through IntentFactory, and CommonWebActivity2 reads the URL, title and
	 * flag back from it at positions 0, 1 and 2.
	 */
	private void startWebAcvitity(String url, String title, boolean forSafe)
	{
		Intent intent = IntentFactory.createCommonWebActivity2Intent(this
				, url
				, title
				, forSafe);
		startActivity(intent);
	}

	private void initDatas()
	{
		
	}
	
	/**
	 * All three share buttons share this listener, so the click gives the same result whichever
	 * button fired it: a plain-text ACTION_SEND wrapped in a chooser, where the user picks the
	 * receiving app.
	 */
	View.OnClickListener shareOnClickListener = view ->
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, "The email subject text");
		shareIntent.setType("text/plain");
		AboutActivity.this.startActivity(Intent.createChooser(shareIntent, "Choose Share Client"));
	};
}
