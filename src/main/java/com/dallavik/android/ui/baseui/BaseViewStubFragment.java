/*
 * Builds a fragment's real layout lazily. onCreateView returns a shared placeholder with a
 * progress bar and a ViewStub pointing at setLayout, and the stub is inflated only once the
 * fragment is visible to the user, either at once or later in setUserVisibleHint. mHasInflated
 * keeps the stub from being inflated twice. afterViewStubInflated hides the progress bar, binds
 * the views and runs the view hooks. For example, an off-screen pager page keeps showing the
 * progress bar until the user swipes to it.
 */
package com.dallavik.android.ui.baseui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallavik.android.R;

public abstract class BaseViewStubFragment extends Fragment {
    private boolean mHasInflated = false;

    private ViewStub mViewStub;

    private Bundle mSavedInstanceState;
    private Unbinder mUnBinder;
    private View pb;

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mViewStub is null before onCreateView, so a visibility hint that arrives that early
        // inflates nothing; onCreateView then checks the hint itself.
        if (isVisibleToUser && mViewStub != null && !mHasInflated) {
            final View inflated = mViewStub.inflate();
            afterViewStubInflated(inflated);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.common_stub, container, false);
        mViewStub = (ViewStub) view.findViewById(R.id.fragmentViewStub);
        pb = view.findViewById(R.id.inflateProgressbar);
        mViewStub.setLayoutResource(setLayout());
        // A new view brings a new stub, which is not inflated yet.
        mHasInflated = false;
        mSavedInstanceState = savedInstanceState;
        // Runs on each view creation and before any inflation, so controllers must not touch bound
        // views.
        initControllers();

        if (getUserVisibleHint() && !mHasInflated) {
            final View inflated = mViewStub.inflate();
            afterViewStubInflated(inflated);
        }

        return view;
    }

    @Override
    public void onDetach() {

        // Unbinding clears the references to the inflated views. The null check covers a fragment
        // detached before its stub was ever inflated.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        super.onDetach();
        mHasInflated = false;
    }

    protected void afterViewStubInflated(@Nullable final View view) {
        mHasInflated = true;
        if (view != null) {
            pb.setVisibility(View.GONE);
            mUnBinder = ButterKnife.bind(this, view);
            handleViews();
            setListener();
            otherStuffs();
        }
    }

    protected abstract int setLayout();

    protected abstract void initControllers();

    protected abstract void handleViews();

    protected abstract void setListener();

    protected abstract void otherStuffs();
}
