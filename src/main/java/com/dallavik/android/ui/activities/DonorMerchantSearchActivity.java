package com.dallavik.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.MerchantListController;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.customadapters.AppAdapter.DonorMapAdapter;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.models.Merchant;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.baseui.BaseActivity;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
import com.dallavik.android.utils.NetworkUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Class to show List of merchants that matches a entered text from SearchView.
 */
public class DonorMerchantSearchActivity extends BaseActivity
		implements View.OnClickListener, ListDataListener {

	@BindView(R.id.customTextViewCancel)
	CustomTextView customTextViewCancel;
	@BindView(R.id.progressBarMerchantSearch)
	ProgressBar progressBarMerchantSearch;
	@BindView(R.id.sv_MerchantSearch)
	SearchView svMerchantSearch;
	@BindView(R.id.recyclerViewMerchantSearch)
	RecyclerView recyclerViewMerchantSearch;
	@BindView(R.id.ctv_no_search_merchant)
	CustomTextView ctvNoSearchMerchant;
	private MerchantListController mMerchantListController;
	private DonorMapAdapter mDonorMapAdapter;
	private JsonObject mPostdata;
	private LinearLayoutManager mLayoutManager;
	private ArrayList<Merchant> mMerchantsList;
	private String mSearchText;
	private Disposable mSearchDisposable;

	/**
	 * @see com.dallavik.android.ui.baseui.BaseActivity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Below Line Remove Slide Animation from activity.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		if (mSearchDisposable != null)
			mSearchDisposable.dispose();
		super.onDestroy();
	}

	/**
	 * Base activity method using which views are initialize like listener,
	 * objects, adapters, views, etc
	 */
	@Override
	public void iniControl() {
		mMerchantListController = new MerchantListController(this, DonorMerchantSearchActivity.this);
	}

	/**
	 * Method to Initialize variables.
	 */
	@Override
	public void handleViews() {
		// The adapter receives this list instance; list() and apiCall() only ever change it in
		// place.
		mMerchantsList = new ArrayList<>();

		recyclerViewMerchantSearch.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(this);
		recyclerViewMerchantSearch.setLayoutManager(mLayoutManager);

		mDonorMapAdapter = new DonorMapAdapter(DonorMerchantSearchActivity.this,
				DonorMerchantSearchActivity.this, recyclerViewMerchantSearch, mMerchantsList);
		recyclerViewMerchantSearch.setAdapter(mDonorMapAdapter);

		// The no-result message stays hidden until a search returns an empty list.
		ctvNoSearchMerchant.setVisibility(View.GONE);

		setSearchView();
	}

	/**
	 * Below method will set the font and text color of the search edittext.
	 */
	private void setSearchView() {
		svMerchantSearch.setFocusable(true);
		// search_src_text is the SearchView's inner text field, so the font and color have to be
		// set on it directly.
		TextView textView = svMerchantSearch.findViewById(R.id.search_src_text);
		textView.setTypeface(TypeFaceInstance.getRegularFont(this));
		textView.setTextColor(ContextCompat.getColor(this, R.color.fontcolor));
	}

	/**
	 * Implement listeners to handle action.
	 */
	@Override
	public void setClickListener() {
		customTextViewCancel.setOnClickListener(this);

		recyclerViewMerchantSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Any scroll state change, including settling back to idle, hides the keyboard so
				// it does not cover the results.
				hideKeyboard();
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		setSearchViewListener();
	}

	/**
	 * Set title bar it contains Text Views (optional) and ImageViews (optional).
	 * override on leftText(), rightText(), setTitle().
	 **/
	@Override
	public void setCustomTitleBar() {
	}

	/**
	 * If toolbar is required to show on layout then must override method and return true.
	 * By default it is false.
	 *
	 * @return boolean
	 **/
	@Override
	public boolean setToolbarVisible() {
		return false;
	}

	/**
	 * Set toolbar/actionbar title.
	 *
	 * @return String
	 */
	@Override
	public String setTitle() {
		return null;
	}

	/**
	 * Set text for Left icon.
	 *
	 * @return String
	 */
	@Override
	public String setLeftText() {
		return null;
	}

	/**
	 * Set text for Right icon.
	 *
	 * @return String
	 */
	@Override
	public String setRightText() {
		return null;
	}

	/**
	 * Handle Click Events.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.customTextViewCancel:
				onBackPressed();
				break;
			default:
				// Do Nothing.
				break;
		}
	}

	/**
	 * Common method for bundling, respond to views, calling api.
	 */
	@Override
	public void otherStuffs() {

	}

	/**
	 * Receives the merchant search list.
	 *
	 * @param list The list of merchants matching the search text.
	 */
	@Override
	public void list(List list, Intent intent) {
		// Both branches end with the progress bar hidden; only a non-empty result is added to the
		// list.
		if (list.size() == 0) {
			Log.d("Merchant Search", "Merchants Search list :- " + list.size());
			hideProgress();
			// hideProgress makes the list visible, so hiding it has to come after that call or the
			// empty list would show instead of the message.
			recyclerViewMerchantSearch.setVisibility(View.GONE);
			ctvNoSearchMerchant.setVisibility(View.VISIBLE);
		} else {
			Log.d("Merchant Search", "Merchants Search list :- " + list.size());
			recyclerViewMerchantSearch.setVisibility(View.VISIBLE);
			ctvNoSearchMerchant.setVisibility(View.GONE);
			// Results are appended here; earlier ones are dropped only by apiCall when the
			// controller is on page 1.
			mMerchantsList.addAll(list);
			mDonorMapAdapter.addList(mMerchantsList);
			hideProgress();
			mDonorMapAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Wrapper class to respond to the search change.
	 */
	private class RxSearch {
		/**
		 * @param searchView The searchView in the toolbar.
		 * @return Observable emitting the trimmed search text.
		 */
		private Observable<String> fromSearchView(@NonNull SearchView searchView) {
			// BehaviorSubject turns the listener callbacks into an Observable and hands the latest
			// text to a new subscriber.
			final BehaviorSubject<String> subject = BehaviorSubject.create();
			searchView.setOnQueryTextListener(
					new SearchView.OnQueryTextListener() {

						@Override
						public boolean onQueryTextSubmit(String query) {
							subject.onNext(query.trim());
							return true;
						}

						@Override
						public boolean onQueryTextChange(String newText) {
							// The trimmed text is stored for apiCall, which reads mSearchText
							// rather than the debounced value. Emptied text is still emitted, so
							// clearing the box also starts a search with an empty filter after the
							// delay.
							mSearchText = newText.trim();
							if (mSearchText.isEmpty()) {
								recyclerViewMerchantSearch.setVisibility(View.GONE);
								ctvNoSearchMerchant.setVisibility(View.GONE);
							} else {
								recyclerViewMerchantSearch.setVisibility(View.VISIBLE);
								ctvNoSearchMerchant.setVisibility(View.GONE);
							}
							subject.onNext(mSearchText);
							return true;
						}
					});
			return subject;
		}
	}

	/**
	 * Start time for 500ms, which means there should be minimum
	 * 500ms delay between each api call to filter list by text.
	 */
	private void setSearchViewListener() {
		/**
		 * RxSearch Class to handle searchview callbacks.
		 */
		RxSearch rxSearch = new RxSearch();
		// Only text left unchanged for 500 ms is passed on: typing "ab" and then "abc" 200 ms
		// later gives one call, for "abc". Debounce emits on a background scheduler, so observeOn
		// brings onNext back to the main thread before apiCall touches views.
		rxSearch.fromSearchView(svMerchantSearch)
				.debounce(500, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {
						mSearchDisposable = d;
					}

					@Override
					public void onNext(String s) {
						// Without a network no request is made; only a toast is shown.
						if (NetworkUtils.isNetworkAvailable(DonorMerchantSearchActivity.this)) {
							apiCall();
						} else {
							CustomToastMessage.animRedTextMethod(DonorMerchantSearchActivity.this,
									getApplicationContext().getString(R.string.error_msg_no_internet));
						}
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
						// Do Nothing.
					}
				});
	}

	/**
	 * Make Api call to get list of merchants that are matching with the provided string.
	 */
	private void apiCall() {
		if (recyclerViewMerchantSearch.getVisibility() == View.GONE) {
			recyclerViewMerchantSearch.setVisibility(View.VISIBLE);
			ctvNoSearchMerchant.setVisibility(View.GONE);
		}
		// showProgress hides the list until list() calls hideProgress.
		showProgress();
		mPostdata = new JsonObject();
		// The adapter's loading flag is raised before the request goes out.
		mDonorMapAdapter.mLoading = true;
		try {
			// On page 1 a new search replaces the old results; later pages append to them.
			if (mMerchantListController.getPageNumber() == 1) {
				mMerchantsList.clear();
			}
			// The trimmed query is sent under "filter_by_name".
			mPostdata.addProperty("filter_by_name", mSearchText);
			mMerchantListController.apiCallMerchantSearchList(mPostdata);
		} catch (JSONException e) {
			e.printStackTrace();
			LogShowHide.LogShowHideMethod(DonorMerchantSearchActivity.this, e.getMessage());
		}
	}

	/**
	 * Show progress bar while api call is in progress.
	 */
	private void showProgress() {
		progressBarMerchantSearch.setVisibility(View.VISIBLE);
		recyclerViewMerchantSearch.setVisibility(View.GONE);
	}

	/**
	 * Hide progress bar when the api call is finished.
	 */
	private void hideProgress() {
		progressBarMerchantSearch.setVisibility(View.GONE);
		recyclerViewMerchantSearch.setVisibility(View.VISIBLE);
	}

	/**
	 * Show green color bar with error text.
	 *
	 * @param strMsg :- Message need to show.
	 */
	@Override
	public void animGreenTextMethod(String strMsg) {

	}

	/**
	 * Show red color bar with error text.
	 *
	 * @param strMsg :- Message need to show.
	 */
	@Override
	public void animRedTextMethod(String strMsg) {

	}

	/**
	 * Set layout resource.
	 *
	 * @return int
	 */
	@Override
	public int setLayout() {
		return R.layout.activity_donor_merchant_search;
	}
}
