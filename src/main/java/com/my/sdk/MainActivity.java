/*
 * Supplies the SDK implementation to the base activity: the first call stores the MYSDKImpl
 * singleton in the inherited field, and later calls return it.
 */
package com.my.sdk;

import com.soldaren.sdk.BaseActivity;
import com.soldaren.sdk.MoleSDKApi;

public class MainActivity extends BaseActivity {
    @Override
    public MoleSDKApi GetImplInst() {
        if (super.GetImplInst() == null) {
            _impl_inst = MYSDKImpl.GetInst();
        }
        return _impl_inst;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
