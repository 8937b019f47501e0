/*
 * Extends the base web-view binding with this screen's own views. It binds tvRight as a field and
 * routes iv_back clicks to onBack through a debouncing listener. unbind clears these bindings,
 * then lets the base class clear its own.
 */
package com.renvarex.mizi.ui.authority.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpWebViewActivity_ViewBinding;

public class AuthorityActivity_ViewBinding extends BaseMvpWebViewActivity_ViewBinding {
    private AuthorityActivity target;

    /**
     * iv_back has no field in the activity, so this reference is the only way unbind can detach
     * its listener.
     */
    private View ivBackView;

    public AuthorityActivity_ViewBinding(final AuthorityActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // Looked up for its click method only; nothing is assigned to the target.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AuthorityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // Called last, after this class's own bindings are released, so the base class's bindings
        // are cleared afterwards.
        super.unbind();
    }
}
