/*
 * Presenters report text through these methods; both base screens show each one as a toast.
 */
package com.zenvolio.water.view.base;

public interface BaseView {
    void showMessage(String msg);

    void showError(String msg);

    void onError(String msg);
}
