/*
 * Tests the merchants-near-me map page of the drawer for a donor and for a recipient. Each test
 * first calls open, which stores the login, grants location permission and fixes the last known
 * GPS location. It then builds the drawer and waits for the map fragment's first page of rows. The
 * drawer and page fields keep the activity and the map fragment's view for the helpers. rows()
 * binds every adapter position to read its text, pins() counts map markers through reflection, and
 * tapKm and tap send touch events to the seek bar and switches; in each test the marker count is
 * one more than the merchant rows.
 */
package com.dallavik.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavik.android.AppTestBase;
import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomRatingBar;
import com.dallavik.android.ui.activities.DonorMerchantDetailsActivity;
import com.dallavik.android.ui.activities.DonorMerchantSearchActivity;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.fragments.DonorMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Merchants near me: the map page of the donor and recipient homes, its filter, the search screen and the details. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsNearMeTest extends AppTestBase {
    /**
     * Set by open and read by the helpers, so every test calls open first.
     */
    private DonorNavigationDrawerActivity drawer;
    /**
     * Root view of the map fragment found by map(); the km seek bar, the filter button and the
     * merchant list are looked up under it.
     */
    private View page;

    @Test
    public void listsNearestMerchantsWithDistancesAndPins() throws Exception {
        open("donor2@example.com", "4", 23.02, 72.57);
        // Rows come nearest first, each as name and distance, in metres below 1 km and otherwise
        // in kilometres with at most two decimals.
        assertEquals(Arrays.asList("Annapurna Kitchen | 570 m", "Sabarmati Thali House | 1.51 km",
                "Manek Chowk Canteen | 1.54 km", "Lal Darwaja Rasoi | 1.57 km"), rows());
        assertEquals(5, pins());
    }

    @Test
    public void seekBarReloadsFirstPageWithTheNewRadius() throws Exception {
        open("donor2@example.com", "4", 23.02, 72.57);
        // Tapping 8.5 on the km bar widens the radius, and the reload replaces the first page with
        // 14 rows.
        tapKm(8.5);
        assertTrue(loaded(14));
        assertEquals("Sola Seva Rasoi | 7.83 km", rows().get(13));
        assertEquals(15, pins());
    }

    @Test
    public void scrollingLoadsTheSecondPage() throws Exception {
        open("donor2@example.com", "4", 23.05, 72.55);
        tapKm(23.5);
        assertTrue(loaded(20));
        // Scrolling far past the end triggers the load-more request, and the second page adds one
        // row.
        list().scrollBy(0, 100000);
        assertTrue(loaded(21));
        assertEquals("Kalol Annapurna | 21.74 km", rows().get(20));
        assertEquals(22, pins());
    }

    @Test
    public void anEmptyLastPageDropsTheLoadingRowAndKeepsThePins() throws Exception {
        open("donor2@example.com", "4", 23.02, 72.57);
        tapKm(24.5);
        assertTrue(loaded(20));
        List<Integer> removed = new ArrayList<>();
        // Records the start of every removal, so the test can check that only the loading row was
        // taken out.
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                removed.add(start);
            }
        });
        list().scrollBy(0, 100000);
        // Straight after the scroll, position 20 is the load-more row.
        assertEquals("loading", rows().get(20));
        assertTrue(waitFor(() -> rows().size() == 20));
        // The empty page removes just that row at 20 and adds no merchants, while the 21 markers
        // stay.
        assertEquals(Arrays.asList(20), removed);
        assertEquals(21, pins());
    }

    @Test
    public void filterPanelReloadsWithZonesMealTypesAndDistance() throws Exception {
        open("recipient@example.com", "2", 23.02, 72.57);
        page.findViewById(R.id.imageViewFilter).performClick();
        android.app.Dialog panel = ShadowDialog.getLatestDialog();
        ((TextView) panel.findViewById(R.id.et_show_km)).setText("5");
        // A tap at the middle of each switch toggles it as a user's tap would.
        for (int id : new int[]{R.id.switchBtnSubMeal, R.id.switchBtnSouthEast, R.id.switchBtnSouthWest}) {
            tap(panel.findViewById(id), 0.5f);
        }
        panel.findViewById(R.id.customButtonApply).performClick();
        // A 5 km distance with these switches narrows the list to three merchants.
        assertTrue(loaded(3));
        assertEquals(Arrays.asList("Manek Chowk Canteen | 1.54 km", "Lal Darwaja Rasoi | 1.57 km", "Maninagar Meals | 4.3 km"), rows());
        // Applying the filter copies the typed 5 km into the seek bar.
        assertEquals(5, ((SeekBar) page.findViewById(R.id.seek_bar_km)).getProgress());

        // Reset puts a typed distance back to 2 km too.
        page.findViewById(R.id.imageViewFilter).performClick();
        panel = ShadowDialog.getLatestDialog();
        ((TextView) panel.findViewById(R.id.et_show_km)).setText("7");
        panel.findViewById(R.id.customButtonReset).performClick();
        panel.findViewById(R.id.customButtonApply).performClick();
        // loaded(-1) accepts any non-empty list, since only the seek bar is checked after the
        // reset.
        assertTrue(loaded(-1));
        assertEquals(2, ((SeekBar) page.findViewById(R.id.seek_bar_km)).getProgress());
    }

    @Test
    public void searchListsMatchesAsTheUserTypes() throws Exception {
        open("recipient@example.com", "2", 23.02, 72.57);
        drawer.findViewById(R.id.imageViewSearch).performClick();
        DonorMerchantSearchActivity search = follow(drawer, DonorMerchantSearchActivity.class);
        ((TextView) search.findViewById(R.id.search_src_text)).setText("thali");
        RecyclerView found = search.findViewById(R.id.recyclerViewMerchantSearch);
        // Typing in the query field filters without submitting, and two merchants match.
        assertTrue(waitFor(() -> rows(found).size() == 2));
        assertEquals(Arrays.asList("Sabarmati Thali House | 1.51 km", "Bopal Thali | 10.29 km"), rows(found));
        ((SearchView) search.findViewById(R.id.sv_MerchantSearch)).setQuery("thali", true);
        ((TextView) search.findViewById(R.id.search_src_text)).setText("nothing like it");
        // A query with no match shows the no-merchant message.
        assertTrue(waitFor(() -> search.findViewById(R.id.ctv_no_search_merchant).isShown()));
    }

    @Test
    public void searchOfflineShowsTheRedNoInternetBanner() throws Exception {
        open("recipient@example.com", "2", 23.02, 72.57);
        drawer.findViewById(R.id.imageViewSearch).performClick();
        DonorMerchantSearchActivity search = follow(drawer, DonorMerchantSearchActivity.class);
        // The network is cut after the search screen has opened, so only the search itself runs
        // offline.
        offline();
        ((TextView) search.findViewById(R.id.search_src_text)).setText("thali");
        assertTrue(waitFor(() -> textOf(search.getWindow().getDecorView()).contains("Error\nNo internet connection.")));
    }

    @Test
    public void aRowOpensTheMerchantDetails() throws Exception {
        open("donor2@example.com", "4", 23.02, 72.57);
        // Position 0 is the nearest merchant, and its view holder must already be laid out for
        // findViewHolderForAdapterPosition to return it.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        DonorMerchantDetailsActivity details = follow(drawer, DonorMerchantDetailsActivity.class);
        String shown = textOf(details.getWindow().getDecorView());
        // The details page repeats the name and distance line, then the address lines.
        assertTrue(shown, shown.contains("Annapurna Kitchen | 570 m\nRelief Road  Near Teen Darwaza\nAhmedabad Gujarat 380001"));
        assertEquals(4.5f, ((CustomRatingBar) details.findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void offlineTheFirstPageComesFromTheLocalTable() throws Exception {
        open("donor2@example.com", "4", 23.02, 72.57);
        offline();
        tapKm(8.5);
        // Idling the main looper runs the offline reload, which keeps the 4 rows of the first page
        // instead of the 14 that the wider radius gives online.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, rows().size());
        assertEquals("Lal Darwaja Rasoi | 1.57 km", rows().get(3));
    }

    /** Logs in against the stand-in as LoginAndSignupController stores it, puts the device at lat/lng, opens the drawer's map page. */
    private void open(String email, String role, double lat, double lng) throws Exception {
        // Role "4" logs in with the donor password, and any other role with the recipient one.
        storeLogin(email, role.equals("4") ? "donor123" : "recipient123", role);
        Application app = RuntimeEnvironment.getApplication();
        // Permissions, an enabled GPS provider and a last known fix are all set before the drawer
        // is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The fix is stamped with the current time rather than left at 0.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        drawer = Robolectric.buildActivity(DonorNavigationDrawerActivity.class).setup().get();
        // The map fragment may be nested, so the search is repeated until a map fragment with a
        // view exists.
        assertTrue(waitFor(() -> map(drawer.getSupportFragmentManager()) != null));
        page = map(drawer.getSupportFragmentManager()).getView();
        assertTrue(loaded(-1));
    }

    private static DonorMapFragment map(FragmentManager fm) {
        // Depth-first search through each fragment and then its child fragments; a map fragment
        // without a view is passed over, and null means none is attached yet.
        for (Fragment f : fm.getFragments()) {
            DonorMapFragment found = f instanceof DonorMapFragment ? (DonorMapFragment) f : map(f.getChildFragmentManager());
            if (found != null && found.getView() != null) return found;
        }
        return null;
    }

    /** Waits for n merchant rows (any number for -1) with no shimmer or loading row. */
    private boolean loaded(int n) {
        // A negative n means any non-empty list, and in either case no loading row may remain.
        return waitFor(() -> (n < 0 ? !rows().isEmpty() : rows().size() == n) && !rows().contains("loading"));
    }

    private RecyclerView list() {
        return page.findViewById(R.id.recyclerView);
    }

    private List<String> rows() {
        return rows(list());
    }

    /** Each row's "store | distance" line as the adapter binds it; "loading" for the shimmer or load-more row. */
    private static List<String> rows(RecyclerView list) {
        List<String> r = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A new view holder is created and bound for each position, so rows that are off
            // screen are read too, without touching the list's own holders.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            TextView name = h.itemView.findViewById(R.id.customTextViewMerchantNameAndDistance);
            r.add(name == null ? "loading" : name.getText().toString());
        }
        return r;
    }

    /** Markers on the map stand-in, which keeps them in memory. */
    @SuppressWarnings("unchecked")
    private int pins() throws Exception {
        // The inner map fragment sits in the map page's child fragment manager under the mapview
        // id.
        Fragment mapView = map(drawer.getSupportFragmentManager()).getChildFragmentManager().findFragmentById(R.id.mapview);
        // Reads the fragment's private map field and then that map's private markers list;
        // getDeclaredField throws if either field is absent.
        Field f = SupportMapFragment.class.getDeclaredField("map");
        f.setAccessible(true);
        Field markers = GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        return ((List<Object>) markers.get(f.get(mapView))).size();
    }

    /** A tap on the km seek bar where km lies. */
    private void tapKm(double km) {
        SeekBar bar = page.findViewById(R.id.seek_bar_km);
        // Turns km into a fraction of the full width, adding the left padding back because the
        // track lies inside it: for a 1000 px bar with 50 px padding on each side and a max of 25,
        // 8.5 km gives (50 + 900 × 8.5 / 25) / 1000 = 0.356.
        tap(bar, (float) ((bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * km / bar.getMax()) / bar.getWidth()));
    }

    /** A finger's tap at the given fraction of the view's width, half way down. */
    private static void tap(View v, float across) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, read as a tap rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * across, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() * across, v.getHeight() / 2f, 0));
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection, which the offline
        // tests rely on.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
