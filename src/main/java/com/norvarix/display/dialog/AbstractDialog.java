/*
 * Base for update dialogs that builds an AlertDialog lazily around an inflated layout. Subclasses
 * fill the view in onInitView, which runs once, the first time show creates the dialog. Update
 * info, the cancelable flag and any subclass settings must therefore be set before the first show;
 * later changes do not reach an existing dialog. show does nothing while the dialog is visible and
 * reuses the same dialog afterwards.
 */
package com.norvarix.display.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.norvarix.model.UpdateAppInfo;

import java.lang.ref.WeakReference;

public abstract class AbstractDialog {
    /**
     * Builder inside.
     */
    protected AlertDialog.Builder alertDialogBuilder;

    /**
     * Dialog display
     */
    protected AlertDialog dialog;

    /**
     * Hold some update information like store url, recent changes html
     */
    protected UpdateAppInfo updateAppInfo;

    /**
     * Is dialog cancelable
     */
    private boolean cancelable = true;

    /**
     * Context reference
     */
    private WeakReference<Context> contextRef;
    protected Context context;

    /**
     * Dialog layout id
     */
    private int layoutId;


    /**
     * layoutId is 0 if the subclass looked up a missing layout name, and inflation then throws on
     * the first show.
     */
    public AbstractDialog(Context context, int layoutId) {
        this.contextRef = new WeakReference<Context>(context);
        this.context = contextRef.get();
        this.layoutId = layoutId;
    }

    /**
     * The builder and the dialog are created only once, and the cancelable flag is read at this
     * moment.
     */
    private Dialog getOrCreateDialog() {
        if(dialog != null){
            return dialog;
        }

        alertDialogBuilder = new AlertDialog.Builder(context).setView(onCreateView());
        dialog = alertDialogBuilder.setCancelable(isCancelable()).create();

        return dialog;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Inflate and init view.
     */
    protected View onCreateView() {
        // Inflated without a parent because AlertDialog.Builder.setView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        onInitView(view);
        return view;
    }

    /**
     * Init dialog layout, should start with the view given.
     */
    protected abstract void onInitView(View view);


    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        if(dialog != null && dialog.isShowing()){

        }else{
            getOrCreateDialog().show();
        }
    }

    public void withUpdateInfo(@NonNull UpdateAppInfo updateAppInfo) {
        this.updateAppInfo = updateAppInfo;
    }
}
