/*
 * Base fragment that inflates its layout once and reuses that view when the view is requested
 * again, calling loadData whenever the fragment is both resumed and marked visible. On first
 * inflation onCreateView binds views with ButterKnife, then runs initViews and then initData. The
 * visibleToUser flag, set by setUserVisibleHint, gates the load in onResume so a page marked
 * hidden does not load when it resumes.
 */
package drink.water.keep.health.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class LazyLoadFragment extends Fragment {
    private View rootView;
    // Fragment's own user-visible hint starts true; hosts that add, show and hide never set it.
    private boolean visibleToUser = true;

    /**
     * Covers the order where the page was marked visible before it resumed.
     */
    public void onResume() {
        super.onResume();
        if(visibleToUser){
            loadData();
        }
    }

    public void onPause() {
        super.onPause();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Covers the opposite order: the page is already resumed when it becomes visible, so it
        // loads now instead of waiting for the next onResume.
        if (isVisibleToUser) {
            if (isResumed()) {
                loadData();
            }
        } else {
            isResumed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews and initData run only on this branch, so each runs once per fragment instance
        // however many times the view is requested.
        if(rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            initData();
        } else {
            // Reuse the already inflated view after detaching it from its previous parent
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Does nothing by default; subclasses override it to refresh data each time the page is shown.
     */
    public void loadData() {
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();
}
