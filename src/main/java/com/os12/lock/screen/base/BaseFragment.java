/*
 * Base for list fragments that share one layout holding a RecyclerView. onCreateView inflates that
 * layout, records that a view now exists, and calls the subclass initView to fill it. Subclasses
 * returning true from needsEventBus are registered with MainThreadBus from onAttach to onDetach,
 * so their @Subscribe methods get events only while attached. On detach, the support library's
 * child fragment manager field is cleared by reflection.
 */
package com.os12.lock.screen.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lb.library.DebugLog;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.MainThreadBus;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseFragment extends Fragment {
    public BaseActivity activity;
    /**
     * True whenever no view exists: set at construction and in onDestroyView, false from
     * onCreateView on.
     */
    private AtomicBoolean viewDestroyed;
    protected View rootView;

    protected abstract void initView();

    protected boolean needsEventBus() {
        return false;
    }

    public BaseFragment() {
        this.viewDestroyed = new AtomicBoolean(true);
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host activity is not a BaseActivity.
        this.activity = (BaseActivity) activity;
        // Registered here and unregistered in onDetach; both calls ask needsEventBus, so it must
        // return the same value each time or the bus state gets out of step.
        if (needsEventBus()) {
            MainThreadBus.getInstance().register(this);
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.log(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        // Fallback for when onAttach did not set the field; onCreateView repeats the same check.
        if (this.activity == null) {
            this.activity = (BaseActivity) getActivity();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(getClass().getSimpleName(), "onCreateView");
        if (this.activity == null) {
            this.activity = (BaseActivity) getActivity();
        }
        // Inflated with no parent, so layout_ attributes on the layout's root element are not
        // applied.
        this.rootView = inflater.inflate(R.layout.fragment_recyclerview, null);
        this.viewDestroyed.set(false);
        // Runs after rootView is set, so subclasses can look up their views in it.
        initView();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        this.viewDestroyed.set(true);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        DebugLog.log(getClass().getSimpleName(), "onDetach");
        if (needsEventBus()) {
            MainThreadBus.getInstance().unregister(this);
        }
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager to null after detach, so a
            // later attach of this instance starts with a fresh child manager. If the field does
            // not exist in the support library in use, the RuntimeException below ends the detach
            // with a crash.
            Field childFragmentManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManagerField.setAccessible(true);
            childFragmentManagerField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
