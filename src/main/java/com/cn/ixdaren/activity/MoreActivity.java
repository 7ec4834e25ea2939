/*
 * Shows a two-row list screen whose rows open MoreWebActivity with a page name and URL. onResume
 * rebuilds the rows and onPause clears them, so they are filled again each time the screen
 * returns. The ad view timer runs only while the screen is visible. Page start and end are
 * reported to Umeng analytics. The quit button and the first Back press both finish with a
 * slide-out animation.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.cn.ixdaren.adapter.MoreItemAdapter;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.NetworkManager;
import com.cn.ixdaren.view.AdView;
import com.umeng.analytics.MobclickAgent;

public class MoreActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private MoreItemAdapter adapter;
	private ListView moreList;
	private AdView adView;
	private Button quit;
	private String feedBackUrl = "http://tm.scenicguide.example/feedback";
	private String stateUrl = "http://tm.scenicguide.example/state";
	/**
	 * Passed to MoreItemAdapter in onCreate; messages that reach it are read into mes but not
	 * acted upon here.
	 */
	public Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			int mes = msg.what;

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_more);
		moreList = (ListView) findViewById(R.id.MoreList);
		adView = (AdView) findViewById(R.id.ad_view);
		adapter = new MoreItemAdapter(this, moreList, handler);
		moreList.setAdapter(adapter);
		moreList.setOnItemClickListener(this);
		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MoreActivity.this.finish();
				MoreActivity.this.overridePendingTransition(
						R.anim.push_left_translate,
						R.anim.pull_right_translate);
			}
		});
	}

	@Override
	protected void onResume() {
		// The rows are refilled before super.onResume because onPause emptied the adapter.
		loadDate();
		adView.startTimer();
		super.onResume();
		MobclickAgent.onPageStart("MoreActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with loadDate in onResume so rows do not pile up over repeated pause/resume
		// cycles.
		adapter.clean();
		adView.stopTimer();
		MobclickAgent.onPageEnd("MoreActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Clearing first makes repeated calls leave exactly two rows. The order of the two adds fixes
	 * positions 0 (user protocol) and 1 (suggestion), which onItemClick switches on.
	 */
	public void loadDate() {
		adapter.clean();
		adapter.addTitleText(R.string.more_user_protocol);
		adapter.addTitleText(R.string.more_suggest);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MoreWebActivity.class);
		Bundle bundle = new Bundle();
		// Each case puts the page name and URL into a Bundle for MoreWebActivity. Position 0 opens
		// the state page. Position 1 opens the feedback page.
		switch (position) {
		case 0:
			bundle.putString("webName", "state");
			bundle.putString("webUrl", stateUrl);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_translate,
					R.anim.pull_left_translate);
			break;
		case 1:
			// Only the feedback row checks connectivity first; when offline it shows a long toast
			// and starts nothing.
			if (!NetworkManager.CheckNetworkState(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.network_fail),
						Toast.LENGTH_LONG).show();

			} else {

				bundle.putString("webName", "feedback");
				bundle.putString("webUrl", feedBackUrl);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_translate,
						R.anim.pull_left_translate);
			}
			break;
		case 2:
			bundle.putString("webName", "App");
			bundle.putString("webUrl", feedBackUrl);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_translate,
					R.anim.pull_left_translate);
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first Back event, not to auto-repeats while the
		// key is held.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			this.overridePendingTransition(R.anim.push_left_translate,
					R.anim.pull_right_translate);

		}
		return super.onKeyDown(keyCode, event);

	}
}
