/*
 * Base fragment implementing MvpView: it inflates and caches a layout, binds ButterKnife views,
 * and runs loadData either when the view is created or, with lazy loading on, once the fragment is
 * both visible and has a view. It also provides a reusable loading dialog, an RxJava disposable
 * container cleared with the view, default activity transitions, analytics page tracking, logout
 * on certain API error codes and thread-aware toasts.
 */
package com.renvarex.mizi.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.enums.ActivityTransition;
import com.renvarex.mizi.http.exception.ApiException;
import com.renvarex.mizi.util.LogoutUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.widget.EmptyView;
import com.renvarex.mizi.widget.dialog.TranslucentDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP模式下 Fragment的基类,支持懒加载, 没用Presenter的情况下用SimpleFragment即可
 */
public abstract class SimpleFragment extends Fragment implements MvpView{

    protected Context mContext;
    private TranslucentDialog loadingDialog ;
    protected EmptyView emptyView;
    //是否懒加载
    protected boolean lazyEnabled;

    //Fragment是否可见
    protected boolean visible;

    //Fragment是否是第一次加载
    protected boolean firstLoad = true;

    //视图是否已经初始化完成
    private boolean viewCreated;

    /**
     * Nothing here changes this flag, so the loading dialog is always cancelable.
     */
    private boolean cancelable = true;
    protected View rootView;

    private Unbinder unbinder ;

    protected abstract int getLayoutId();

    protected abstract void loadData();

    protected CompositeDisposable disposables;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and reused after onDestroyView, so its contents persist
        // when the view is recreated; emptyView is null when the layout has no R.id.empty_view.
        if(rootView == null) {
            rootView =inflater.inflate(getLayoutId(), null);
            emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        }
        // Set after every onCreateView and cleared in onDestroyView; lazyLoadIfNeeded requires it
        // to be true.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);

        // Eager fragments load on every view creation; lazy ones load only if visible and not
        // loaded before.
        if(isLazy()) {
            lazyLoadIfNeeded();
        } else {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists; in that case lazyLoadIfNeeded does nothing,
        // and onViewCreated tries again.
        if(getUserVisibleHint()){
            visible = true;
            if (isLazy()){
                lazyLoadIfNeeded();
            }
        }else{
            visible = false;
        }
    }

    /**
     * 进行懒加载的地方
     */
    public void lazyLoadIfNeeded() {
        // firstLoad is never reset, so a lazy fragment loads once per instance even if its view is
        // destroyed and rebuilt.
        if(firstLoad && visible && viewCreated) {
            firstLoad = false;
            loadData();
        }
    }

    /**
     * 是否懒加载
     */
    public boolean isLazy() {
        return lazyEnabled;
    }

    @Override
    public void showLoading() {
        // An existing dialog is dismissed and shown again rather than recreated.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }else {
            loadingDialog =  new TranslucentDialog(getActivity(),R.layout.dialog_loading);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void addDisposable(Disposable d) {
        if(this.disposables == null) {
            // Created on first use; clear rather than dispose keeps the container usable for
            // disposables added after the view is rebuilt.
            this.disposables = new CompositeDisposable();
        }

        this.disposables.add(d);
    }

    protected void clearDisposables() {
        if(this.disposables != null) {
            this.disposables.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null) {
            unbinder.unbind();
        }

        this.clearDisposables();
        viewCreated = false;
    }

    @Override
    public void startActivity(Intent intent) {
        ActivityTransition inTransition = ActivityTransition.getDefaultInTransition();
        // The transition ordinal travels with the intent, and the activity animations are
        // overridden right after launch.
        intent.putExtra("transition_animation", inTransition.ordinal());
        super.startActivity(intent);
        getActivity().overridePendingTransition(inTransition.inAnimId, inTransition.outAnimId);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ActivityTransition inTransition = ActivityTransition.getDefaultInTransition();
        intent.putExtra("transition_animation", inTransition.ordinal());
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(inTransition.inAnimId, inTransition.outAnimId);
    }

    @Override
    public void showError(Throwable e) {
        hideLoading();
        if(e instanceof ApiException) {
            int code = ((ApiException)e).getCode();
            // Codes 1000 and 1001 log the user out only while the host activity exists and is not
            // finishing; other errors only hide the loading dialog.
            if((code == 1000 || code == 1001) && getActivity() != null && !getActivity().isFinishing()){
                LogoutUtil.logout(getActivity());
            }
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are keyed by the name of the concrete subclass.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void showToast(final String msg) {
        //如果是主线程,用ToastUtil显示msg,否则用rootView.post切换到主线程,并且用ToastUtil显示msg
        if(Looper.getMainLooper() == Looper.myLooper()){
            ToastUtil.showShortToast(msg);
        } else{
            // Posting through rootView moves the toast onto the main thread, so the view must
            // already have been inflated.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(msg);
                }
            });
        }
    }
}
