/*
 * Connects MemberSearchActivity's annotated fields and handlers to the views in its layout, and
 * undoes that on unbind. The constructor looks up each view by id, failing if a view is absent or
 * has the wrong type, and assigns it to the matching activity field. It then forwards text changes
 * to onTextChanged, and clicks on the back, clear and search views to onClick. Views that carry
 * listeners are also kept here, so unbind can detach those listeners after it nulls the activity's
 * fields; unbind may run only once.
 */
package com.renvarex.mizi.ui.team.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks this binding as already cleared.
     */
    private MemberSearchActivity target;
    /**
     * Kept here because the back and search views have no field on the activity, and unbind needs
     * every listener-bearing view to remove its listener.
     */
    private View etSearchView;
    /**
     * Held so that unbind removes exactly this watcher and no other watcher on the box.
     */
    private TextWatcher searchTextWatcher;
    private View ivSearchDeleteView;
    private View ivBackView;
    private View tvSearchView;

    public MemberSearchActivity_ViewBinding(MemberSearchActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the exception thrown when the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onTextChanged'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        etSearchView = view;
        // Only onTextChanged forwards to the activity; the before and after callbacks stay empty.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(searchTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'ivSearchDelete' and method 'onClick'");
        target.ivSearchDelete = Utils.castView(view, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
        ivSearchDeleteView = view;
        // A debouncing listener ignores rapid repeat clicks, so a double tap does not run onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two views take no listeners, so no reference to them is stored here.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rvMemberList'", RecyclerView.class);
        // The back view has no activity field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MemberSearchActivity target = this.target;
        // A second call throws rather than running again on the already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these activity fields throws NullPointerException.
        target.etSearch = null;
        target.ivSearchDelete = null;
        target.smartRefreshLayout = null;
        target.rvMemberList = null;

        ((TextView) etSearchView).removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = null;
        etSearchView = null;
        // Removing click listeners keeps these views from calling onClick on an activity that is
        // no longer bound.
        ivSearchDeleteView.setOnClickListener(null);
        ivSearchDeleteView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
