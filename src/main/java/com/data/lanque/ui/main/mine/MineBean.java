/*
 * Serializable holder for one entry: an optional image resource id, a title, an optional action
 * callback and an optional value string. Constructor overloads fill different combinations of
 * these, and imgId stays -1 when an overload takes no image, so -1 marks entries without one.
 */
package com.data.lanque.ui.main.mine;

import java.io.Serializable;

public class MineBean implements Serializable {
    private int imgId = -1;
    private String mTitle;
    private MethodRunnable mRunnable;
    private String mValue;

    public MineBean() {
    }

    public MineBean(int imgId, String title) {
        this.imgId = imgId;
        mTitle = title;
    }

    public MineBean(int imgId, String title, MethodRunnable runnable) {
        this.imgId = imgId;
        mTitle = title;
        mRunnable = runnable;
    }

    public MineBean(int imgId, String title, MethodRunnable runnable, String value) {
        this.imgId = imgId;
        mTitle = title;
        mRunnable = runnable;
        mValue = value;
    }

    public MineBean(String title, MethodRunnable runnable) {
        mTitle = title;
        mRunnable = runnable;
    }

    public MineBean(String title, MethodRunnable runnable, String value) {
        mTitle = title;
        mRunnable = runnable;
        mValue = value;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public MethodRunnable getRunnable() {
        return mRunnable;
    }

    public void setRunnable(MethodRunnable mRunnable) {
        this.mRunnable = mRunnable;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    /**
     * A callback with no arguments and no result, stored per entry and returned by getRunnable for
     * the caller to run.
     */
    public interface MethodRunnable {
        void run();
    }
}
