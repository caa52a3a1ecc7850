/*
 * Shows merchants near the user as a paged list and as map pins, filtered by distance, meal type
 * and zone. Once location permission is granted, GPS and connectivity are checked, one position is
 * read, and the map is loaded asynchronously. The map's ready callback makes the first request
 * through MerchantListController. Results come back through list(), which fills the adapter and
 * redraws the user marker and every merchant pin. The seek bar, the filter dialog and scrolling to
 * the list end all lead to apiCall(). The first two reset paging to page 1, while load-more
 * appends a null row that the next response removes.
 */
package com.dallavik.android.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.MerchantListController;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.controllers.interfaces.OnFilterMoreListener;
import com.dallavik.android.controllers.interfaces.OnLoadMoreListener;
import com.dallavik.android.customadapters.AppAdapter.DonorMapAdapter;
import com.dallavik.android.customdialogs.CustomDonorFilterViewDialog;
import com.dallavik.android.customviews.CustomTextThumbSeekBar;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.models.Merchant;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.GetUserLocation;
import com.dallavik.android.utils.LogShowHide;
import com.dallavik.android.utils.NetworkUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ankit.gpslibrary.MyTracker;
import org.json.JSONException;

/**
 * Donor Merchant List Fragment Class
 */
public class DonorMapFragment extends BaseViewStubFragment implements ListDataListener, SeekBar.OnSeekBarChangeListener, OnFilterMoreListener, OnMapReadyCallback, View.OnClickListener, PermissionListener {

    /**
     * Request code for opening the system location settings; onActivityResult re-checks GPS and
     * network only for this code.
     */
    public static final int REQUEST_CHECK_SETTING = 10001;
    SupportMapFragment mapview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.seek_bar_km)
    CustomTextThumbSeekBar seekBarKm;
    @BindView(R.id.imageViewFilter)
    ImageView imageViewFilter;
    @BindView(R.id.ctv_no_merchant)
    CustomTextView ctvNoMerchant;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapseToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    protected LocationManager locationManager;
    private JsonObject mPostData;
    /**
     * Backing list given to DonorMapAdapter. It is cleared on page 1, appended to on later pages,
     * and can briefly end with a null row while a further page loads.
     */
    private ArrayList<Merchant> mMerchantList;
    private MerchantListController mMerchantListController;
    private DonorMapAdapter mDonorMapAdapter;
    private LinearLayoutManager mLayoutManager;
    private AppSharedPreferences mAppSharedPreferences;
    private CustomDonorFilterViewDialog mCustomDonorFilterViewDialog;
    private GetUserLocation mUserLocation;
    private Location mCurrentLocation;
    /**
     * Set in handleViews and passed unchanged to every merchant-list request.
     */
    private String tablename;
    private String filter_by_meal_type = "", filter_by_zone_type = "";
    /**
     * Distance filter in seek-bar units; it starts at 2, the lowest value onProgressChanged lets
     * the seek bar keep.
     */
    private String filter_by_distance = "2";
    /**
     * Latest seek-bar position, read by onStopTrackingTouch and by the filter dialog after any
     * snapping to the floor.
     */
    private int mSeekbarProgress;
    /**
     * Copied from mCurrentLocation before each request and reused for the user marker and the map
     * bounds.
     */
    private double mLatitude, mLongitude;
    /**
     * Becomes true after the first non-empty response and false again when a filter change
     * restarts paging; while it is true, list() treats the last list entry as the load-more null
     * row and removes it.
     */
    private boolean mResponse;
    private boolean isGPSEnabled = false;
    private boolean isNetworkEnabled = false;
    /**
     * Null until onMapReady; list() uses it without a null check, while merchantPinSet checks it.
     */
    private GoogleMap mGoogleMap;

    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_map;
    }

    @Override
    protected void initControllers() {
        // The controller holds the page number and load-more flag, which this fragment resets
        // directly on filter changes, and it reports results back through list().
        mMerchantListController = new MerchantListController(getActivity(), this);
        mAppSharedPreferences = new AppSharedPreferences(getContext());
        mCustomDonorFilterViewDialog = new CustomDonorFilterViewDialog(getActivity());
        mCustomDonorFilterViewDialog.setOnFilterMoreListener(this);
        mUserLocation = new GetUserLocation();
    }

    @Override
    protected void otherStuffs() {

    }

    @Override
    protected void handleViews() {
        setFilterView();
        // Seeds the stored progress from the seek bar's initial value in the layout, before any
        // user change.
        mSeekbarProgress = seekBarKm.getProgress();
        tablename = "merchant_list_master";

        mMerchantList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the same list object that apiCall and list() later change, followed by
        // the notify calls.
        mDonorMapAdapter = new DonorMapAdapter(getContext(), getActivity(), recyclerView, mMerchantList);
        recyclerView.setAdapter(mDonorMapAdapter);

        ctvNoMerchant.setVisibility(View.GONE);

        //Location Permission Call
        locationPermission();

        //RecyclerView OnLoadMore Listener Set
        donorMapAdapterSetonLoadMore();
    }

    private void setFilterView() {
        // Role "4" hides the filter button and role "2" shows it; any other role leaves the
        // visibility from the layout.
        if (mAppSharedPreferences.getString("role").equals("4")) {
            imageViewFilter.setVisibility(View.GONE);
        } else if (mAppSharedPreferences.getString("role").equals("2")) {
            imageViewFilter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for fine and coarse location. Only the granted callback moves on; after a denial
     * nothing is loaded, because onPermissionDenied is empty.
     */
    private void locationPermission() {
        // set Permission
        TedPermission.with(getContext())
                .setPermissionListener(this)
                .setDeniedMessage(getActivity().getString(R.string.msg_permission_denied))
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();
    }

    @Override
    public void onPermissionGranted() {
        // Check GPS Enabled or Not
        checkServices();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {

    }

    /**
     * True until startLocationUpdate has stored a position; apiCall uses it to choose between
     * sending a request and re-running the service checks.
     */
    private boolean checkLatLngEmpty() {
        if (mCurrentLocation == null) {
            return true;
        }
        return false;
    }

    //RecyclerView OnLoadMore Listener Set
    private void donorMapAdapterSetonLoadMore() {
        mDonorMapAdapter.setmOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches only when the controller reports more pages and the device is online.
                if (mMerchantListController.isLoadMoreData()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // A null entry at the end stands for the loading row; list() removes it
                        // when the next response arrives, guarded by mResponse.
                        mMerchantList.add(null);
                        mDonorMapAdapter.notifyItemInserted(mMerchantList.size() - 1);
                        apiCall();
                    } else {
                        CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_no_internet));
                    }
                }
            }
        });
    }

    /**
     * GPS off shows the settings prompt, and no connectivity shows a toast; both can happen in one
     * call. Location is read only when both are available; otherwise the flow resumes from
     * onActivityResult or a later apiCall.
     */
    private void checkServices() {
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = NetworkUtils.isNetworkAvailable(getContext());

        if (!isGPSEnabled) {
            //Show Dialog to turn on GPS
            showAlertDialog();
        }
        if (!isNetworkEnabled) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_no_internet));
        }
        //Start Map OnMapReady If has both GPS and Internet Connection
        if (isGPSEnabled && isNetworkEnabled) {
            startLocationUpdate();
        }
    }

    public void showAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Device location off");
        alertDialogBuilder.setMessage("Switch on your device location for us to display merchants around you.");
        alertDialogBuilder.setPositiveButton("Enable Location", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Started for a result so onActivityResult can re-check the providers when the
                // user comes back from settings.
                startActivityForResult(intent, REQUEST_CHECK_SETTING);
                // Suppresses the transition. The host must be a DonorNavigationDrawerActivity, or
                // the cast on the next line fails.
                getActivity().overridePendingTransition(0, 0);
                ((DonorNavigationDrawerActivity) getActivity()).removeAnimation();
            }
        });
        alertDialogBuilder.setNegativeButton("No Thanks!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_CANCELED result is acted on: the providers are read again, and location
        // starts if both are now available.
        if (requestCode == REQUEST_CHECK_SETTING) {
            if (resultCode == Activity.RESULT_CANCELED) {
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                isNetworkEnabled = NetworkUtils.isNetworkAvailable(getContext());
                if (isGPSEnabled && isNetworkEnabled) {
                    startLocationUpdate();
                }
            }
        }
    }

    private void startLocationUpdate() {
        // Takes one position fix and wraps it in a Location with an empty provider name, because
        // apiCall and checkLatLngEmpty work on mCurrentLocation.
        LatLng latLng = GetUserLocation.getCurrentLocation(getActivity(), true);
        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        new MyTracker(getContext());
        mCurrentLocation = location;
        //Get Latitude and Longitude
        updateLocationUI();
    }

    //set Latitude and Longitude
    private void updateLocationUI() {
        // The map is requested only once a position exists, so the request built in onMapReady has
        // coordinates.
        if (mCurrentLocation != null) {
            mLatitude = mCurrentLocation.getLatitude();
            mLongitude = mCurrentLocation.getLongitude();
            setMapView();
        }
    }

    private void setMapView() {
        // The map fragment is a child of this fragment's layout; getMapAsync calls onMapReady once
        // the map can be used.
        mapview = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapview);
        mapview.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // The first merchant request starts here, so pins are drawn only after a map exists.
        apiCall();
    }

    private void apiCall() {
        // Without a stored location no request is sent; checkServices runs again and may prompt
        // for GPS or show the offline toast.
        if (!checkLatLngEmpty()) {
            // Shimmer is shown only for a fresh first page, not while appending.
            if (mMerchantListController.getPageNumber() == 1) {
                mDonorMapAdapter.startShimmer();
            }

            // Set the layout visibility cause of the NoMerchant we have hide recycler and show the No Data Text
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
                ctvNoMerchant.setVisibility(View.GONE);
            }
            try {
                /*If Page Number==1 ->List will be clear to load new data from API in same list */
                if (mMerchantListController.getPageNumber() == 1) {
                    // Clearing before the request means a filter change drops the old rows even
                    // when the response comes back empty.
                    mMerchantList.clear();
                }

                mPostData = new JsonObject();
                mPostData.addProperty("filter_by_meal_type", filter_by_meal_type);
                mPostData.addProperty("filter_by_zone_type", filter_by_zone_type);
                mPostData.addProperty("filter_by_distance", filter_by_distance);
                // Coordinates and filters are all sent as strings, with the coordinates taken from
                // the stored location.
                mLatitude = mCurrentLocation.getLatitude();
                mLongitude = mCurrentLocation.getLongitude();
                mPostData.addProperty("lat", String.valueOf(mLatitude));
                mPostData.addProperty("lng", String.valueOf(mLongitude));

                // api calling
                mMerchantListController.apiCallMerchantList(tablename, mPostData);

            } catch (JSONException e) {
                // Errors are printed and logged, and the screen is left as it is.
                e.printStackTrace();
                LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
            }
        } else {
            checkServices();
        }
    }

    @Override
    protected void setListener() {
        seekBarKm.setOnSeekBarChangeListener(this);
        imageViewFilter.setOnClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress below 2 snaps back to 2. For example, dragging to 1 stores 1, then
        // setProgress(2) fires this callback again with 2, and that nested call stores 2, so
        // mSeekbarProgress gets the floor as well.
        mSeekbarProgress = progress;
        if (progress <= 2) {
            seekBarKm.setProgress(2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb commits the distance and restarts paging: load-more on, placeholder
        // flag off and page 1, so apiCall clears the list.
        filter_by_distance = String.valueOf(mSeekbarProgress);
        mMerchantListController.isLoadMoreData = true;
        mResponse = false;
        mMerchantListController.pageNumber = 1;
        apiCall();
    }

    @Override
    public void FilterData(HashMap<String, String> filterData) {
        // Keys "meal_type", "ZONES" and "distance" come from the filter dialog; a missing or
        // non-numeric distance makes parseInt throw.
        filter_by_meal_type = filterData.get("meal_type");
        filter_by_zone_type = filterData.get("ZONES");
        filter_by_distance = filterData.get("distance");
        // Moves the seek bar to match; when the value changes, onProgressChanged also updates
        // mSeekbarProgress.
        seekBarKm.setProgress(Integer.parseInt(filter_by_distance));
        // Same paging reset as in onStopTrackingTouch.
        mMerchantListController.isLoadMoreData = true;
        mResponse = false;
        mMerchantListController.pageNumber = 1;
        apiCall();
    }

    private void noDataVisible() {
        // On an empty first page the message is shown, and the app bar is expanded with dragging
        // blocked by a callback that returns false.
        recyclerView.setVisibility(View.GONE);
        ctvNoMerchant.setVisibility(View.VISIBLE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
        // Relies on the app bar's layout params carrying an AppBarLayout.Behavior; the cast and
        // setDragCallback depend on it.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
        appbarLayout.setExpanded(true);
    }

    private void dataVisible() {
        // Undoes noDataVisible by allowing dragging again; the app bar's expanded state is left as
        // it is.
        recyclerView.setVisibility(View.VISIBLE);
        ctvNoMerchant.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    @Override
    public void list(List list, Intent intent) {
        // An empty result shows the no-data state only on page 1; on later pages it only removes
        // the null row.
        if (list.size() == 0) {
            Log.d("Merchant", "Merchant list :- " + list.size());
            mDonorMapAdapter.stopShimmer();
            if (mMerchantListController.getPageNumber() == 1) {
                noDataVisible();
            }
            // Clearing the map removes the old merchant pins; the user's marker and the pins of
            // pages already listed are drawn again.
            mGoogleMap.clear();
            addCurrentMarker();
            // Drops the trailing null row added by onLoadMore. This must run before
            // merchantPinSet, which reads every entry's coordinates.
            if (mResponse) {
                mMerchantList.remove(mMerchantList.size() - 1);
                mDonorMapAdapter.notifyItemRemoved(mMerchantList.size());
            }
            merchantPinSet();
        } else {
            Log.d("Merchant", "Merchant list :- " + list.size());
            dataVisible();
            // Same null-row removal, done before the new page is appended so the row does not end
            // up in the middle of the list.
            if (mResponse) {
                mMerchantList.remove(mMerchantList.size() - 1);
                mDonorMapAdapter.notifyItemRemoved(mMerchantList.size());
            }

            mMerchantList.addAll(list);
            mDonorMapAdapter.addList(mMerchantList);
            mDonorMapAdapter.stopShimmer();
            mDonorMapAdapter.notifyDataSetChanged();
            // setLoaded lets the adapter fire onLoadMore again, and mResponse marks that later
            // responses follow a null row.
            mDonorMapAdapter.setLoaded();
            mResponse = true;

            // Both branches redraw from scratch: clear the map, add the user marker, then add one
            // pin per entry across all loaded pages.
            mGoogleMap.clear();
            addCurrentMarker();
            merchantPinSet();
        }
    }

    private void addCurrentMarker() {
        // Zoom 15 centred on the user; when merchants exist, merchantPinSet starts another camera
        // animation toward their bounds right away.
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 15);
        mGoogleMap.animateCamera(center);
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(mLatitude, mLongitude)).title("Current Location");
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location));
        mGoogleMap.addMarker(markerOptions);
    }

    private void merchantPinSet() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The emptiness check matters: LatLngBounds.Builder.build() throws IllegalStateException
        // when nothing was included.
        if (mGoogleMap != null && !mMerchantList.isEmpty()) {
            for (int i = 0; i < mMerchantList.size(); i++) {
                Merchant merchant = mMerchantList.get(i);
                String store_lat = merchant.getLat();
                String store_lng = merchant.getLng();
                String storeTitle = merchant.getStore_name();

                Log.d("Merchant Lat Long", "Lat Lng :- " + store_lat + "      " + store_lng);

                // Store coordinates arrive as strings and are parsed here and again in getLatLng;
                // a null or non-numeric value throws.
                addMerchantMarker(Double.parseDouble(store_lat), Double.parseDouble(store_lng), storeTitle);
                // The user's position is added on every pass, which leaves the bounds unchanged
                // after the first time; the box covers the user and every merchant.
                builder.include(new LatLng(mLatitude, mLongitude));
                builder.include(getLatLng(merchant.getLat(), merchant.getLng()));
            }
            // Uses 50 px padding around the bounds, then zooms out three levels when the animation
            // finishes; for example, bounds that fit at zoom 14 end at zoom 11.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
            mGoogleMap.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    CameraUpdate updateOutZoom = CameraUpdateFactory.zoomBy(-3);
                    mGoogleMap.animateCamera(updateOutZoom);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    private void addMerchantMarker(double latitude, double longitude, String storeTitle) {
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).title(storeTitle);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_merchant_location));
        mGoogleMap.addMarker(markerOptions);
    }

    private LatLng getLatLng(String lat, String lng) {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageViewFilter) {
            // The dialog opens at the current seek-bar distance, and its result comes back through
            // FilterData.
            mCustomDonorFilterViewDialog.setSeekBarValue(mSeekbarProgress);
            mCustomDonorFilterViewDialog.setCancelable(true);
            mCustomDonorFilterViewDialog.setCanceledOnTouchOutside(true);
            mCustomDonorFilterViewDialog.show();
        }
    }
}
