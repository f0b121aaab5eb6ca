/*
 * Runs the main screen after sign-in: onCreate finds the views, builds the side-menu rows, sets up
 * three pager pages and starts the first network loads, some through OkHttp with
 * DashboardHttpCallback kinds 0 to 2 and the rest through ApiClient with one callback per request.
 * onResume repeats the status, purse, user-info and app-info loads while YourService reports a
 * connection, and it registers the shared internet receiver that onPause unregisters. Clicks and
 * menu actions go to DashboardClickListener, DashboardMenuListener and DashboardTabListener, each
 * given this activity and a kind number. The pager sits in a static field, so it points at the
 * views of the last created instance.
 */
package com.lanvevia.app.activityclass;

import androidx.core.content.ContextCompat;

import com.lanvevia.app.R;
import com.lanvevia.app.callbacks.AppInfoCallback;
import app.callbacks.DashboardClickListener;
import com.lanvevia.app.callbacks.DashboardHttpCallback;
import app.callbacks.DashboardMenuListener;
import app.callbacks.DashboardTabListener;
import com.lanvevia.app.callbacks.GaliDesawarCallback;
import app.callbacks.GameListCallback;
import com.lanvevia.app.callbacks.MessageCallback;
import app.callbacks.NoticeFetchTask;
import com.lanvevia.app.callbacks.PurseStatementCallback;
import com.lanvevia.app.callbacks.ReceiverRegistrar;
import com.lanvevia.app.callbacks.UserInfoCallback;
import com.lanvevia.app.callbacks.UserStatusCallback;

import androidx.core.content.res.ResourcesCompat;

import app.renteno.FragmentTitlePagerAdapter;

import api.ApiClient;

import app.home.ResultsFragment;
import app.home.StarlineScreen;
import com.lanvevia.app.home.WalletFragment;

import config.AppConfig;
import com.lanvevia.app.utils.AppUtils;
import com.lanvevia.app.utils.InternetStatusHelper;
import com.lanvevia.app.utils.SideMenu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.lanvevia.app.adapterclass.NonSwipeableViewPager;
import com.lanvevia.app.shareprefclass.YourService;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DashboardActivity extends AppCompatActivity {
	/**
	 * Static and reassigned on each onCreate, so code outside this class can switch pages through
	 * it.
	 */
	public static NonSwipeableViewPager viewPager;
	/** Whether this app start has asked for the notification permission already. */
	public static boolean notificationAsked;
	public TabLayout tabLayout;
	public FragmentTitlePagerAdapter pagerAdapter;
	public LinearLayout menuContainer;
	public ImageView profileImage;
	public TextView userNameView, phoneView, amountView;
	public SwipeRefreshLayout swipeRefreshLayout;
	public MaterialToolbar toolbar;
	public ProgressBar progressBar;
	public DrawerLayout drawerLayout;
	/** The drawer's open/close/toggle as the menu listeners call them. */
	public SideMenu sideMenu;
	public TextView headerView;
	public MaterialTextView marqueeText;
	public View menuButton;
	public LinearLayout walletLayout;
	public FloatingActionButton fab;
	public AlertDialog dialog;
	public String resultUrl = "";
	/**
	 * True only between onResume and the next onPause or onDestroy.
	 */
	public boolean isResumed = false;
	public IntentFilter internetFilter;
	public MenuItem refreshMenuItem,settingsMenuItem;
	public RelativeLayout overlayLayout;
	public TextView noticeView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);

		Window window = getWindow();
		// Setting the status bar color needs this flag set and the translucent-status flag
		// cleared, so both steps come before setStatusBarColor.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// Status bar color set karein
		window.setStatusBarColor(ContextCompat.getColor(this, R.color.header_background1));
		// A null language leaves the current locale as it is.
		String lang = getSharedPreferences("appName", MODE_PRIVATE).getString("SelectedLanguage", null);
		if (lang != null) {
			LanguageActivity.setAppLocale(this, lang);
		}

		//  Reset popup flag
		SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
		// This reset goes to the "MyPref" file, while the notice check at the end of onCreate
		// reads "noticeShown" from the "appName" file.
		editor.putBoolean("noticeShown", false);
		editor.apply();

		// App version check
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(AppConfig.getBaseUrl() + "app_version.php").build();
		// enqueue returns at once and OkHttp runs the callback on its own worker thread, so the
		// response can arrive while the rest of onCreate is still running.
		client.newCall(request).enqueue(new DashboardHttpCallback(this, 2));

		// Show overlay
		overlayLayout = findViewById(R.id.rulesOverlay);
		// Shown only when the layout has this view, since findViewById returns null otherwise.
		if (overlayLayout != null) {
			overlayLayout.setVisibility(View.VISIBLE);
		}

		headerView = findViewById(R.id.colortxt);
		fab = findViewById(R.id.ll);
		menuContainer = findViewById(R.id.menuContainer);
		profileImage = findViewById(R.id.profileImage);
		userNameView = findViewById(R.id.userName);
		phoneView = findViewById(R.id.phone);
		amountView = findViewById(R.id.amount);
		walletLayout = findViewById(R.id.walletLayout);
		SharedPreferences prefs = getSharedPreferences("appName", MODE_PRIVATE);
		String name = prefs.getString("userName", null);
		userNameView.setText(name);
		String phone = prefs.getString("phoneNumber", null);
		// With no saved number the text reads "+91-null", because Java string concatenation writes
		// null as "null"; a null name in the setText above shows as empty text.
		phoneView.setText("+91" + "-" + phone);

		drawerLayout = findViewById(R.id.drawerLayout);
		sideMenu = new SideMenu(drawerLayout);
		toolbar = findViewById(R.id.toolbar);
		swipeRefreshLayout = findViewById(R.id.swipeRefresh);
		progressBar = findViewById(R.id.progressbar);
		marqueeText = findViewById(R.id.text);
		viewPager = findViewById(R.id.idViewPager);
		tabLayout = findViewById(R.id.tablayout);
		// A limit of 3 keeps every one of the three pages alive, since the limit counts pages on
		// each side of the current one.
		viewPager.setOffscreenPageLimit(3);
		// Adapter lists are filled further below
		pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
		pagerAdapter.titles = new ArrayList<>();
		pagerAdapter.fragments = new ArrayList<>();
		// findItem returns null when the toolbar menu has no such item, which is why
		// updateUserStatus checks both items for null.
		refreshMenuItem = toolbar.getMenu().findItem(R.id.refresh_menu);
		settingsMenuItem = toolbar.getMenu().findItem(R.id.action_settings);
		noticeView = findViewById(R.id.noticeTitle);

		menuButton = findViewById(R.id.menuButton);
		toolbar.setTitle(getString(R.string.app_name));
		// A toolbar keeps a single menu listener, so this kind 0 listener is replaced by the kind
		// 2 one set further down.
		toolbar.setOnMenuItemClickListener(new DashboardMenuListener(this, 0));

		if (menuButton != null) {
			menuButton.setOnClickListener(new DashboardClickListener(this, 0));
		}

		boolean developerMode = getSharedPreferences("appName", MODE_PRIVATE).getBoolean("developerMode", false);
		if (developerMode) {
			toolbar.setTitle(getString(R.string.app_name));
		}

		// Fast result request
		OkHttpClient resultClient = new OkHttpClient();
		Request resultRequest = new Request.Builder()
				.url(AppConfig.getBaseUrl() + "get_fast_result.php")
				.build();

		resultClient.newCall(resultRequest).enqueue(new DashboardHttpCallback(this, 1));


		// Add menu items
		addMenuItem(R.drawable.ic_outline_change_circle_24, "Change Password", new DashboardClickListener(this, 5));
		addMenuItem(R.drawable.ic_baseline_account_balance_wallet_24, "Add Money", new DashboardClickListener(this, 10));
		addMenuItem(R.drawable.ic_baseline_currency_exchange_24, "Withdraw Money", new DashboardClickListener(this, 11));
		addMenuItem(R.drawable.ic_baseline_transfer_within_a_station_24, "Transaction", new DashboardClickListener(this, 12));
		addMenuItem(R.drawable.ic_baseline_menu_24, "Share Now", new DashboardClickListener(this, 13));
		addMenuItem(R.drawable.ic_baseline_contacts_24, "Contact Us", new DashboardClickListener(this, 14));

		profileImage.setOnClickListener(new DashboardClickListener(this, 15));
		walletLayout.setOnClickListener(new DashboardClickListener(this, 16));

		//check_status data
		updateUserStatus();
		if (YourService.isConnected(this))
		{
			checkUserStatusMethod();
			// Each load starts its own asynchronous request; checkUserStatusMethod, loadTournament
			// and loadPurseStatement also turn on the refresh spinner.
			loadGaliDesawar(this);
			loadTournament(this);
			loadPurseStatement(this);
			String token = getSharedPreferences("appName", MODE_PRIVATE).getString("SignInToken", null);
			loadUserInfo(this,token);
		}
		else {
			Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
		}

		// Runs whatever the connection state, so with a connection loadGaliDesawar sends its
		// request twice during onCreate.
		loadGaliDesawar(this);

		headerView.setOnClickListener(new DashboardClickListener(this, 1));

		swipeRefreshLayout.setOnRefreshListener(new DashboardMenuListener(this, 1));

		// ================= SETTINGS =================
		toolbar.setOnMenuItemClickListener(new DashboardMenuListener(this, 2));

		fab.setOnClickListener(new DashboardClickListener(this, 3));

		// ================= INITIAL TAB =================
		findViewById(R.id.upiLayout).setOnClickListener(new DashboardTabListener(0));

		// ================= UPI DIRECT =================
		findViewById(R.id.upiDirectText).setOnClickListener(new DashboardClickListener(this, 4));

		// ================= TABS =================
		findViewById(R.id.paytmLayout).setOnClickListener(new DashboardTabListener(1));

		// ================= ADD MONEY =================
		findViewById(R.id.btnAddMoney).setOnClickListener(new DashboardClickListener(this, 6));

		// ================= WALLET CLICK =================
		findViewById(R.id.walletText).setOnClickListener(new DashboardClickListener(this, 7));

		// ================= WALLET IMAGE =================
		findViewById(R.id.walletIcon).setOnClickListener(new DashboardClickListener(this, 2));
			// A view keeps one click listener, so this tab listener of kind 2 replaces the kind 1
			// listener set on the same layout above.
			findViewById(R.id.paytmLayout).setOnClickListener(new DashboardTabListener(2));


		// Page order follows insertion order: index 0 is the results page that onBackPressed
		// returns to, StarLine is 1 and Wallet is 2, and each title sits at the same index as its
		// fragment.
		ResultsFragment homeFragment = new ResultsFragment();
		StarlineScreen starLineFragment = new StarlineScreen();
		WalletFragment walletFragment = new WalletFragment();
		pagerAdapter.fragments.add(homeFragment);
		pagerAdapter.titles.add("Dashboard");
		pagerAdapter.fragments.add(starLineFragment);
		pagerAdapter.titles.add("StarLine");
		pagerAdapter.fragments.add(walletFragment);
		pagerAdapter.titles.add("Wallet");

		viewPager.setAdapter(pagerAdapter);
		// Builds the tabs from the adapter's page titles, so it has to come after setAdapter.
		tabLayout.setupWithViewPager(viewPager);


		// Account details request
		OkHttpClient accountClient = new OkHttpClient();
		String url = AppConfig.getBaseUrl() + "get_account_details.php";

		Request accountRequest = new Request.Builder()
				.url(url)
				.build();


		// The three OkHttp calls in onCreate differ only in URL and callback kind: 2 for the app
		// version, 1 for the fast result and 0 for account details.
		accountClient.newCall(accountRequest).enqueue(new DashboardHttpCallback(this, 0));


		fetchAppInfo();

		String signInToken = getSharedPreferences("appName", MODE_PRIVATE).getString("SignInToken", null);
		// A token that was never saved is passed on as null.
		ApiClient.getService().getMarqueeMessage(signInToken, "").enqueue(new MessageCallback(this));

		InternetStatusHelper statusHelper = new InternetStatusHelper(marqueeText);

		// Create the filter to register the BroadcastReceiver
		internetFilter = new IntentFilter();
		// onResume registers the shared receiver with this filter, and because onCreate always
		// runs first, the filter is set by then.
		internetFilter.addAction("checkingInternet");

		// Start service
		Intent intentService = new Intent(this, YourService.class);
		startService(intentService);

		// ================= NOTICE =================
		// The notice fetch starts only when this flag is false or absent in the "appName" file.
		boolean shown = getSharedPreferences("appName", MODE_PRIVATE).getBoolean("noticeShown", false);

		if (!shown) {
			// The fetch runs on a plain new thread rather than through an OkHttp enqueue, and it
			// gets the full notice URL and kind 1.
			new Thread(new NoticeFetchTask(this, AppConfig.getBaseUrl() + "notice.php", 1)).start();
		}
	}

	/**
	 * Turns on the pull-to-refresh spinner before the request; nothing in this method turns it off
	 * again.
	 */
	public final void  checkUserStatusMethod() {
		swipeRefreshLayout.setRefreshing(true);
		String signInToken = getSharedPreferences("appName", MODE_PRIVATE).getString("SignInToken", null);
		ApiClient.getService().Customer_status(signInToken, "").enqueue(new UserStatusCallback(this));
	}

	/**
	 * The cast truncates toward zero: 58 dp at density 2.75 gives 159.5, returned as 159.
	 */
	public final int dpToPx(int dp) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (dp * density);
	}

	public final void  fetchAppInfo() {
		ApiClient.getService().getAppInfo("").enqueue(new AppInfoCallback(this));
	}

	/**
	 * Callers in this class pass this activity, so the callback gets the same activity twice.
	 */
	public final void  loadTournament(DashboardActivity activity) {
		swipeRefreshLayout.setRefreshing(true);
		String token = AppUtils.signInToken(activity);
		ApiClient.getService().slTurnament(token, "").enqueue(new GameListCallback(this, activity));
	}

	public final void  loadGaliDesawar(DashboardActivity activity) {
		String signInToken = AppUtils.signInToken(activity);
		ApiClient.getService().GaliDesawarMethod(signInToken, "").enqueue(new GaliDesawarCallback(this));
	}

	/**
	 * Makes the progress bar visible before the request; nothing in this method hides it again.
	 */
	public final void  loadUserInfo(DashboardActivity activity,String token) {
		progressBar.setVisibility(View.VISIBLE);
		ApiClient.getService().GetUserInfo(token, "").enqueue(new UserInfoCallback(this, activity));
	}

	/**
	 * Appends one row to menuContainer, so rows appear in call order. Each row is 58 dp high and
	 * holds a 26 dp icon, a label whose weight of 1 takes the leftover width and pushes the arrow
	 * to the right edge, and then a divider below it.
	 */
	public final void addMenuItem(int icon, String name, View.OnClickListener listener) {
		LinearLayout item = new LinearLayout(this);

		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						dpToPx(58)
				);

		item.setLayoutParams(params);
		item.setOrientation(LinearLayout.HORIZONTAL);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setPadding(dpToPx(18), 0, dpToPx(12), 0);
		item.setBackgroundColor(Color.WHITE);

		ImageView iconView = new ImageView(this);
		LinearLayout.LayoutParams iconParams =
				new LinearLayout.LayoutParams(dpToPx(26), dpToPx(26));
		iconView.setLayoutParams(iconParams);
		iconView.setImageResource(icon);
		iconView.setColorFilter(Color.parseColor("#117c31"));

		TextView textView = new TextView(this);
		LinearLayout.LayoutParams textParams =
				new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		textParams.setMargins(dpToPx(14), 0, 0, 0);
		textView.setLayoutParams(textParams);
		textView.setText(name);
		textView.setTextColor(Color.parseColor("#117c31"));
		textView.setTextSize(17);
		textView.setTypeface(ResourcesCompat.getFont(this, R.font.poppins_regular));

		TextView arrow = new TextView(this);
		arrow.setText("›");
		arrow.setTextColor(Color.parseColor("#117c31"));
		arrow.setTextSize(28);

		item.addView(iconView);
		item.addView(textView);
		item.addView(arrow);

		item.setOnClickListener(listener);

		menuContainer.addView(item);

		View line = new View(this);
		LinearLayout.LayoutParams lineParams =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// The divider height is 1 raw pixel, not converted with dpToPx, so it stays one pixel
		// thick on every density.
		line.setLayoutParams(lineParams);
		line.setBackgroundColor(Color.parseColor("#EEEEEE"));

		menuContainer.addView(line);
	}

	public final void loadPurseStatement(DashboardActivity activity) {
		swipeRefreshLayout.setRefreshing(true);
		String signInToken = AppUtils.signInToken(activity);
		ApiClient.getService().purseStatement(signInToken, "").enqueue(new PurseStatementCallback(this, activity));
	}

	@Override
	public final void onBackPressed() {

		// Back closes an open drawer first, then returns the pager to page 0, and leaves the
		// screen only on page 0 with the drawer closed.
		boolean drawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);

		if (drawerOpen) {
			drawerLayout.closeDrawers();

		} else if (viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(0, true);

		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		isResumed = false;
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed here.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		isResumed = false;
		try {
			// unregisterReceiver throws when the receiver is not registered with this context, so
			// the exception is swallowed; the receiver is the static one shared through
			// InternetStatusHelper.
			unregisterReceiver(InternetStatusHelper.receiver);
		} catch (Exception ignored) {
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	// ================= RESUME =================
	@Override
	public final void onResume() {
		super.onResume();
		isResumed = true;

		// Runs on every resume, including the first one right after onCreate, so on a fresh start
		// these loads are requested twice.
		if (YourService.isConnected(this)) {
			checkUserStatusMethod();
			loadPurseStatement(this);
			String token = getSharedPreferences("appName", MODE_PRIVATE)
					.getString("SignInToken", null);
			loadUserInfo(this, token);
			fetchAppInfo();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// API 33 and later register through ReceiverRegistrar, and earlier versions use the
			// two-argument registerReceiver. Each resume registers and each pause unregisters,
			// which keeps the two calls paired.
			ReceiverRegistrar.register(this, InternetStatusHelper.receiver, internetFilter);
		} else {
			registerReceiver(InternetStatusHelper.receiver, internetFilter);
		}
		// Android 13 and later grant POST_NOTIFICATIONS only when asked at run time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationAsked
				&& ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
			// Set before launching, so coming back from the permission screen, which resumes this
			// activity again, does not open that screen a second time.
			notificationAsked = true;
			startActivity(new Intent(this, NotificationPermissionActivity.class));
		}
	}

	public final void updateUserStatus() {
		// A missing liveUser flag counts as false, which hides the settings and refresh items and
		// the tab strip; the null checks cover items or views that were not found.
		boolean isLiveUser = AppUtils.prefs(this).getBoolean("liveUser", false);
		if (!isLiveUser) {
			if (settingsMenuItem != null) {
				settingsMenuItem.setVisible(false);
			}
			if (refreshMenuItem != null) {
				refreshMenuItem.setVisible(false);
			}
			if (tabLayout != null) {
				tabLayout.setVisibility(View.GONE);
			}
		} else {
			if (settingsMenuItem != null) {
				settingsMenuItem.setVisible(true);
			}
			if (refreshMenuItem != null) {
				refreshMenuItem.setVisible(true);
			}
			if (tabLayout != null) {
				tabLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Click handler that ActionClickListener kind 15 forwards: the screen's back action, as the
	 * back arrows of the other screens do (drawer first, then page 0, then leave).
	 */
	public static void handleClick(DashboardActivity activity, View view) {
		activity.onBackPressed();
	}

	/**
	 * Pull-to-refresh through BackendProxy's default kind: the same loads as the swipe listener.
	 */
	public static void onSwipeRefresh(DashboardActivity activity) {
		// Builds a fresh listener on each call rather than reusing the one attached to the swipe
		// layout in onCreate.
		new DashboardMenuListener(activity, 1).onRefresh();
	}

}
