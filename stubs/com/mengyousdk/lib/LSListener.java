// Stand-in for the channel's sign-in and billing SDK: the callbacks it answers with.
package com.mengyousdk.lib;

public interface LSListener {

    void exit();

    void init(int code, String msg);

    void login(int code, String msg);

    void logout();

    void payCancel();

    void paySuccess(int code, String msg);
}
