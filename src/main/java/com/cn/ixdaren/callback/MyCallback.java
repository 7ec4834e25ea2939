/*
 * Callback whose one method passes a boolean from a version check.
 */
package com.cn.ixdaren.callback;

/**
 * 自定义回调
 */
public interface MyCallback {

    public void checkVersion(boolean isChecked);

}
