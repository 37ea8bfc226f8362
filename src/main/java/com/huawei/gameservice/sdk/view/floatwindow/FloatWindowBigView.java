/*
 * Builds the expanded floating window: a title, a close icon and a grid of tab icons from
 * TabManager laid out in rows of four. The constructor inflates the layout, builds the tabs,
 * refreshes their red points and then may resize the window. Tab clicks come back through
 * onTabClick. It either starts account switching or, after the game box version and install
 * checks, opens the tab's page or starts recording, then closes the big window and clears the
 * tab's red mark. The close icon switches back to the small window.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.gameservice.sdk.manager.AccountManager;
import com.huawei.gameservice.sdk.manager.FloatWindowManager;
import com.huawei.gameservice.sdk.manager.GameBoxDialogHelper;
import com.huawei.gameservice.sdk.manager.GameBoxViewOpener;
import com.huawei.gameservice.sdk.manager.ScreenRecordManager;
import com.huawei.gameservice.sdk.manager.TabManager;
import com.huawei.gameservice.sdk.model.TabInfo;
import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.util.SlimTypefaceUtil;
import com.huawei.gameservice.sdk.util.StringUtil;
import com.huawei.gameservice.sdk.view.IconTab;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowBigView extends LinearLayout implements View.OnClickListener, TabClickListener {
	private Context context;
	private LinearLayout gridLayout;
	private ScrollView scrollView;
	private RelativeLayout bigViewLayout;
	/**
	 * Stays null when TabManager has no tab list, and refreshTabStates then does nothing.
	 */
	private List<IconTab> tabs;

	public FloatWindowBigView(Context context) {
		super(context);

		this.context = context;

		LayoutInflater.from(context).inflate(
				SdkCommonUtil.getLayoutId(context,
						"buoy_window_big"), this);

		View view = findViewById(SdkCommonUtil.getViewId(context,
				"big_window_layout"));

		this.bigViewLayout = view.findViewById(SdkCommonUtil
				.getViewId(context, "bigViewLayout"));

		this.gridLayout = view.findViewById(SdkCommonUtil
				.getViewId(context, "girdLayout"));

		this.scrollView = view.findViewById(SdkCommonUtil
				.getViewId(context, "scrollViewCenter"));

		View closeButton = findViewById(SdkCommonUtil.getViewId(context,
				"closeIcon"));
		closeButton.setOnClickListener(this);

		TextView title = findViewById(SdkCommonUtil.getViewId(
				this.context, "title"));
		SlimTypefaceUtil.setSlimTypeface(title);

		// The tabs have to be built before refreshTabStates, which walks the list that loadTabs
		// fills.
		loadTabs();

		refreshTabStates();

		try {
			// Width and height are both 90% of the screen width, which makes a square: 1080 px
			// gives 972 x 972. The size is applied only when the grid is taller than its scroll
			// view.
			int width = (int) (DisplayUtil.getScreenWidth(this.context) * 0.9);

			int originHeight = (int) (DisplayUtil
					.getScreenWidth(this.context) * 0.9);

			int contentHeight = this.gridLayout.getHeight();
			int scrollHeight = this.scrollView.getHeight();

			if (contentHeight > scrollHeight) {

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
						originHeight);
				this.bigViewLayout.setLayoutParams(params);
			}

			LogUtil.d("FloatWindowBigView", "contentHeight:" + contentHeight
					+ ",scrollHeight:" + scrollHeight);
		} catch (IllegalArgumentException e) {
			LogUtil.e("FloatWindowBigView", "buoy window resize error", e);
		}
	}

	private void loadTabs() {
		List<TabInfo> tabs = TabManager.getInstance().getTabs();
		if (tabs == null) {
			LogUtil.d("FloatWindowBigView", "Tab菜单列表为空，页面展示异常");
			return;
		}
		List<TabInfo> showTabs = getShowTab(tabs);
		this.tabs = new ArrayList<IconTab>();
		LinearLayout rowLayout = null;
		// Counts the tabs placed so far, which decides when a row is closed.
		int next = 0;
		// Tabs are laid out in rows of four.
		for (TabInfo tab : showTabs) {
			next++;
			if (rowLayout == null) {
				rowLayout = new LinearLayout(getContext());
				rowLayout.setGravity(Gravity.LEFT);
				rowLayout.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				rowLayout.setOrientation(HORIZONTAL);
			}
			IconTab entry = new IconTab(this.context);
			entry.applyPadding();
			// The tab id goes into the view tag and the stat key into the tab tag; onTabClick and
			// refreshTabStates read them back.
			entry.setTabImage(tab.statKey_, tab.tabIconUrl_, this);
			entry.setTitle(tab.tabName_);
			entry.setTag(tab.tabId_);
			entry.setTabTag(tab.statKey_);
			entry.updateRedPoint(tab.tabId_);
			rowLayout.addView(entry);

			this.tabs.add(entry);

			// A row closes after every fourth tab or at the last tab. Six tabs give rows of four
			// and two, and only the last row also gets an 18 dp bottom margin.
			if ((next % 4 == 0) || (next >= showTabs.size())) {
				LayoutParams rowLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				rowLP.topMargin = DisplayUtil.dpToPx(getContext(),
						18.0F);
				if (next >= showTabs.size()) {
					rowLP.bottomMargin = DisplayUtil.dpToPx(getContext(),
							18.0F);
				}
				this.gridLayout.addView(rowLayout, rowLP);
				rowLayout = null;
			}
		}
	}

	private List<TabInfo> getShowTab(List<TabInfo> tabs) {
		if (tabs == null) {
			return null;
		}
		// In default mode a copy of the list gets an extra switch-account tab whose id and stat
		// key are both switchAccount, and TabManager's own list is left unchanged.
		if (TabManager.getInstance().isDefaultMode()) {
			List<TabInfo> newTab = new ArrayList<TabInfo>();
			newTab.addAll(tabs);
			TabInfo switchAccountTab = new TabInfo();
			switchAccountTab.tabId_ = "switchAccount";
			switchAccountTab.tabName_ = SdkCommonUtil.getStringResource(
					this.context, "buoy_tab_name_switch_account");
			switchAccountTab.statKey_ = "switchAccount";
			newTab.add(switchAccountTab);
			return newTab;
		}
		return tabs;
	}

	public final void refreshTabStates() {
		if (this.tabs == null) {
			return;
		}
		for (IconTab tab : this.tabs) {
			Object tag = tab.getTag();
			// Only views whose tag is a String tab id get their red point refreshed.
			if ((tag != null) && (tag instanceof String)) {
				String tabId = (String) tag;
				tab.updateRedPoint(tabId);
			}
		}
	}

	@Override
	public final void onTabClick(View v) {
		// The tab id comes from the view tag set in loadTabs; a view that is not an IconTab leaves
		// statKey empty.
		String tabId = (String) v.getTag();
		String statKey = "";
		if (v instanceof IconTab) {
			statKey = ((IconTab) v).getTabTag();
		}

		if ((StringUtil.isNull(tabId)) || (StringUtil.isNull(statKey))) {
			LogUtil.e("FloatWindowBigView", "tabid or statkey is null");
			return;
		}

		// The switch-account tab is handled before the game box checks and leaves the big window
		// open.
		if (statKey.equals("switchAccount")) {
			AccountManager.getInstance().showAccountLoading(context);
			return;
		}

		if (GameBoxDialogHelper.getInstance().isGameBoxVersionSupported(
				this.context, tabId)) {
			if (GameBoxDialogHelper.getInstance().isGameBoxInstalled(
					this.context)) {
				// A recording tab begins recording directly when SdkCommonUtil.isInstalled accepts
				// the game box package at version code 70201000, and otherwise shows the
				// definition dialog; any other tab opens its id as a URI.
				if (statKey.equals("record")) {
					if (SdkCommonUtil.isInstalled(this.context, "com.huawei.gamebox", 70201000)) {
						LogUtil.d("FloatWindowBigView", "New RecordVersion");

						ScreenRecordManager.getInstance().beginRecord(
								this.context);
					} else {
						LogUtil.d("FloatWindowBigView", "old RecordVersion");

						FloatWindowManager.getInstance().showDefinitionDialog(
								this.context);
					}
				} else {
					GameBoxViewOpener opener = new GameBoxViewOpener(this.context);
					opener.openUri(tabId);
				}
				// Only after a successful open does the big window close and the tab's red mark
				// get cleared, both in TabManager and on the icon.
				FloatWindowManager.getInstance().removeBigWindow(this.context);

				TabManager.getInstance().clearTabRed(statKey);
				if (v instanceof IconTab) {
					((IconTab) v).setRedPointVisible(false);
				}
			} else {
				Toast.makeText(this.context,
						SdkCommonUtil.getStringId(this.context, "buoy_gamebox_sign_invalid_msg"), Toast.LENGTH_SHORT).show();

				LogUtil.e("FloatWindowBigView", "checkGameBoxAppSign failed");
			}
		} else {
			// When the version check fails, the game box download dialog is shown instead.
			GameBoxDialogHelper.getInstance().showDownloadGameBoxDialog(
					this.context);

			LogUtil.e("FloatWindowBigView", "FeatureSupportChecker failed");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == SdkCommonUtil.getViewId(this.context,
				"closeIcon")) {
			LogUtil.d("FloatWindowBigView",
					"FloatWindowManager.createSmallWindow on FloatWindowBigView");

			FloatWindowManager.getInstance().showSmallWindow(this.context);
		}
	}
}
